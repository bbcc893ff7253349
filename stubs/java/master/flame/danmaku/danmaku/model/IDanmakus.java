// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.IDanmakus: a collection of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** A collection of danmaku ordered by time. */
public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    boolean contains(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();

    BaseDanmaku first();

    BaseDanmaku last();

    /** A snapshot of the items, in time order. */
    Collection<BaseDanmaku> getCollection();
}
