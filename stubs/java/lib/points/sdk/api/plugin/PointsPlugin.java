// Stand-in for the points SDK's lib.points.sdk.api.plugin.PointsPlugin: the interface a plug-in implements.
package lib.points.sdk.api.plugin;

import android.app.Application;
import android.content.Context;

import lib.points.sdk.api.model.DetailParams;
import lib.points.sdk.api.model.SdkConfig;

/** A points plug-in, created by the host (PointsSdk.load) and called by it. */
public interface PointsPlugin {

    /** Called once by the host right after the plug-in is created. */
    void init(Application app, SdkConfig config);

    /** Opens the details screen. */
    void openAppDetails(Context ctx, DetailParams data);

    /** The plug-in's application context. */
    Context getContext();
}
