// Stand-in for autobahn-android's WebSocketException (not served by Maven Central): a connection could not be made.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
