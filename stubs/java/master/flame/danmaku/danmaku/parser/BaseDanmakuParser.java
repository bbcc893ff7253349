// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.parser.BaseDanmakuParser: turns a data source into danmaku.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Base of a danmaku parser. A subclass implements parse(), reading mDataSource and creating items with
 * mContext.mDanmakuFactory; getDanmakus() runs parse() once and keeps the result.
 * Use: parser.load(source).setConfig(context); then getDanmakus() (the view does this in prepare()).
 */
public abstract class BaseDanmakuParser {

    /** The data to parse (set by load()). */
    protected IDataSource<?> mDataSource;

    /** The view's play clock (set by setTimer(); the view sets it in prepare()). */
    protected DanmakuTimer mTimer;

    /** Display density (the view sets it in prepare(); else the system's). */
    protected float mDispDensity;

    /** Settings (set by setConfig()). */
    protected DanmakuContext mContext;

    private IDanmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        this.mDataSource = source;
        this.mDanmakus = null;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        this.mContext = config;
        return this;
    }

    public DanmakuContext getConfig() {
        return mContext;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        this.mTimer = timer;
        return this;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    /** Sets the density used to scale text sizes. */
    public BaseDanmakuParser setDisplayDensity(float density) {
        this.mDispDensity = density;
        return this;
    }

    /** Parses once (on first call) and returns the result; later calls return the same collection. */
    public IDanmakus getDanmakus() {
        if (mDanmakus != null) {
            return mDanmakus;
        }
        if (mContext == null) {
            mContext = DanmakuContext.create();
        }
        if (mDispDensity <= 0) {
            mDispDensity = systemDensity();
        }
        mDanmakus = parse();
        releaseDataSource();
        return mDanmakus;
    }

    private static float systemDensity() {
        try {
            return Resources.getSystem().getDisplayMetrics().density;
        } catch (RuntimeException | LinkageError e) {
            return 1f;
        }
    }

    /** Reads mDataSource and returns the danmaku in it. */
    protected abstract IDanmakus parse();

    protected void releaseDataSource() {
        if (mDataSource != null) {
            mDataSource.release();
        }
        mDataSource = null;
    }

    public void release() {
        releaseDataSource();
        mDanmakus = null;
    }
}
