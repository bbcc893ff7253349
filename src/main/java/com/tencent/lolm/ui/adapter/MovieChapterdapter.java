/*
 * Shows episode numbers using the item_chapter_movie layout's own sizing. Selection swaps the
 * background drawable and switches the text between white and dark grey.
 */
package com.tencent.lolm.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.ChapterMoive;

import java.util.List;

public class MovieChapterdapter extends BaseQuickAdapter<ChapterMoive,BaseViewHolder> {

    public MovieChapterdapter( @Nullable List<ChapterMoive> data) {
        super(R.layout.item_chapter_movie, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterMoive item) {
        TextView textView = helper.getView(R.id.item_chapter_num);
        textView.setText(item.getChapterorder());
        // Both selection styles are applied on every bind because cells are recycled between
        // episodes.
        textView.setBackgroundResource(item.isSelected()?R.drawable.bg_chapter_selected_true:R.drawable.bg_chapter_selected_false);
        textView.setTextColor(Color.parseColor(item.isSelected()?"#FFFFFF":"#333333"));
    }
}
