// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.android.Danmakus: a time-ordered list of danmaku.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/** Danmaku kept in order of time (then index, then insertion). Thread-safe. */
public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        int pos = items.size();
        while (pos > 0 && after(items.get(pos - 1), item)) {
            pos--;
        }
        items.add(pos, item);
        return true;
    }

    private static boolean after(BaseDanmaku a, BaseDanmaku b) {
        if (a.getTime() != b.getTime()) {
            return a.getTime() > b.getTime();
        }
        return a.index > b.index;
    }

    @Override
    public synchronized boolean removeItem(BaseDanmaku item) {
        return items.remove(item);
    }

    @Override
    public synchronized boolean contains(BaseDanmaku item) {
        return items.contains(item);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized BaseDanmaku first() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public synchronized BaseDanmaku last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public synchronized Collection<BaseDanmaku> getCollection() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
