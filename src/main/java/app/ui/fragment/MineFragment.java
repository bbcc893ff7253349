/*
 * Shows the signed-in user's ID, nickname and avatar from UserSession, wires two buttons that each
 * show a fixed toast, and loads one stream ad the first time the page becomes visible. initView
 * fills the profile views, and initData sizes the status-bar spacer and sets the button listeners.
 * onVisible builds the ad only while the adView field is null, so later visibility changes reuse
 * the same ad.
 */
package app.ui.fragment;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdConfigManager;
import app.base.BaseFragment;
import app.base.BasePresenter;
import app.util2.AppUtils;
import app.manager.UserSession;
import base.shared.app.view.outline.RoundOutlineProvider;

import com.subsume.angle.framing.R;
import com.tencent.lolm.adv.view.ExpressAdView;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.utils.ScreenUtils;

public class MineFragment extends BaseFragment<BasePresenter> {

    /**
     * 储存推荐广告实例
     */
    public ExpressAdView adView;

    @Override
    public void initView() {

        ((TextView) findView(R.id.tv_id)).setText(String.format("ID：%s", UserSession.getInstance().getUserId()));
        ((TextView) findView(R.id.tv_name)).setText(UserSession.getInstance().getNickname());
        ImageView icAvater = findView(R.id.ic_avatar);
        // Outline providers exist only from API 21 (Lollipop), so older devices keep square avatar
        // corners; the corner radius is 8dp converted to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icAvater.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(8.0F)));
        }
        AppUtils.getInstance().loadImage(icAvater, UserSession.getInstance().getAvatar());

    }

    @Override
    public void initData() {

        // Edits the existing LayoutParams object in place so the spacer's height equals the status
        // bar height in pixels.
        findView(R.id.status_view).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons by switching on the clicked view's ID; each
                // branch only shows a fixed toast.
                switch (v.getId()) {
                    case R.id.btn_cache:
                        Toast.makeText(getContext(), "已清理", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.btn_version:
                        Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        findView(R.id.btn_version).setOnClickListener(onClickListener);
        findView(R.id.btn_cache).setOnClickListener(onClickListener);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        /*
         * 初始化并设置推荐广告
         */
        if (this.adView == null) {
            // adView doubles as the "already set up" flag: configuration and loadAd run only on
            // the first onVisible, and later calls skip this block.
            PostConfig config = AdConfigManager.getInstance().getStreamConfig();
            adView = findView(R.id.ad_stream);
            adView.setAdSource(config.getAd_source());
            adView.setAdType(config.getAd_type());
            // The ad is sized to the full screen width in pixels.
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidth());
            adView.setAdPost(config.getAd_code());
            adView.loadAd();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine2;
    }

}
