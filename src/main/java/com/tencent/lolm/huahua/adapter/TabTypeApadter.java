package com.tencent.lolm.huahua.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.subsume.angle.framing.R;
import com.tencent.lolm.huahua.entity.Tabs;

import java.util.List;

/**
 * 直播类型标签
 */
public class TabTypeApadter extends BaseQuickAdapter<Tabs, BaseViewHolder> {

    public TabTypeApadter(List<Tabs> data) {
        super(R.layout.item_tab_type, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Tabs item) {
        // The selected flag drives the tag's selected style.
        TextView text = helper.getView(R.id.item_tab_text);
        text.setText(item.getText());
        text.setSelected(item.isSelected());
    }
}
