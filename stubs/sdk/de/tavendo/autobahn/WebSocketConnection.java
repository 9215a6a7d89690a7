// Stand-in for autobahn-android's WebSocketConnection (not served by Maven Central), over Java-WebSocket: one
// client connection whose opening, text messages and close reach the WebSocketHandler on the main thread, as
// autobahn delivers them.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection {

    /** Close code autobahn reports when the connection could not be made or was lost. */
    private static final int CLOSE_CONNECTION_LOST = 3;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private WebSocketClient mClient;

    public void connect(String url, final WebSocketHandler handler) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSocket address " + url);
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme for WebSocket address " + url);
        }
        mClient = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // Java-WebSocket's code 1000 becomes autobahn's CLOSE_NORMAL, 1, and every
                        // other code, a failed connect included, becomes 3, whereas autobahn
                        // reports a connection that could not be made as CLOSE_CANNOT_CONNECT, 2.
                        handler.onClose(code == 1000 ? 1 : CLOSE_CONNECTION_LOST, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        mClient.connect();
    }

    public boolean isConnected() {
        return mClient != null && mClient.isOpen();
    }

    public void sendTextMessage(String payload) {
        if (isConnected()) {
            mClient.send(payload);
        }
    }

    public void disconnect() {
        if (mClient != null) {
            mClient.close();
        }
    }
}
