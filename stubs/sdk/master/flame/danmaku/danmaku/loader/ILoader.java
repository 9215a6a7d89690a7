// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves here: a plain
// renderer stand-in that keeps and reports what it is given, with only the members the app calls.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
