// Stand-in for the points SDK's lib.points.sdk.api.PointsSdk: the host side that creates and calls the plug-in.
package lib.points.sdk.api;

import android.app.Application;
import android.content.Context;

import lib.points.sdk.api.model.DetailParams;
import lib.points.sdk.api.model.SdkConfig;
import lib.points.sdk.api.plugin.PointsPlugin;

/**
 * The host: load() creates the plug-in class by reflection (public no-arg constructor), calls its
 * init(Application, SdkConfig) and keeps it; openAppDetails() and getContext() go to it.
 */
public final class PointsSdk {

    private static volatile PointsSdk instance;

    private volatile Application application;
    private volatile PointsPlugin plugin;

    private PointsSdk() {
    }

    public static PointsSdk getInstance() {
        if (instance == null) {
            synchronized (PointsSdk.class) {
                if (instance == null) {
                    instance = new PointsSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Creates {@code pluginClassName} (which must implement PointsPlugin), calls init(app, config) on it and keeps it
     * as the current plug-in. Throws IllegalStateException when the class cannot be created.
     */
    public static PointsPlugin load(Application app, String pluginClassName, SdkConfig config) {
        PointsPlugin created;
        try {
            ClassLoader loader = app != null ? app.getClassLoader() : null;
            if (loader == null) {
                loader = PointsSdk.class.getClassLoader();
            }
            Class<?> cls = Class.forName(pluginClassName, true, loader);
            created = (PointsPlugin) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create points plug-in " + pluginClassName, e);
        }
        PointsSdk sdk = getInstance();
        sdk.application = app;
        created.init(app, config);
        sdk.plugin = created;
        return created;
    }

    /** The loaded plug-in, or null. */
    public PointsPlugin getPlugin() {
        return plugin;
    }

    /** Passes through to the plug-in; throws IllegalStateException when none is loaded. */
    public void openAppDetails(Context context, DetailParams params) {
        PointsPlugin p = plugin;
        if (p == null) {
            throw new IllegalStateException("points plug-in not loaded");
        }
        p.openAppDetails(context, params);
    }

    /** The plug-in's context; else the Application given to load(); else the process's current Application. */
    public Context getContext() {
        PointsPlugin p = plugin;
        if (p != null) {
            Context c = p.getContext();
            if (c != null) {
                return c;
            }
        }
        if (application != null) {
            return application;
        }
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Context) at.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
