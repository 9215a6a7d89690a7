// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves here: a plain
// renderer stand-in that keeps and reports what it is given, with only the members the app calls.
// It keeps the bundled comment file as given and yields no timed comments from it.
package master.flame.danmaku.danmaku.parser.android;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class BiliDanmukuParser extends BaseDanmakuParser {
    @Override
    protected Danmakus parse() {
        // The library's parser reads the source's Bilibili XML instead.
        return new Danmakus();
    }
}
