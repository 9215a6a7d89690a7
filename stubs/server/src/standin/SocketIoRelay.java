package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DataListener;
import com.corundumstudio.socketio.AckRequest;

import java.util.function.BiConsumer;

/**
 * The streamer chat: a socket.io endpoint (protocol of socket.io 1.x/2.x, as socket.io-client 1.0
 * speaks). A client joins the room given as "room" in its query; event "message" carries a JSON
 * string and is relayed to the whole room, its viewers on the chat WebSocket too, without the
 * streamer's session token ("sign").
 */
public class SocketIoRelay {

    private final SocketIOServer mServer;

    public SocketIoRelay(String host, int port, BiConsumer<String, Object> toRoom) {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port != 0 ? port : freePort(host));
        mServer = new SocketIOServer(config);
        mServer.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                String room = client.getHandshakeData().getSingleUrlParam("room");
                client.joinRoom(room == null ? "" : room);
            }
        });
        mServer.addEventListener("message", Object.class, new DataListener<Object>() {
            @Override
            public void onData(SocketIOClient client, Object data, AckRequest ack) {
                String room = client.getHandshakeData().getSingleUrlParam("room");
                JSONObject message = JSON.parseObject(String.valueOf(data));
                message.remove("sign");
                toRoom.accept(room == null ? "" : room, message);
            }
        });
    }

    private static int freePort(String host) {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName(host))) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop();
    }

    public int getPort() {
        return mServer.getConfiguration().getPort();
    }

    public void broadcastToRoom(String room, String text) {
        mServer.getRoomOperations(room).sendEvent("message", text);
    }
}
