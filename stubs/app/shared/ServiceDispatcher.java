package app.shared;

/**
 * Stands in for the notification centre's event listener on Firebase, which is not served:
 * starting and stopping it connects to nothing.
 */
public class ServiceDispatcher {

    public void start() {
    }

    public void stop() {
    }
}
