// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves here: a plain
// renderer stand-in that keeps and reports what it is given, with only the members the app calls.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    private IDisplayer mDisplayer;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        mDisplayer = displayer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisplayer;
    }

    /**
     * getDanmakus parses anew on each call here; the library parses once and caches the result.
     */
    public Danmakus getDanmakus() {
        return parse();
    }

    protected abstract Danmakus parse();
}
