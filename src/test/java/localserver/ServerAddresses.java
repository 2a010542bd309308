package localserver;

/** Sets a field of every address the local server keeps, for the tests. */
public final class ServerAddresses {
    private ServerAddresses() {
    }

    public static void set(LocalServer server, String field, String value) {
        synchronized (server) {
            server.state.addresses.values().forEach(list -> list.forEach(a -> a.addProperty(field, value)));
        }
    }
}
