/*
 * A TextureView that sizes itself from the video dimensions given to setVideoSize, its measure
 * specs and its parent's measured size. onMeasure first fits the video's aspect ratio inside the
 * specs. It then applies the display type from KsyPlayerManager: 1 forces the parent's ratio, 2
 * uses the raw video size, 0 scales to cover the parent and lets the excess overflow, and 3 fills
 * the parent's width. setVideoSize, setRotation and setVideoDisplayType only request a new layout.
 */
package com.tencent.lolm.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import app.player.ksy.KsyPlayerManager;

public class VideoTextureView extends TextureView {

    public int mVideoWidth;
    public int mVideoHeight;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        // If either size is 0, onMeasure keeps the default measurement from getDefaultSize.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int initial_width = mVideoWidth;
        int initial_height = mVideoHeight;

        // Casts the parent to View and reads its last measurement; before the parent has been
        // measured these values are 0, and the display-type adjustments are skipped.
        int anchorHeight = ((View) getParent()).getMeasuredHeight();
        int anchorWidth = ((View) getParent()).getMeasuredWidth();

        // 按父布局的宽高比调整视频高度
        if (anchorWidth != 0 && anchorHeight != 0 && initial_width != 0 && initial_height != 0
                && 1 == KsyPlayerManager.getInstance().getDisplayType()) {
            // Type 1 replaces the video height so its ratio matches the parent's; for example, a
            // 1920x1080 video in a 1080x1920 parent becomes 1920x3413.
            initial_height = initial_width * anchorHeight / anchorWidth;
        }

        int width = getDefaultSize(initial_width, widthMeasureSpec);
        int height = getDefaultSize(initial_height, heightMeasureSpec);

        // 不进行裁剪比例处理
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (initial_width > 0 && initial_height > 0) {
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;

                // Cross-multiplying compares the two ratios without division. For example, a
                // 1920x1080 video in an exact 1080x1920 spec gives 3686400 > 1166400, so height
                // becomes 1080*1080/1920 = 607.
                if (initial_width * height < width * initial_height) {
                    width = height * initial_width / initial_height;
                } else if (initial_width * height > width * initial_height) {
                    height = width * initial_height / initial_width;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = width * initial_height / initial_width;
                // An AT_MOST height limit can shrink the box, and the width is then rescaled to
                // keep the ratio.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * initial_width / initial_height;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = height * initial_width / initial_height;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * initial_height / initial_width;
                }
            } else {
                // With no exact dimension the video's own size is used, then clamped by each
                // AT_MOST bound in turn.
                width = initial_width;
                height = initial_height;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * initial_width / initial_height;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * initial_height / initial_width;
                }
            }
        }

        // 裁剪部分画面处理
        if (anchorWidth != 0 && anchorHeight != 0 && initial_width != 0 && initial_height != 0) {
            int resultMode = KsyPlayerManager.getInstance().getDisplayType();
            // 使用视频原始尺寸
            if (resultMode == 2) {
                // Type 2 ignores the specs and uses the video's own pixel size.
                width = initial_width;
                height = initial_height;
            }

            // 按宽高比填满父布局，超出部分裁剪
            else if (KsyPlayerManager.getInstance().getDisplayType() == 0) {
                float initial_viewScale = (float) initial_height / initial_width;
                float anchorScale = (float) anchorHeight / anchorWidth;
                // Continuing the 1080x607 example in a 1080x1920 parent: 0.5625 < 1.78, so width
                // becomes 1920*1080/607 = 3416 and height becomes 1920, covering the parent.
                if (initial_viewScale < anchorScale) {
                    int newWidth = anchorHeight * width / height;
                    width = newWidth;
                    height = anchorHeight;
                } else if (initial_viewScale > anchorScale) {
                    int newHeight = anchorWidth * height / width;
                    height = newHeight;
                    width = anchorWidth;
                }
            } else if (3 == KsyPlayerManager.getInstance().getDisplayType()) {


                // 宽度充满父布局
                float newScale = ((float) anchorWidth / width);
                // Scales the box so its width equals the parent's; for example, a 1080x607 box in
                // a 1440-wide parent becomes 1440x809.
                int newHeight = (int) (newScale * height);
                height = newHeight;
                width = anchorWidth;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // Relayout happens only on an actual change, so repeated identical calls cause no extra
        // layout passes.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    public void setVideoDisplayType(int style) {
        // Measurement reads the display type from KsyPlayerManager, so this method only needs to
        // request a relayout.
        requestLayout();
    }
}
