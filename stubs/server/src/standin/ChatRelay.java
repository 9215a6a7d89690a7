package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The viewer chat: a plain WebSocket whose URL (…/?room=R&user=U) the API hands out. Each text
 * frame is relayed to every connection of the same room, the sender included.
 */
public class ChatRelay extends WebSocketServer {

    private final CountDownLatch mStarted = new CountDownLatch(1);
    private RoomChat mRoomChat;

    public ChatRelay(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        mStarted.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String room = "";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("room=")) {
                    room = pair.substring(5);
                }
            }
        }
        conn.setAttachment(room);
    }

    /** The room's rules for what viewers send (RoomChat); without them frames are relayed as sent. */
    void setRoomChat(RoomChat roomChat) {
        mRoomChat = roomChat;
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (mRoomChat != null) {
            mRoomChat.onFrame(conn, (String) conn.getAttachment(), message);
            return;
        }
        broadcastToRoom((String) conn.getAttachment(), message);
    }

    public void broadcastToRoom(String room, String text) {
        for (WebSocket conn : getConnections()) {
            if (room.equals(conn.getAttachment()) && conn.isOpen()) {
                conn.send(text);
            }
        }
    }

    void dropRoom(String room) {
        for (WebSocket conn : getConnections()) {
            if (room.equals(conn.getAttachment())) {
                conn.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped");
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }
}
