package app.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.ui.activity.RewardLandscapeActivity;

/**
 * Starts the handling page and relays its result to the last registered callback.
 */
public final class AdvLauncher {
    private volatile static AdvLauncher instance = null;
    /**
     * 是否已加载
     */
    private boolean loaded;
    /**
     * 处理结果回调
     */
    private ResultCallback callback;

    public static AdvLauncher getInstance() {
        if (instance == null) {
            synchronized (AdvLauncher.class) {
                if (instance == null) {
                    instance = new AdvLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * Only setLoaded changes this value. While it is true, AdScheduler shows no interstitial.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 通知处理结果
     */
    public void notifyResult(boolean result) {
        // Only the callback from the latest successful launch is called. Before any launch,
        // nothing happens.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * 启动处理页面
     * @param context 上下文
     * @param type 类型
     * @param data 场景
     * @param callback 回调
     */
    public void launch(Context context, String type, String data, ResultCallback callback) {
        launch(context, type, data, null, null, callback);
    }

    /**
     * 启动处理页面，带上标题和封面
     */
    public void launch(Context context, String type, String data, String title, String cover, ResultCallback callback) {
        // A null context or empty type returns silently, without storing or calling the callback.
        if (context == null) return;
        if (TextUtils.isEmpty(type)) return;
        // Stored before the activity starts, replacing any earlier callback.
        this.callback = callback;
        Intent intent = new Intent(context, RewardLandscapeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("scene", data);
        intent.putExtra("title", title);
        intent.putExtra("cover", cover);
        // Required because the context may be the application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动处理页面
     * @param type 类型
     * @param data 场景
     * @param callback 回调
     */
    public void launch(String type, String data, ResultCallback callback) {
        // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is what allows this start.
        launch(MoiveApplication.getInstance().getContext(), type, data, callback);
    }

    public void launch(String type, String data, String title, String cover, ResultCallback callback) {
        launch(MoiveApplication.getInstance().getContext(), type, data, title, cover, callback);
    }

    /**
     * 处理结果回调
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }
}
