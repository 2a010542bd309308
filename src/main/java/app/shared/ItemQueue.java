/*
 * Contract for a container of ExoPlayer Allocation buffers; implementations decide ordering and
 * storage.
 */
package app.shared;

import com.google.android.exoplayer2.upstream.Allocation;

public interface ItemQueue {

    void add(Allocation item);

    Allocation get();

    void set(Allocation[] items);

    void clear();

    int size();
}
