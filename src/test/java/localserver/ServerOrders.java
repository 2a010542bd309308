package localserver;

/** Sets where the local server's orders stand in their status steps, for the tests. */
public final class ServerOrders {
    private ServerOrders() {
    }

    /** Every order halfway through the given step (0 pending, ..., 3 on its way for a delivery) at the server's step length. */
    public static void atStep(LocalServer server, int step) {
        synchronized (server) {
            long start = System.currentTimeMillis() - step * server.statusStepMillis - server.statusStepMillis / 2;
            for (State.Order o : server.state.orders) {
                o.info.addProperty("preparedNowAt", start);
            }
        }
    }
}
