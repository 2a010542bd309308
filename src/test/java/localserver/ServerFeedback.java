package localserver;

/** What the local server keeps of the feedback sent to it (it serves no list of it), for the tests to read. */
public final class ServerFeedback {
    private ServerFeedback() {
    }

    public static String of(LocalServer server) {
        synchronized (server) {
            return server.state.feedback.toString();
        }
    }
}
