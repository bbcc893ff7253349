/*
 * Shows episode numbers as square cells, sized so that six fit across the screen after a margin.
 * The selected episode gets the selected background and white text, and the others get the
 * unselected background and dark grey text.
 */
package com.tencent.lolm.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.ChapterMoive;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class MoiveChapterdapter2 extends BaseQuickAdapter<ChapterMoive,BaseViewHolder> {

    public final int itemSize;

    public MoiveChapterdapter2( @Nullable List<ChapterMoive> data) {
        super(R.layout.item_chapter_movie2, data);
        // For example, 1080px wide with dpToPx(72)=216 gives (1080-216)/6 = 144px square cells.
        itemSize =(ScreenUtils.getInstance().getScreenWidth()- ScreenUtils.getInstance().dpToPx(72))/6;
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterMoive item) {
        helper.getView(R.id.item_root).getLayoutParams().width = itemSize;
        helper.getView(R.id.item_root).getLayoutParams().height = itemSize;
        TextView textView = helper.getView(R.id.item_chapter_num);
        textView.setText(item.getChapterorder());
        // Background and text colour are both set on every bind, so a recycled cell never keeps a
        // previous selection state.
        textView.setBackgroundResource(item.isSelected()?R.drawable.bg_chapter_selected_true:R.drawable.bg_chapter_selected_false);
        textView.setTextColor(Color.parseColor(item.isSelected()?"#FFFFFF":"#333333"));
    }
}
