/*
 * Binds the movie cards of a horizontally scrolling section. Each card shows a title, a
 * description and a cover image sized from the screen width, with rounded corners on API 21 and
 * later.
 */
package com.tencent.lolm.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util2.AppUtils;
import base.shared.app.view.outline.RoundOutlineProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.MoivesItem;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class ItemMoviesHorizontalAdapter extends BaseQuickAdapter<MoivesItem,BaseViewHolder> {



    public final int itemWidth;
    public final int itemHeight;

    public ItemMoviesHorizontalAdapter(@Nullable List<MoivesItem> data) {
        super(R.layout.item_movies_horizontal, data);
        // Two covers fit the screen width after dpToPx(40.5f) is removed. For example, 1080px with
        // dpToPx giving 81 yields 999/2 = 499px.
        itemWidth = (ScreenUtils.getInstance().getScreenWidth()- ScreenUtils.getInstance().dpToPx(40.5f))/2;
        // The height is width*100/168, so 499*100/168 = 297px. Multiplying first keeps integer
        // precision.
        itemHeight = itemWidth*100/168;
    }

    @Override
    public void convert(BaseViewHolder helper, MoivesItem item) {
        helper.itemView.setTag(item);
        helper.setText(R.id.item_moives_title,item.getTitle())
                .setText(R.id.item_moives_desc,item.getDesc());
        ImageView imageView = helper.getView(R.id.item_moives_cover);
        // This cast holds only if the cover's parent in item_movies_horizontal is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        imageView.setLayoutParams(layoutParams);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
        }
        AppUtils.getInstance().loadImage(imageView,item.getCover());
    }
}
