// Stand-in for autobahn-android's WebSocketHandler (not served by Maven Central): what a connection reports, on the
// main thread.
package de.tavendo.autobahn;

public class WebSocketHandler {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
