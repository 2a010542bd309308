package app.shared;

/**
 * The interface fixes no ordering, capacity or empty-queue behaviour for get.
 */
public interface ItemQueue {

    void add(pv2 item);

    pv2 get();

    void set(pv2[] items);

    void clear();

    int size();
}
