/*
 * Binds the cells of one grid section. Movie items become fixed-size cover cards, ad items host a
 * prebuilt ad view, and default items get only their layout. The cell size is worked out once in
 * the constructor from the screen width and reused on every bind. When the adapter is attached to
 * a RecyclerView whose layout manager is already a GridLayoutManager, it installs a span lookup so
 * that movie cells share a row and other types take the full row.
 */
package com.tencent.lolm.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;
import app.util2.AppUtils;
import base.shared.app.view.outline.RoundOutlineProvider;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kwad.sdk.api.KsFeedAd;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class ItemMoivesVerticalAdapter extends BaseMultiItemQuickAdapter<MoivesItem,BaseViewHolder> {



    /**
     * This is the span size returned for full-row items. It matches the three columns that
     * HomeMoviesAdapter gives the grid.
     */
    public int spanCount = 3;
    public final int itemWidth;
    public final int itemHeight;

    public ItemMoivesVerticalAdapter( @Nullable List<MoivesItem> data) {
        super(data);
        addItemType(MoivesItem.ITEM_DEFAULT, R.layout.item_default);
        addItemType(MoivesItem.ITEM_MOIVES, R.layout.item_movies_vertiacl);
        addItemType(MoivesItem.ITEM_ADV,R.layout.item_adv_vertical);
        // Three cells share the screen width after dpToPx(49) is removed. For example, 1080px with
        // dpToPx(49)=147 gives (1080-147)/3 = 311px, with integer division dropping the remainder.
        itemWidth = (ScreenUtils.getInstance().getScreenWidth() - ScreenUtils.getInstance().dpToPx(49))/3;
        // The height keeps a 156:109 ratio to the width, so 311*156/109 = 445px. Multiplying
        // before dividing keeps integer precision.
        itemHeight = itemWidth*156/109;
    }

    @Override
    public void convert(BaseViewHolder helper, MoivesItem item) {
        // ITEM_DEFAULT cells are laid out but not bound.
        switch (item.getItemType()){
            case MoivesItem.ITEM_MOIVES:
                bindMovieItem(helper,item);
                break;
            case MoivesItem.ITEM_ADV:
                bindAdView(helper,item);
                break;
        }
    }

    /**
     * Uses the same slot logic as the home list's ad rows: the express ad first, the feed ad
     * otherwise, and nothing if both are null.
     */
    public final void bindAdView(BaseViewHolder helper, MoivesItem item) {
        if(item!=null){
            TTNativeExpressAd ad = item.getExpressAd();
            KsFeedAd feedAd = item.getFeedAd();
            FrameLayout frameLayout = helper.getView(R.id.item_adv);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                frameLayout.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
            }
            // The slot is sized from the full screen width less 32dp. The span lookup gives ad
            // items the whole row of the grid.
            float width = ScreenUtils.getInstance().getScreenWidthDp()-32;
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getInstance().dpToPx(width);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Recycled holders may still hold an earlier ad view, so the slot is emptied before
            // adding.
            frameLayout.removeAllViews();
            if (ad!=null){
                AppConfig2.getInstance().removeFromParent(ad.getExpressAdView());
                frameLayout.addView(ad.getExpressAdView());
            }else if(feedAd!=null){
                AppConfig2.getInstance().removeFromParent(feedAd.getFeedView(mContext));
                frameLayout.addView(feedAd.getFeedView(mContext));
            }
        }
    }

    public final void bindMovieItem(BaseViewHolder helper, MoivesItem item){
        helper.itemView.setTag(item);
        helper.setText(R.id.item_moives_title,item.getTitle());
        ImageView imageView = helper.getView(R.id.item_moives_cover);
        FrameLayout frameLayout = helper.getView(R.id.item_moives);
        // This cast requires the card's parent in item_movies_vertiacl to be a LinearLayout. Any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        frameLayout.setLayoutParams(layoutParams);
        View view = helper.getView(R.id.item_moives_describe);
        // The tag/score strip is hidden only when both values are empty. If either is present, the
        // strip shows and each value goes through valueOrDefault with an empty-string default.
        if(TextUtils.isEmpty(item.getTag())&&TextUtils.isEmpty(item.getScore())){
            view.setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches because a recycled cell may carry the other
            // state.
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_moives_tag, AppConfig2.getInstance().valueOrDefault(item.getTag(),""))
                    .setText(R.id.item_moives_score,AppConfig2.getInstance().valueOrDefault(item.getScore(),""));
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            frameLayout.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
        }
        AppUtils.getInstance().loadImage(imageView,item.getCover());
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup. If the manager is set
        // after setAdapter, every cell keeps the default span of 1.
        if (manager != null && manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = ItemMoivesVerticalAdapter.this.getItemViewType(position);

                    // movie cells take one column, every other type the full row
                    if (type != MoivesItem.ITEM_DEFAULT && type != MoivesItem.ITEM_ADV) {
                        // For example, with spanCount 3, three movie cells fill a row, and an ad
                        // or default item takes all 3 columns.
                        if (type == MoivesItem.ITEM_MOIVES) {
                            return 1;
                        }
                        return spanCount;

                    } else {
                        return spanCount;
                    }

                }
            });
        }
    }
}
