/*
 * Binds a home feed list in which each row is either a titled movie section or an ad slot, chosen
 * by the row item's type. Section rows build a nested RecyclerView. Horizontal sections scroll a
 * single line of movies, while vertical sections lay movies out in a three-column grid and add a
 * "more" control that opens MovieClassActivity. Taps on movies in either nested list go to the one
 * ViewClickListener given at construction. Ad rows host whichever prebuilt ad view the item
 * carries.
 */
package com.tencent.lolm.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ViewClickListener;
import app.config.AppConfig2;
import base.shared.app.view.outline.RoundOutlineProvider;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kwad.sdk.api.KsFeedAd;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.MoiveItem;
import com.tencent.lolm.ui.activity.MovieClassActivity;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class HomeMoviesAdapter extends BaseMultiItemQuickAdapter<MoiveItem,BaseViewHolder> {


    /**
     * Receives taps from every nested movie list. It may be null, in which case taps are ignored.
     */
    public final ViewClickListener listener;

    public HomeMoviesAdapter(List<MoiveItem> data,ViewClickListener listener) {
        super(data);
        addItemType(MoiveItem.ITEM_DEFAULT, R.layout.item_default);
        addItemType(MoiveItem.ITEM_MOIVES_HORIZONTAL, R.layout.item_home_movie_horizontal);
        addItemType(MoiveItem.ITEM_MOIVES_VERTICAL, R.layout.item_home_movie_vertical);
        addItemType(MoiveItem.ITEM_ADV, R.layout.item_adv);
        this.listener = listener;
    }
    @Override
    public void convert(BaseViewHolder helper, MoiveItem item) {
        // ITEM_DEFAULT rows get their item_default layout from the constructor but fall through
        // this switch with no binding.
        switch (item.getItemType()){
            case MoiveItem.ITEM_MOIVES_HORIZONTAL:
                bindHorizontalMovies(helper,item);
                break;
            case MoiveItem.ITEM_MOIVES_VERTICAL:
                bindVerticalMovies(helper,item);
                break;
            case MoiveItem.ITEM_ADV:
                bindAdView(helper,item);
                break;
        }
    }

    /**
     * Puts the item's express ad view in the slot, or the feed ad's view when there is no express
     * ad. With neither, the slot is left empty.
     */
    public final void bindAdView(BaseViewHolder helper, MoiveItem item) {
        if(item!=null){
            TTNativeExpressAd ad = item.getExpressAd();
            KsFeedAd feedAd = item.getFeedAd();
            FrameLayout frameLayout = helper.getView(R.id.item_adv);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Gives the slot a rounded outline with a 4dp radius. setOutlineProvider exists
                // only from API 21, hence the version guard.
                frameLayout.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
            }
            // The slot width is the screen width in dp less 32dp, converted to pixels below. For
            // example, a 360dp screen gives a 328dp slot. The height follows the ad's content.
            float width = ScreenUtils.getInstance().getScreenWidthDp()-32;
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getInstance().dpToPx(width);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Holders are recycled, so any ad view from an earlier binding is cleared before the
            // current one is added.
            frameLayout.removeAllViews();
            if (ad!=null){
                // The ad view may still sit in another slot from an earlier binding. A View that
                // has a parent cannot be added again, so it is detached first.
                AppConfig2.getInstance().removeFromParent(ad.getExpressAdView());
                frameLayout.addView(ad.getExpressAdView());
            }else if(feedAd!=null){
                AppConfig2.getInstance().removeFromParent(feedAd.getFeedView(mContext));
                frameLayout.addView(feedAd.getFeedView(mContext));
            }
        }
    }

    /**
     * Builds a fresh layout manager and adapter on every bind, so a recycled holder shows this
     * item's movies rather than those of the row it last held.
     */
    public final void bindHorizontalMovies(BaseViewHolder helper, MoiveItem item){
        helper.setText(R.id.item_title,item.getData_title());
        RecyclerView recyclerView = helper.getView(R.id.moives_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext(), LinearLayout.HORIZONTAL,false);
        recyclerView.setLayoutManager(manager);
        ItemMoviesHorizontalAdapter adapter = new ItemMoviesHorizontalAdapter(item.getMovies());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener!=null){
                    // position is the index within this section's nested list, not the row's
                    // position in the home list.
                    listener.onClick(view,position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Works like the horizontal binding, but uses a three-column grid and also wires the section's
     * "more" control.
     */
    public final void bindVerticalMovies(BaseViewHolder helper, MoiveItem item){
        helper.setText(R.id.item_title,item.getData_title());
        RecyclerView recyclerView = helper.getView(R.id.moives_recycler);
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 3,LinearLayout.VERTICAL,false);
        // The grid manager must be set before setAdapter below. ItemMoivesVerticalAdapter installs
        // its span lookup in onAttachedToRecyclerView only when a GridLayoutManager is already
        // present.
        recyclerView.setLayoutManager(manager);
        ItemMoivesVerticalAdapter adapter = new ItemMoivesVerticalAdapter(item.getMovies());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener!=null){
                    listener.onClick(view,position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        helper.getView(R.id.item_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MovieClassActivity.class);
                // The section's class type and title travel as extras under the keys class_type
                // and title.
                intent.putExtra("class_type",item.getClass_type());
                intent.putExtra("title",item.getData_title());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's context
                // is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
    }

}
