package standin;

/**
 * One path of the stand-in's HTTP API. It computes the envelope (see Reply) from the request and
 * the server's state, or null when there is nothing at that path (HTTP 404).
 */
public interface Endpoint {
    Object handle(Request request, StandInServer server);
}
