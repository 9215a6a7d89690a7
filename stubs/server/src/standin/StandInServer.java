package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend hosts, on loopback only: the HTTP API (one Endpoint per path,
 * GET query or POST form / multipart alike), the viewer chat's plain WebSocket relay and the
 * streamer chat's socket.io relay. Its state lives in memory, seeded from one JSON file.
 *
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StandInServer
 * (optional arguments: seed file, HTTP port, WebSocket port, socket.io port; defaults
 * stubs/server/data/seed.json 8090 8091 8092). The config file is served at /mbinitcnf.json.
 */
public class StandInServer {

    public static final String HOST = "127.0.0.1";

    public final State state;
    private final Map<String, Endpoint> mEndpoints = new HashMap<String, Endpoint>();
    private HttpServer mHttp;
    private ChatRelay mChat;
    private SocketIoRelay mSocketIo;

    public StandInServer(Path seed) throws IOException {
        state = new State(seed);
        StartEndpoints.register(this);
        AccountEndpoints.register(this);
        SearchEndpoints.register(this);
        ChatEndpoints.register(this);
        RoomEndpoints.register(this);
        ListsEndpoints.register(this);
        EventEndpoints.register(this);
        PersonEndpoints.register(this);
        ChargeEndpoints.register(this);
        StreamEndpoints.register(this);
        WebEndpoints.register(this);
    }

    /** Serves path (without the leading slash; a trailing slash serves everything below it). */
    public void on(String path, Endpoint endpoint) {
        mEndpoints.put(path, endpoint);
    }

    /** Port 0 takes any free port. */
    public void start(int httpPort, int chatPort, int socketIoPort) throws Exception {
        mHttp = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        mHttp.createContext("/", this::serve);
        mHttp.start();
        mChat = new ChatRelay(new InetSocketAddress(HOST, chatPort));
        mChat.setRoomChat(new RoomChat(this));
        mChat.startAndWait();
        mSocketIo = new SocketIoRelay(HOST, socketIoPort, this::broadcast);
        mSocketIo.start();
    }

    public void stop() throws Exception {
        mHttp.stop(0);
        mChat.stop(1000);
        mSocketIo.stop();
    }

    /** Base of the HTTP API and of the config file, ending with "/". */
    public String baseUrl() {
        return "http://" + HOST + ":" + mHttp.getAddress().getPort() + "/";
    }

    public String configUrl() {
        return baseUrl() + "mbinitcnf.json";
    }

    /** The viewer chat's WebSocket for one room and user. */
    public String chatUrl(String room, String user) {
        return "ws://" + HOST + ":" + mChat.getPort() + "/?room=" + room + "&user=" + user;
    }

    /** The streamer chat's socket.io base (Paths.SOCKET_URL). */
    public String socketIoUrl() {
        return "http://" + HOST + ":" + mSocketIo.getPort() + "/";
    }

    /** Sends a server-made message (MessDto JSON) to every viewer and streamer of a room. */
    public void broadcast(String room, Object message) {
        String text = JSON.toJSONString(message);
        mChat.broadcastToRoom(room, text);
        mSocketIo.broadcastToRoom(room, text);
    }

    /** Cuts the viewer chat connections of a room, as a network drop would (tests call it). */
    public void dropChat(String room) {
        mChat.dropRoom(room);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            Endpoint endpoint = mEndpoints.get(path);
            if (endpoint == null && path.contains("/")) {
                endpoint = mEndpoints.get(path.substring(0, path.lastIndexOf('/') + 1));
            }
            Object answer = endpoint == null ? null : endpoint.handle(request, this);
            if (answer == null) {
                send(exchange, 404, "text/plain", ("nothing at " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else if (answer instanceof Html) {
                send(exchange, 200, "text/html; charset=utf-8", ((Html) answer).text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        Path seed = Paths.get(args.length > 0 ? args[0] : "stubs/server/data/seed.json");
        StandInServer server = new StandInServer(seed);
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8090,
                args.length > 2 ? Integer.parseInt(args[2]) : 8091,
                args.length > 3 ? Integer.parseInt(args[3]) : 8092);
        System.out.println("stand-in API     " + server.baseUrl());
        System.out.println("config (HOST)    " + server.configUrl());
        System.out.println("socket.io        " + server.socketIoUrl());
        System.out.println("chat WebSocket   " + server.chatUrl("{room}", "{user}"));
        Thread.currentThread().join();
    }
}
