/*
 * Lazily created singleton that starts and stops one shared ServiceDispatcher according to an
 * event-service type. Callers get it through Companion.getInstance, and ALL and FIREBASE both
 * drive the same dispatcher.
 */
package app.shared;

import com.torlevex.notificationcenter.enums.EventServiceType;

public final class EventServiceManager {

    public static EventServiceManager instance;
    public static final Companion Companion = new Companion();
    public final ServiceDispatcher dispatcher = new ServiceDispatcher();

    public final void start(EventServiceType type) {
        // Any type other than ALL or FIREBASE falls to default and leaves the dispatcher
        // untouched; stop follows the same mapping.
        switch (type) {
            case ALL:
                dispatcher.start();
                break;
            case FIREBASE:
                dispatcher.start();
                break;
            default:
                break;
        }
    }

    public final void stop(EventServiceType type) {
        switch (type) {
            case ALL:
                dispatcher.stop();
                break;
            case FIREBASE:
                dispatcher.stop();
                break;
            default:
                break;
        }
    }

    public static final class Companion {

        /**
         * Synchronized so two threads calling at once cannot both see null and create separate
         * managers; later calls return the stored instance.
         */
        public final synchronized EventServiceManager getInstance() {
            if (EventServiceManager.instance == null) {
                EventServiceManager.instance = new EventServiceManager();
            }
            return EventServiceManager.instance;
        }

        public Companion() {
        }
    }
}
