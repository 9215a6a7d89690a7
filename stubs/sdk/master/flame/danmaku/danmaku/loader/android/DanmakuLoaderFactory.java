// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves here: a plain
// renderer stand-in that keeps and reports what it is given, with only the members the app calls.
// The loader reads the whole stream into memory and hands it on as its data source.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /**
     * Every tag gets a new loader here, whereas DanmakuFlameMaster hands back a shared loader for
     * its bili and acfun tags and null for any other tag.
     */
    public static ILoader create(String tag) {
        return new ILoader() {
            private byte[] mData;

            @Override
            public IDataSource<?> getDataSource() {
                final byte[] data = mData;
                return new IDataSource<byte[]>() {
                    @Override
                    public byte[] data() {
                        return data;
                    }
                };
            }

            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    mData = out.toByteArray();
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
            }
        };
    }
}
