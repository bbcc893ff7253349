package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import api.server.ApiServer;
import app.TestSupport;
import app.config.listener.DownloadListener;
import app.permission.callback.PermissionCallback;
import app.permission.model.PermissionItem;
import app.permission.ui.PermissionManager;
import app.util.ApkInstaller;
import app.util.PermissionHelper;
import app.util2.DownloadManager;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ls.points.lib.view.AppDetailsActivity;
import com.tencent.lolm.MoiveApplication;
import com.tencent.lolm.permission.view.activity.DeviceActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.points.sdk.api.PointsSdk;
import lib.points.sdk.api.model.DetailParams;
import lib.points.sdk.api.model.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {
    /**
     * Records listener callbacks in the order they arrive. done holds the file passed to
     * onComplete.
     */
    final List<String> events = new ArrayList<>();
    File done;

    @Before
    public void loadPlugin() {
        TestSupport.startedApp();
        // Loads the plugin by class name before each test, so getPlugin() returns a PluginImpl
        // bound to the application.
        PointsSdk.load(MoiveApplication.getInstance(), "app.plugin.PluginImpl", new SdkConfig.Builder().setAppId("points").build());
    }

    /** Does the system's part: starts FileDownloader's service when a download asks for it. */
    static void runDownloadService() {
        Intent[] service = new Intent[1];
        // A service still connected from an earlier download needs no start. Otherwise the start
        // request that FileDownloader made is taken and run by hand, with flags 0 and start id 1.
        TestSupport.waitFor(() -> com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()
                || (service[0] = shadowOf(MoiveApplication.getInstance()).getNextStartedService()) != null);
        if (service[0] != null) {
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service[0]).create().startCommand(0, 1);
        }
    }

    /**
     * FileDownloader hands its callbacks to the main looper in batches a few milliseconds apart, and sends the next
     * batch only once the last one is handled: its last callback (completed, after blockComplete) must arrive within
     * the test, or the looper's reset drops it and no later test hears from FileDownloader.
     */
    static void awaitDownload(java.util.function.BooleanSupplier condition) {
        int[] after = {0};
        TestSupport.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The counter only grows once the condition holds, because && stops at false. It ends
            // after 11 rounds of 50 ms, 550 ms of looper time, counted from the round where the
            // condition first held.
            return condition.getAsBoolean() && ++after[0] > 10;
        });
    }

    /**
     * Points at the local test server's download path.
     */
    String url(String name) {
        return "http://127.0.0.1:" + TestSupport.server.port() + ApiServer.DOWNLOAD_PATH + name;
    }

    DownloadListener recorder() {
        return new DownloadListener() {
            public void onStart(String url) { events.add("start"); }
            public void onProgress(int progress, String url) { events.add("progress"); }
            public void onComplete(File file, String url) { done = file; events.add("complete"); }
            public void onError(int code, String msg, String url) { events.add("error"); }
            public void onPause(int progress, String url) { events.add("pause"); }
            public void onResume(int progress, String url) { events.add("resume"); }
        };
    }

    @Test
    public void theHostLoadsThePluginWhichOpensAppDetails() {
        assertTrue(PointsSdk.getInstance().getPlugin() instanceof PluginImpl);
        assertEquals(MoiveApplication.getInstance(), PointsSdk.getInstance().getPlugin().getContext());
        PointsSdk.getInstance().openAppDetails(MoiveApplication.getInstance(), new DetailParams("OAID-1"));
        Intent intent = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        assertEquals("OAID-1", intent.getStringExtra("oaid"));
        assertEquals("2", intent.getStringExtra("type"));
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        assertTrue(details.getDetailsText().toString().contains("oaid=OAID-1"));
    }

    @Test
    public void apkInstallerDownloadsToCompletionThenInstalls() {
        File dir = new File(MoiveApplication.getInstance().getFilesDir(), "apk");
        ApkInstaller.getInstance().setListener(recorder()).download(url("game.apk"), dir.getPath());
        runDownloadService();
        awaitDownload(() -> events.contains("complete"));
        // At least one progress callback must come before completion. The event list is the
        // failure message.
        assertTrue(events.toString(), events.indexOf("progress") < events.indexOf("complete"));
        assertEquals(ApiServer.DOWNLOAD_SIZE, done.length());
        // The file lands where getApkFile maps this URL, which is where the installer looks for
        // it.
        assertEquals(ApkInstaller.getInstance().getApkFile(url("game.apk")).getPath(), done.getPath());

        ApkInstaller.getInstance().installApk(MoiveApplication.getInstance(), done);
        Intent install = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        // Install is handed to the system as a VIEW of the file with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadManagerReportsCompletionAndErrors() {
        // The error first; then a finished download reports completion once, though FileDownloader calls blockComplete and completed.
        File dir = new File(MoiveApplication.getInstance().getFilesDir(), "dm");
        DownloadManager.getInstance().setListener(recorder()).download(url("missing.txt"), dir.getPath());
        runDownloadService();
        awaitDownload(() -> events.contains("error"));
        assertFalse(events.contains("complete"));

        // Reuses the service started above and the listener already set, so neither is set up
        // again.
        DownloadManager.getInstance().download(url("plugin.apk"), dir.getPath());
        awaitDownload(() -> events.contains("complete"));
        assertEquals(ApiServer.DOWNLOAD_SIZE, done.length());
        // Exactly one completion is expected, even though FileDownloader reports both
        // blockComplete and completed.
        assertEquals(events.toString(), 1, java.util.Collections.frequency(events, "complete"));
    }

    boolean[] askFor(String permission) {
        // Slot 0 records that onResult was called and slot 1 records its success value. Both stay
        // false until the activity reports.
        boolean[] result = new boolean[2];
        PermissionManager.getInstance().startDeviceActivity(MoiveApplication.getInstance(), new PermissionCallback() {
            public PermissionItem[] getPermissions() {
                // Request code 7 is carried to the activity's permission request and must match in
                // the result below.
                return new PermissionItem[]{new PermissionItem("电话", permission, 7)};
            }

            public void onResult(boolean success) {
                result[0] = true;
                result[1] = success;
            }
        });
        return result;
    }

    @Test
    public void deviceActivityReportsGrantAndDenial() {
        boolean[] granted = askFor(Manifest.permission.READ_PHONE_STATE);
        Intent intent = shadowOf(MoiveApplication.getInstance()).getNextStartedActivity();
        ActivityController<DeviceActivity> screen = Robolectric.buildActivity(DeviceActivity.class, intent).setup();
        assertEquals(7, shadowOf(screen.get()).getLastRequestedPermission().requestCode);
        // Plays the system's answer by calling the result callback directly.
        screen.get().onRequestPermissionsResult(7, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0] && granted[1] && screen.get().isFinishing());

        boolean[] denied = askFor(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<DeviceActivity> again = Robolectric.buildActivity(DeviceActivity.class,
                shadowOf(MoiveApplication.getInstance()).getNextStartedActivity()).setup();
        again.get().onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied[0] && !denied[1] && again.get().isFinishing());
    }

    @Test
    public void theDeviceIdIsReportedWhenThePhoneStatePermissionIsNotDeclared() {
        MoiveApplication app = MoiveApplication.getInstance();
        // An empty requestedPermissions list makes the app declare no phone-state permission.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
        boolean[] told = new boolean[1];
        PermissionHelper.getInstance().requestDeviceId(TestSupport.resumedActivity(), new PermissionHelper.PermissionCallback() {
            public void onDeviceId(String deviceId) { told[0] = true; }
            public void onStorageResult(boolean result) { }
        });
        // Checked right after the call with no wait, so the device id must be reported
        // synchronously in this case.
        assertTrue(told[0]);
    }
}
