package standin;

/**
 * One path of the stand-in's HTTP API. It computes the envelope (see Reply) from the request and
 * the server's state.
 */
public interface Endpoint {
    Object handle(Request request, StandInServer server);
}
