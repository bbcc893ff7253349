/*
 * Profile screen. It sizes a status spacer, shows a fixed version label and sends four buttons
 * through one shared click listener. Each time it becomes visible it loads a feed ad once per
 * fragment instance. It fetches user info only while the name field is empty. The user data button
 * opens data for the current user id. The service button requests a rewarded ad whose result is
 * ignored.
 */
package app.movies.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ad.AdCallback;
import app.ad.AdPreloader;
import app.ad.RewardAdLauncher;
import app.base.BaseFragment;
import app.callback2.ResultCallback;
import app.manager.UserRepository;
import app.manager.UserSession;

import app.config.AppConfig2;
import app.util2.AppUtils;
import app.util.StatusBarHelper;

import com.subsume.angle.framing.R;
import com.tencent.lolm.entity.UserInfo;
import com.tencent.lolm.google.entity.PostConfig;
import com.tencent.lolm.adv.view.ExpressAdView;
import com.tencent.lolm.utils.ScreenUtils;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Null until initAdView first finds the ad view. After that it stops the ad from loading
     * again.
     */
    public ExpressAdView adView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        findView(R.id.status_view).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        ((TextView)findView(R.id.tv_version)).setText("2.02."+"00");
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the clicked view's resource id, since all four buttons share this
                // listener.
                switch (v.getId()) {
                case R.id.user_data:
                    String userId=UserSession.getInstance().getUserId();
                    AppConfig2.getInstance().openUserData(getContext(), userId);
                    break;
                case  R.id.btn_service:
                    // Uses the preloaded reward config; the callback does nothing with the
                    // outcome.
                    PostConfig config = AdPreloader.getInstance().getCachedReward();
                    RewardAdLauncher
                            .getInstance()
                            .requestAd(config, "活跃", "2", "0", new AdCallback() {
                                @Override
                                public void onResult(boolean success) {
                                }
                            });
                    break;
                case R.id.btn_cache:
                    // The cache and version buttons each show a short toast message.
                    Toast.makeText(getContext(),"已清理",Toast.LENGTH_SHORT).show();
                    break;
                case R.id.btn_version:
                    Toast.makeText(getContext(),"已是最新版本",Toast.LENGTH_SHORT).show();
                    break;
                    default:
                        break;
                }
            }
        };
        findView(R.id.btn_service).setOnClickListener(onClickListener);
        findView(R.id.btn_cache).setOnClickListener(onClickListener);
        findView(R.id.btn_version).setOnClickListener(onClickListener);
        findView(R.id.user_data).setOnClickListener(onClickListener);
    }
     @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visibility, but the adView check inside means the ad loads only once.
        initAdView();
        if (getActivity() != null) {
            // Passes false where the home screen passes true.
            StatusBarHelper.getInstance().setStatusBarStyle(false, getActivity());
        }
        // User info is requested only while the name is empty. Once a nickname is set, later
        // visibility changes skip the request.
        if (findView(R.id.ic_user_name) != null && TextUtils.isEmpty(((TextView) findView(R.id.ic_user_name)).getText().toString())) {
            UserRepository.getInstance().loadUserInfo(new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    // Stops if the activity is gone or the result is not a UserInfo, so no views
                    // are touched after teardown.
                    if (isActivityGone() || !(object instanceof UserInfo)) {
                        return;
                    }
                    UserInfo userInfo = (UserInfo) object;
                    ((TextView) findView(R.id.ic_user_name)).setText(userInfo.getNickname());
                    ((TextView) findView(R.id.ic_user_id)).setText(String.format("ID:%s", userInfo.getUserid()));
                    ImageView icAvatar = (ImageView) findView(R.id.ic_user_avatar);
                    AppUtils.getInstance().loadImage(icAvatar,  userInfo.getAvatar());
                }
                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

        /**
         * 初始化信息流广告
         */
        public final void initAdView() {
            // Needs the ad view in the layout. The stream config supplies the ad code, type and
            // source, and the ad width is the full screen width in pixels.
            if (findView(R.id.adv_view) != null && adView == null) {
                adView = (ExpressAdView) findView(R.id.adv_view);
                PostConfig config = AdPreloader.getInstance().getStream();
                int width = ScreenUtils.getInstance().getScreenWidth();
                adView.setAdWidth(width);
                adView.setAdPost(config.getAd_code());
                adView.setAdType(config.getAd_type());
                adView.setAdSource(config.getAd_source());
                adView.loadAd();
            }

        }
    }
