package com.tencent.lolm.huahua.activity;

import androidx.fragment.app.Fragment;

import app.melvitor.dialog.SuperUserDialog;
import app.ui.fragment.MineFragment;
import app.ui.fragment.VideoFragment;

import com.subsume.angle.framing.R;
import com.tencent.lolm.ui.activity.MainActivity;

/**
 * 直播主页：底部栏切换直播列表和我的
 */
public class HuaLiaoActivity extends MainActivity {

    @Override
    public Fragment[] createTabs() {
        // Called from MainActivity's field initializer, before this class's fields exist. The
        // bottom bar needs a child for each of these two tabs.
        return new Fragment[]{new VideoFragment(0), new MineFragment()};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hualiao;
    }

    /** 3天试用 */
    public void showSuperVip() {
        SuperUserDialog.create(this).show();
    }
}
