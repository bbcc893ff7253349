/*
 * Implements the PointsPlugin hooks. init records the Application and passes the SdkConfig to
 * SdkSettings, which also persists the app id and secret key. It then prepares AppPreferences and
 * configures FileDownloader, committing that setup before it returns. openAppDetails opens the
 * details activity with type "2". getContext prefers the context saved by init; otherwise it looks
 * up the Application through SdkSettings and caches a non-null result.
 */
package app.plugin;

import app.util.AppPreferences;
import app.util.SdkSettings;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import com.ls.points.lib.view.AppDetailsActivity;

import lib.points.sdk.api.model.DetailParams;
import lib.points.sdk.api.model.SdkConfig;
import lib.points.sdk.api.plugin.PointsPlugin;

/**
 * 插件实现类
 */
final public class PluginImpl implements PointsPlugin {

    public Context appContext;

    @Override
    public void init(Application app, SdkConfig config) {
        this.appContext = app;
        SdkSettings.getInstance().setConfig(config);
        AppPreferences.getInstance().init(app);
        // setupOnApplicationOnCreate returns a builder; the connection and connection-count
        // settings below take effect only when commit() is called.
        DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate(app);

        FileDownloadUrlConnection.Configuration httpBuilder = new FileDownloadUrlConnection.Configuration();
        // Both the connect and read timeouts are 15 000 ms.
        httpBuilder.connectTimeout(15 * 1000);
        httpBuilder.readTimeout(15 * 1000);
        builder.connectionCreator(new FileDownloadUrlConnection.Creator(httpBuilder));
        builder.connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {
            @Override
            public int determineConnectionCount(int id, String url, String path, long length) {
                // Every task is split into three connections, whatever its id, URL, path or
                // length.
                return 3;
            }
        });
        builder.commit();

        SdkSettings.getInstance().init(app);
    }

    @Override
    public void openAppDetails(Context ctx, DetailParams data) {
        // uid and appId are passed as null, so the details screen receives only the type, plus the
        // oaid when data carries one.
        this.startDetailsActivity(ctx, "2", null, null, data);
    }

    @Override
    public Context getContext() {
        if (this.appContext != null) {
            return this.appContext;
        }

        // Only a non-null lookup result stays cached; if the lookup returns null, the next call
        // tries again.
        this.appContext = SdkSettings.getInstance().findAppContext();
        return this.appContext;
    }

    /**
     * 启动详情页
     *
     * @param context 上下文
     * @param type    类型
     * @param uid     uid参数
     * @param appId   id参数
     * @param data    自定义数据
     */
    public final void startDetailsActivity(Context context, String type, String uid, String appId, DetailParams data) {
        Intent intent = new Intent(context, AppDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        intent.putExtra("id", appId);
        // The oaid is added only when data is non-null and its oaid is non-empty; no other
        // DetailParams field is forwarded.
        if (data != null && !TextUtils.isEmpty(data.getOaid())) {
            intent.putExtra("oaid", data.getOaid());
        }
        // NEW_TASK allows the start from a non-Activity context such as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
