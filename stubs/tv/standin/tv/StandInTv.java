// Stand-in for a casting receiver (a TV running the receiver app), for tests on this machine. It announces
// itself over multicast DNS as a "_leboremote._tcp" service on loopback, answers the control requests the casting
// library sends over TCP (play, rate, stop, volume, scrub, danmaku, server-info), keeps the play state they set,
// and reports each change back as an /event on the reverse channel the library opens with POST /reverse. Its
// "remote" HTTP port lists the apps installed on the TV and takes requests to download one.
package standin.tv;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class StandInTv {

    public static final String SERVICE_TYPE = "_leboremote._tcp.local.";
    public static final int VOLUME_MAX = 15;

    private final InetAddress mAddress = InetAddress.getLoopbackAddress();
    private final ServerSocket mControl;
    private final ServerSocket mRemote;
    private final JmDNS mJmDNS;
    private final List<String> mInstalledApps;
    private OutputStream mEventOut;

    /** The name it is announced under. */
    public final String name;
    /** The play state, as the control requests left it. */
    public volatile String state = "stopped";
    public volatile String url;
    public volatile int position;
    public volatile int volume = 5;
    public final List<String> danmaku = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> downloads = Collections.synchronizedList(new ArrayList<String>());

    /** A TV called name with the given packages installed, announced until close(). */
    public StandInTv(String name, String... installedApps) throws IOException {
        this.name = name;
        mInstalledApps = new ArrayList<String>(Arrays.asList(installedApps));
        mControl = new ServerSocket(0, 10, mAddress);
        mRemote = new ServerSocket(0, 10, mAddress);
        accept(mControl, false);
        accept(mRemote, true);
        // The entries are read by position: name, version, width, height, raop, hpplay, remote, lelink, mac,
        // mirror, channel, features.
        Map<String, String> txt = new LinkedHashMap<String, String>();
        txt.put("name", name);
        txt.put("version", "3.0.1");
        txt.put("width", "1920");
        txt.put("height", "1080");
        // Nothing listens on the advertised raop and mirror ports, and the mac is fixed, whereas a
        // receiver that announces ports serves on them; only the hpplay/lelink control port and
        // the remote port answer here.
        txt.put("raop", "52244");
        txt.put("hpplay", String.valueOf(mControl.getLocalPort()));
        txt.put("remote", String.valueOf(mRemote.getLocalPort()));
        txt.put("lelink", String.valueOf(mControl.getLocalPort()));
        txt.put("mac", "02:00:00:00:00:01");
        txt.put("mirror", "7100");
        txt.put("channel", "APK_TV");
        txt.put("features", "127");
        mJmDNS = JmDNS.create(mAddress, "standin-tv");
        mJmDNS.registerService(ServiceInfo.create(SERVICE_TYPE, name, mControl.getLocalPort(), 0, 0, txt));
    }

    public void close() throws IOException {
        mJmDNS.unregisterAllServices();
        mJmDNS.close();
        mRemote.close();
        mControl.close();
    }

    private void accept(final ServerSocket server, final boolean remote) {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (remote) {
                                    serveRemote(socket);
                                } else {
                                    serve(socket);
                                }
                            }
                        }, "standin-tv-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "standin-tv");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Each write of the phone is one request; a Content-Length body that is not there yet is read on. */
    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                String request = new String(buffer, 0, n, StandardCharsets.UTF_8);
                int headerEnd = request.indexOf("\r\n\r\n");
                Matcher length = Pattern.compile("Content-Length: (\\d+)").matcher(request);
                if (headerEnd >= 0 && length.find()) {
                    int missing = Integer.parseInt(length.group(1)) - (request.length() - headerEnd - 4);
                    while (missing > 0 && (n = in.read(buffer, 0, Math.min(missing, buffer.length))) > 0) {
                        request += new String(buffer, 0, n, StandardCharsets.UTF_8);
                        missing -= n;
                    }
                }
                if (request.startsWith("HTTP/")) {
                    continue; // the phone's answer to a heartbeat
                }
                String reply = handle(request, out);
                if (reply != null) {
                    out.write(reply.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the phone closed the connection
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String handle(String request, OutputStream out) throws IOException {
        String line = request.substring(0, Math.max(request.indexOf("\r\n"), 0));
        String body = request.contains("\r\n\r\n") ? request.substring(request.indexOf("\r\n\r\n") + 4) : "";
        String extra = "";
        if (line.startsWith("POST /reverse ")) {
            synchronized (this) {
                mEventOut = out;
            }
            return "HTTP/1.1 101 Switching Protocols\r\nUpgrade: PTTH/1.0\r\nConnection: Upgrade\r\n\r\n";
        } else if (line.startsWith("GET /app_scrub ")) {
            return null; // the subscription to scrub events: answered by the events themselves
        } else if (line.startsWith("GET /server-info ")) {
            // nothing to change
        } else if (line.startsWith("POST /play ")) {
            url = field(body, "Content-Location");
            position = Integer.parseInt(field(body, "Start-Position"));
            setState("playing");
        } else if (line.startsWith("POST /rate?value=")) {
            setState(Double.parseDouble(query(line, "value")) > 0 ? "playing" : "paused");
        } else if (line.startsWith("POST /stop ")) {
            url = null;
            setState("stopped");
        } else if (line.startsWith("POST /add_volume ") || line.startsWith("POST /sub_volume ")) {
            setVolume(volume + (line.startsWith("POST /add") ? 1 : -1));
        } else if (line.startsWith("POST /scrub?volume=")) {
            setVolume(Integer.parseInt(query(line, "volume")));
        } else if (line.startsWith("POST /scrub?position=")) {
            position = Integer.parseInt(query(line, "position"));
            setState(state);
        } else if (line.startsWith("POST /BackgroundPlay ")) {
            extra = field(request, "BackgroundPlay") == null ? "" : "BackgroundPlay: " + field(request, "BackgroundPlay")
                    + "\r\n";
        } else if (line.startsWith("POST /app_danmu_sendtext")) {
            danmaku.add(body);
        } else {
            return "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n";
        }
        return "HTTP/1.1 200 OK\r\n" + extra + "Content-Length: 0\r\n\r\n";
    }

    private void setVolume(int value) throws IOException {
        volume = Math.max(0, Math.min(VOLUME_MAX, value));
        setState(state);
    }

    /** Sends the play state to the phone as a plist dict on the reverse channel. */
    private synchronized void setState(String newState) throws IOException {
        state = newState;
        if (mEventOut == null) {
            return;
        }
        String dict = "<dict>\r\n"
                + "<key>category</key>\r\n<string>video</string>\r\n"
                + "<key>state</key>\r\n<string>" + state + "</string>\r\n"
                + "<key>Position</key>\r\n<integer>" + position + "</integer>\r\n"
                + "<key>currentvolume</key>\r\n<integer>" + volume + "</integer>\r\n"
                + "<key>volumemax</key>\r\n<integer>" + VOLUME_MAX + "</integer>\r\n"
                + "</dict>\r\n";
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<plist version=\"1.0\">\r\n" + dict
                + "</plist>\r\n";
        String event = "POST /event HTTP/1.1\r\nContent-Type: text/x-apple-plist+xml\r\nContent-Length: "
                + body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body;
        mEventOut.write(event.getBytes(StandardCharsets.UTF_8));
        mEventOut.flush();
    }

    private static String field(String text, String name) {
        Matcher m = Pattern.compile(name + ": ([^\r\n]*)").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static String query(String line, String name) {
        Matcher m = Pattern.compile("[?&]" + name + "=([^ &]*)").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The remote port, plain HTTP: the installed apps (JSONP) and download requests for an app. The request
     * line is taken up to " HTTP/1.", so a line break the phone leaves in the URL does not cut it.
     */
    private void serveRemote(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            StringBuilder request = new StringBuilder();
            byte[] buffer = new byte[4096];
            int n;
            while (request.indexOf("\r\n\r\n") < 0 && (n = in.read(buffer)) > 0) {
                request.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
            String target = request.substring(request.indexOf(" ") + 1, Math.max(request.indexOf(" HTTP/1."), 0));
            String reply = null;
            if (target.contains("/tv/app/SearchInst")) {
                StringBuilder apps = new StringBuilder();
                for (String app : mInstalledApps) {
                    apps.append(apps.length() == 0 ? "" : ",").append("{\"package\":\"").append(app)
                            .append("\",\"ver\":1,\"usr\":\"0\",\"flag\":\"0\",\"icon\":\"\"}");
                }
                reply = "123({\"apps\":[" + apps + "]})";
            } else if (target.contains("/tv/app/Download=") && target.contains("&")) {
                String url = target.substring(target.indexOf("Download=") + "Download=".length(), target.indexOf('&'));
                downloads.add(URLDecoder.decode(url, "UTF-8"));
                reply = "123({\"result\":\"ok\"})";
            }
            byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            String head = (reply == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the phone closed the connection
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
