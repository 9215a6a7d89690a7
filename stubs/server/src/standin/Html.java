package standin;

/**
 * An answer that is a web page (served as text/html) rather than a JSON envelope.
 */
public final class Html {

    public final String text;

    public Html(String text) {
        this.text = text;
    }
}
