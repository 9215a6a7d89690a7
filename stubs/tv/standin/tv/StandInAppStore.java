// Stand-in for the casting vendor's app server, for tests on this machine: it serves the list of the current
// receiver apps (type -1: the TV's receiver app, type 2: the phone's casting app) and their APK files, on loopback.
package standin.tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StandInAppStore {

    public static final String TV_PACKAGE = "com.standin.tv.receiver";
    public static final String PHONE_PACKAGE = "com.standin.phone.cast";
    public static final int APK_SIZE = 20 * 1024;

    private final HttpServer mServer;

    public StandInAppStore() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] reply;
                if (path.equals("/list")) {
                    reply = ("{\"list\":[" + entry(TV_PACKAGE, "tv.apk", -1) + "," + entry(PHONE_PACKAGE, "phone.apk", 2)
                            + "]}").getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith(".apk")) {
                    // The APK is always APK_SIZE zero bytes rather than a real package archive, so
                    // a test can check its length and arrival but cannot install it.
                    reply = new byte[APK_SIZE];
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        mServer.start();
    }

    /** The address of the app list, for the library's setting. */
    public String listUrl() {
        return base() + "list";
    }

    public String apkUrl(String name) {
        return base() + name;
    }

    public void close() {
        mServer.stop(0);
    }

    private String base() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
    }

    /**
     * package_icon points at a .png, which this stub answers with 404, whereas a real app server
     * serves the icon there.
     */
    private String entry(String packageName, String apk, int type) {
        return "{\"package_name\":\"" + packageName + "\",\"url\":\"" + apkUrl(apk)
                + "\",\"activity\":\"" + packageName + ".MainActivity\",\"version_code\":3,\"package_icon\":\""
                + apkUrl(apk.replace(".apk", ".png")) + "\",\"type\":" + type + "}";
    }
}
