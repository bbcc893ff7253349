package com.tencent.lolm.huahua.adapter;

import app.util2.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.subsume.angle.framing.R;
import com.tencent.lolm.huahua.entity.Video;

import java.util.List;

/**
 * 直播列表（两列）
 */
public class VideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public VideoAdapter(List<Video> data) {
        super(R.layout.item_video, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Video item) {
        // The bound Video is kept as the row tag, so click handlers can read it.
        helper.itemView.setTag(item);
        helper.setText(R.id.item_video_title, item.getTitle());
        AppUtils.getInstance().loadImage(helper.getView(R.id.item_video_cover), item.getImage());
    }
}
