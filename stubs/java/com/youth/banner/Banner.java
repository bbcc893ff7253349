// Stand-in for youth banner 1.x (com.youth.banner): image carousel that auto-plays and reports page clicks.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding one ImageView per item, only the current one visible.
 * start()/update() builds the pages (each filled through the ImageLoader) and starts
 * auto-play: a main-looper Handler advances to the next page (wrapping to 0) every
 * delay-time milliseconds. Clicking a page reports its index through OnBannerListener.
 */
public class Banner extends FrameLayout {

    private static final int DEFAULT_DELAY_TIME = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();

    private ImageLoader imageLoader;
    private int delayTime = DEFAULT_DELAY_TIME;
    private int indicatorGravity;
    private int currentItem;
    private boolean playing;
    private ViewPager.PageTransformer pageTransformer;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || pages.size() < 2) {
                return;
            }
            showPage((currentItem + 1) % pages.size(), true);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        if (images.isEmpty()) {
            stopAutoPlay();
            removeAllViews();
            pages.clear();
            currentItem = 0;
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime > 0 ? delayTime : DEFAULT_DELAY_TIME;
        return this;
    }

    /**
     * Kept only; no indicator is drawn here, unlike the real banner.
     */
    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pageTransformer = transformer == null ? null : transformer.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            pageTransformer = null;
        }
        applyTransformer();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Replaces the images and restarts from the first page. */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    /** Builds one page per image, shows the first and starts auto-play. */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        pages.clear();
        currentItem = 0;
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = imageLoader != null ? imageLoader.createImageView(context) : null;
            if (page == null) {
                page = new ImageView(context);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
            if (imageLoader != null) {
                imageLoader.displayImage(context, images.get(i), page);
            }
        }
        if (!pages.isEmpty()) {
            showPage(0, false);
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        playing = true;
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // keep "playing" so auto-play resumes when attached again
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void showPage(int position, boolean notify) {
        currentItem = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
        applyTransformer();
        // One instant jump per page here; a real ViewPager keeps reporting onPageScrolled while it
        // animates.
        if (notify && pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
            pageChangeListener.onPageScrolled(position, 0f, 0);
            pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    private void applyTransformer() {
        if (pageTransformer == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            // Offsets are whole numbers here (e.g. -1, 0, 1); a real ViewPager also passes
            // fractions mid-swipe.
            pageTransformer.transformPage(pages.get(i), i - currentItem);
        }
    }
}
