/*
 * Binds chat entries. The nickname and content pass through AppConfig2's formatters, and the time
 * is shown as given. The avatar is loaded into an image with 4dp rounded corners on API 21 and
 * later.
 */
package com.tencent.lolm.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.config.AppConfig2;
import app.util2.AppUtils;
import base.shared.app.view.outline.RoundOutlineProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.ChatData;
import com.tencent.lolm.utils.ScreenUtils;

import java.util.List;

public class MovieChatAdapter extends BaseQuickAdapter<ChatData,BaseViewHolder> {

    public MovieChatAdapter( @Nullable List<ChatData> data) {
        super(R.layout.item_recyler_chat_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatData item) {
        // A null entry binds nothing and leaves the row's views as they were.
        if(item!=null){
            helper.setText(R.id.item_chat_nickname,AppConfig2.getInstance().formatNickname(item.getName()))
                    .setText(R.id.item_chat_time,item.getTime())
                    .setText(R.id.item_chat_content,AppConfig2.getInstance().formatContent(item.getContent()));
            ImageView imageView = helper.getView(R.id.item_chat_avatar);
            // setOutlineProvider exists only from API 21, so older devices skip the rounding.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                imageView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
            }
            AppUtils.getInstance().loadImage(imageView,item.getAvatar());
        }
    }
}
