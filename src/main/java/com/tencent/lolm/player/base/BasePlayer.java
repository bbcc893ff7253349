/*
 * Abstract video player view that inflates a subclass layout, hosts a swappable controller, and
 * relays playback callbacks from the shared KsyPlayerManager to that controller and to an optional
 * MelvitorListener. The surface container and danmu view are taken from the manager and moved into
 * whichever player is showing by attachSurface and attachDanmuView. Full screen builds a second
 * instance of the same subclass through its one-argument Context constructor, adds it to the
 * activity's decor view with a HorizontalContronller, copies the state fields into it and points
 * the manager's listener at it. exitFullScreen reverses this onto the stored main player, and
 * screenOrientation (1 full screen, 0 inline) selects the branch in most callbacks.
 */
package com.tencent.lolm.player.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.callback.PlayerCallback;
import app.player.ksy.KsyPlayerManager;
import app.config.AppConfig2;

import com.subsume.angle.framing.R;
import com.tencent.lolm.huahua.entity.Barrage;
import com.tencent.lolm.player.controller.HorizontalContronller;
import com.tencent.lolm.player.controller.VerticalContronller;
import com.tencent.lolm.player.view.DanmuPaserView;
import com.tencent.lolm.player.view.TextureViewContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class BasePlayer<V extends BaseController> extends FrameLayout implements PlayerCallback {

    public String title;
    public V controller;
    /**
     * 0 while inline; enterFullScreen sets 1 on both the original and the copy, and exitFullScreen
     * sets the main player back to 0.
     */
    public int screenOrientation = 0;
    public String totalTime;
    public String dataResource;
    /**
     * Defaults to "1"; any other value hides tipsText in onProgress, makes onFinished refresh the
     * play state instead of showing the finished state, and lets the start button play directly.
     */
    public String mark = "1";
    public String cover;
    /**
     * When "1", the start button only calls onUnlocked on the listener and never starts playback.
     */
    public String unlockedStatus = "0";
    /**
     * Optional; every use is null-checked, and enterFullScreen hands the same listener to the
     * full-screen copy.
     */
    public MelvitorListener melvitorListener;

    public BasePlayer(@NonNull Context context) {
        this(context, null);
    }

    public BasePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come first because setController looks up R.id.player_controller in the
     * inflated layout; passing null installs a VerticalContronller. This player is then registered
     * as the manager's listener.
     */
    public BasePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutResId(), this);
        setController(null);
        KsyPlayerManager.getInstance().setListener(this);
    }

    /**
     * The layout needs R.id.player_controller for a controller to be added; surface_view and
     * danmu_container lookups are null-checked, so they may be absent.
     */
    public abstract int getLayoutResId();


    public void stopPlayback() {
        KsyPlayerManager.getInstance().stopPlayback();
    }


    public void pausePlayback() {
        KsyPlayerManager.getInstance().pause();
    }

    /**
     * Empty hook, called from onFinished, onError and onPause.
     */
    public void stopHideTimer() {

    }


    /**
     * 全屏显示
     */
    public void enterFullScreen() {
        // Already full screen, so no second window is stacked.
        if (1 == screenOrientation) return;
        Activity activity = AppConfig2.getInstance().getActivity(getContext());
        if (null != activity) {
            // The original is also set to 1, so exitFullScreen called on either instance does not
            // return early.
            setScrrenOrientation(1);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (null != decorView) {
                // A window left over from an earlier call is removed, so only one view with this
                // id sits in the decor view.
                View fullScreenWindow = decorView.findViewById(R.id.full_screen_window);
                if (null != fullScreenWindow) {
                    decorView.removeView(fullScreenWindow);
                }
                // Stored so exitFullScreen can hand state and callbacks back to this instance.
                KsyPlayerManager.getInstance().setMainPlayer(this);
                try {
                    // Reflection requires the concrete subclass to have a public constructor
                    // taking only a Context; if it fails, the exception is printed and no window
                    // is added, although the orientation has already been requested and
                    // screenOrientation set.
                    BasePlayer window = getClass()
                            .getConstructor(Context.class)
                            .newInstance(getContext());
                    window.setBackgroundColor(Color.parseColor("#000000"));
                    window.setId(R.id.full_screen_window);
                    KsyPlayerManager.getInstance().setSubPlayer(window);
                    decorView.addView(window, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    // The HorizontalContronller replaces the VerticalContronller that the copy's
                    // constructor installed; it is set before the setters below so that setTitle
                    // and setTotalTime forward their values to it.
                    window.setController(new HorizontalContronller(window.getContext()));
                    window.setScrrenOrientation(1);
                    window.setMark(mark);
                    window.setDataResource(dataResource);
                    window.setTotalTime(totalTime);
                    window.setTitle(title);
                    window.setUnlockedStatus(unlockedStatus);
                    window.setCover(cover);
                    window.setOnMelvitorListener(melvitorListener);
                    // With create false, the existing surface container is moved into the copy,
                    // and nothing is built if the manager has none.
                    attachSurface(window, false);
                    attachDanmuView(window);
                    // From here on the manager's callbacks go to the copy; notifyState is called
                    // after the switch.
                    KsyPlayerManager.getInstance().setListener(window);
                    KsyPlayerManager.getInstance().notifyState();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开始播放视频
     *
     * @param url 播放地址
     */
    public void playVideo(String url) {
        // With create true, the first call builds and registers a TextureViewContainer if the
        // manager has none; it is attached before prepare so the video has a surface in this
        // player.
        attachSurface(this, true);
        KsyPlayerManager.getInstance().prepare(url);
    }

    @Override
    public void onProgress(long total, long position) {
        if (null != controller) {
            // The update is posted to the controller view's queue instead of running in place.
            controller.post(new Runnable() {
                @Override
                public void run() {
                    controller.updateProgress(total, position);
                    // 完整视频不显示试看提示
                    if (!"1".equals(mark) && null != controller.tipsText) controller.tipsText.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onFinished() {
        // In full screen the handler is read before exitFullScreen, because removing this view
        // from the window can detach it, after which getHandler returns null; showFinished then
        // runs 600 ms later.
        if (1 == screenOrientation) {
            android.os.Handler handler = getHandler();
            exitFullScreen();
            stopHideTimer();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopHideTimer();
                    if (null != controller)
                        controller.showFinished();
                }
            }, 600);
        } else if ("1".equals(mark)) {
            if (null != controller) controller.showFinished();
        } else if (null != controller) {
            // 完整视频播放结束：显示播放按钮，不再提示解锁
            controller.refreshPlayState();
        }
    }

    @Override
    public void onBuffering() {
        if (null != controller) controller.showBuffering();
    }

    @Override
    public void onIdle() {
        if (null != controller) {
            controller.hideLoading();
        }
    }

    @Override
    public void onPlaying() {
        // The onBeforePlay hook runs before the controller hides its loading and start views.
        onBeforePlay();
        if (null != controller) controller.showPlaying();
        if (null != melvitorListener) {
            melvitorListener.onPlayStarted();
        }
    }

    public void onBeforePlay() {

    }

    @Override
    public void onRequestPlay(String source) {
        // Goes through playVideo so the surface is attached before prepare.
        playVideo(source);
    }

    @Override
    public void onReset() {
        if (null != controller) {
            controller.showReset();
        }
    }

    @Override
    public void onBufferUpdate(int percent) {
        if (null != controller) {
            controller.setBufferProgress(percent);
        }
    }

    /**
     * 发送弹幕
     *
     * @param barrages 需发送的弹幕列表
     */
    public void sendBarrages(List<Barrage> barrages) {
        DanmuPaserView danmuView = KsyPlayerManager.getInstance().getDanmuView(getContext());
        danmuView.addBarrages(barrages);
    }

    @Override
    public void onError(int what, String msg) {
        // Any open full screen is closed before the controller shows the error.
        exitFullScreen();
        stopHideTimer();
        if (null != controller) controller.showError(what, msg);
    }

    public void toggleDanmu() {

    }

    @Override
    public void onPause() {
        stopHideTimer();
        if (null != controller) {
            controller.refreshPlayState();
        }
    }

    /**
     * Back in full screen only closes full screen; inline it is forwarded to the activity's
     * onBackPressed.
     */
    public final void handleBack() {
        if (1 == screenOrientation) {
            exitFullScreen();
        } else {
            Activity activity = AppConfig2.getInstance().getActivity(getContext());
            if (null != activity) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * The danmu view is removed from its current parent before adding, since an Android view may
     * have only one parent; the container is emptied so only that view remains.
     */
    public final void attachDanmuView(BasePlayer player) {
        FrameLayout danmuContainer = player.findViewById(R.id.danmu_container);
        if (null != danmuContainer) {
            DanmuPaserView danmuView = KsyPlayerManager.getInstance().getDanmuView(getContext());
            AppConfig2.getInstance().removeFromParent(danmuView);
            danmuContainer.removeAllViews();
            danmuContainer.addView(danmuView);
        }
    }

    /**
     * Moves the manager's TextureViewContainer into player's surface_view, filling it and centred.
     * With no container and create true, it builds one with the player's context and registers it
     * with the manager; with create false, surface_view is only emptied.
     */
    public final void attachSurface(BasePlayer player, boolean create) {
        if (null == player) return;
        FrameLayout surfaceView = player.findViewById(R.id.surface_view);
        if (null != surfaceView) {
            TextureViewContainer container = KsyPlayerManager.getInstance().getContainer();
            AppConfig2.getInstance().removeFromParent(container);
            surfaceView.removeAllViews();
            if (null != container) {
                surfaceView.addView(container, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                container.requestLayout();
            } else if (create) {
                container = new TextureViewContainer(player.getContext());
                surfaceView.addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                surfaceView.requestLayout();
                KsyPlayerManager.getInstance().setContainer(container);
            }
        }
    }

    /**
     * 开启弹幕开关
     *
     * @param open true 开启 false 关闭
     */
    public void setDanmuEnabled(boolean open) {
        if (null != controller) {
            controller.setDanmuOpen(open);
        }
    }

    /**
     * 重新绑定弹幕view
     */
    public void reattachDanmu() {
        // setupDanmaku runs on the view before it is moved into this player's danmu_container.
        KsyPlayerManager.getInstance().getDanmuView(getContext()).setupDanmaku();
        attachDanmuView(this);
    }


    /**
     * Does nothing if the layout lacks player_controller, leaving the field unchanged. A null
     * argument installs a new VerticalContronller, which is how the constructor sets the default.
     * The old controller gets togglePlay and is detached, and the new one gets a listener that
     * routes its clicks back to this player.
     */
    public void setController(V controller) {
        FrameLayout playerController = findViewById(R.id.player_controller);
        if (null != playerController) {
            AppConfig2.getInstance().removeFromParent(this.controller);
            playerController.removeAllViews();
            if (null != this.controller) {
                this.controller.togglePlay();
                this.controller = null;
            }
            if (null != controller) this.controller = controller;
            else this.controller = (V) new VerticalContronller(getContext());
            this.controller.setEventListener(new BaseController.ControllerListener() {
                @Override
                public void onPlayStateChanged(Boolean play) {
                    // Any play-state change first leaves full screen, then reports the Boolean to
                    // the listener.
                    if (1 == screenOrientation)
                        exitFullScreen();
                    if (null != melvitorListener) {
                        melvitorListener.onMelvitorChanged(play);
                    }
                }

                @Override
                public void onBackClick() {
                    handleBack();
                }

                @Override
                public void onFullscreenClick() {
                    if (1 == screenOrientation) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                }

                @Override
                public void onDanmuClick() {
                    toggleDanmu();
                }

                // Order of checks: leave full screen; unlockedStatus "1" calls onUnlocked; a trial
                // (mark "1") calls onMelvitorChanged(null); otherwise the manager plays only when
                // dataResource is non-empty, and an empty one shows a short toast instead.
                @Override
                public void onStartClick() {
                    if (1 == screenOrientation) exitFullScreen();
                    if ("1".equals(unlockedStatus)) {
                        if (null != melvitorListener) {
                            melvitorListener.onUnlocked();
                        }
                    } else {
                        if ("1".equals(mark)) {
                            if (null != melvitorListener) {
                                melvitorListener.onMelvitorChanged(null);
                            }
                        } else {
                            if (TextUtils.isEmpty(dataResource)) {
                                Toast.makeText(getContext(), "\u7f3a\u5c11\u64ad\u653e\u5730\u5740", Toast.LENGTH_SHORT).show();
                            } else {
                                KsyPlayerManager.getInstance().play();
                            }
                        }
                    }
                }
            });
            // Added after the listener is set, filling the player_controller frame.
            playerController.addView(this.controller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUnlockedStatus(String unlockedStatus) {
        this.unlockedStatus = unlockedStatus;
    }

    public void setOnMelvitorListener(MelvitorListener listener) {
        this.melvitorListener = listener;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * 设置视频文件背后的标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Kept in the field so it can be copied to the other instance on entering or leaving full
        // screen.
        this.title = title;
        if (null != controller) {
            controller.setTitle(title);
        }
    }

    /**
     * 设置时间
     */
    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
        if (null != controller) controller.setTotalTime(totalTime);
    }

    /**
     * 设置数据源
     *
     * @param dataResource 数据源
     */
    public void setDataResource(String dataResource) {
        // Also passes the url to the manager, so each copy made during a full-screen switch sets
        // it again.
        this.dataResource = dataResource;
        KsyPlayerManager.getInstance().setUrl(dataResource);
    }

    /**
     * The surface is released and the manager's container cleared before playback stops, so a
     * later playVideo builds a new container.
     */
    public void release() {
        releaseTextureView();
        if (null != controller)
            controller.togglePlay();
        KsyPlayerManager.getInstance().stopPlayback();
    }

    /**
     * Acts only when this layout has surface_view; the manager's container reference is then
     * cleared even if the container sits in another player. Failures in destroyDrawingCache are
     * caught and printed.
     */
    public final void releaseTextureView() {
        FrameLayout surfaceView = findViewById(R.id.surface_view);
        if (null != surfaceView) {
            TextureViewContainer container = KsyPlayerManager.getInstance().getContainer();
            if (null != container) {
                try {
                    container.getTextureView().destroyDrawingCache();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            KsyPlayerManager.getInstance().setContainer(null);
            surfaceView.removeAllViews();
        }
    }

    public void setScrrenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        // Both controllers here leave this call empty.
        if (null != controller) controller.setScrrenOrientation(screenOrientation);
    }

    /**
     * May run on either the main player or the copy, since both hold 1; it finds the pair through
     * the manager instead of through this.
     */
    public void exitFullScreen() {
        if (screenOrientation == 0) {
            return;
        }
        Activity activity = AppConfig2.getInstance().getActivity(getContext());
        if (null != activity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            BasePlayer subPlayer = KsyPlayerManager.getInstance().getSubPlayer();
            if (null != subPlayer) {
                // The surface is detached from the copy first so attachSurface below can add it to
                // the main player.
                AppConfig2.getInstance().removeFromParent(KsyPlayerManager.getInstance().getContainer());
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // Removes the view found by the full_screen_window id, otherwise the stored sub
                // player itself.
                View fullScreenWindow = decorView.findViewById(R.id.full_screen_window);
                if (null != fullScreenWindow) {
                    decorView.removeView(fullScreenWindow);
                } else {
                    decorView.removeView(subPlayer);
                }
                KsyPlayerManager.getInstance().setSubPlayer(null);
            }
            BasePlayer mainPlayer = KsyPlayerManager.getInstance().getMainPlayer();
            if (null != mainPlayer) {
                mainPlayer.setScrrenOrientation(0);
                // Values come from this instance, so when called on the copy its current state
                // carries back to the main player.
                mainPlayer.setMark(mark);
                mainPlayer.setDataResource(dataResource);
                mainPlayer.setTotalTime(totalTime);
                mainPlayer.setTitle(title);
                mainPlayer.setUnlockedStatus(unlockedStatus);
                mainPlayer.setCover(cover);
                // Callbacks return to the main player before the surface and danmu view are
                // reattached and notifyState is called.
                KsyPlayerManager.getInstance().setListener(mainPlayer);
                attachSurface(mainPlayer, false);
                attachDanmuView(mainPlayer);
                KsyPlayerManager.getInstance().notifyState();
            }
        }
    }

    /**
     * onPlayStarted runs on each onPlaying; onUnlocked comes from the start button when
     * unlockedStatus is "1"; onMelvitorChanged gets null from the start button on a trial, or the
     * controller's Boolean on any play-state change.
     */
    public interface MelvitorListener {

        void onPlayStarted();

        void onUnlocked();

        void onMelvitorChanged(Boolean start);
    }


}
