// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.parser.IDataSource: the data a parser reads.
package master.flame.danmaku.danmaku.parser;

/** Data for a danmaku parser. */
public interface IDataSource<T> {

    /** The data. */
    T data();

    /** Frees what the source holds. */
    void release();
}
