package app.shared;

/**
 * Interface to denote a class that can have an operation cancelled.
 */
public interface Cancelable {

    /**
     * Stops the operation in progress. No result or failure is reported back.
     */
    void cancel();

}
