/*
 * Keeps list elements in a backing array whose first size slots are in use. When an insert finds
 * the array full, it grows to (size*3)/2+1 slots. Reads and writes check the index against size
 * rather than array length, so spare capacity never shows as elements. EMPTY_LIST is made
 * immutable once in the static block and handed out through emptyList for any element type.
 */
package app.shared;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList<E> extends AbstractProtoList<E> implements RandomAccess {
    public static final ProtoArrayList<Object> EMPTY_LIST;

    static {
        ProtoArrayList<Object> emptyList = new ProtoArrayList<>(new Object[0], 0);
        EMPTY_LIST = emptyList;
        emptyList.makeImmutable();
    }

    public E[] array;
    public int size;

    public static <E> ProtoArrayList<E> emptyList() {
        return (ProtoArrayList<E>) EMPTY_LIST;
    }

    public static <E> E[] newArray(int length) {
        return (E[]) new Object[length];
    }

    /**
     * The given array is held directly, not copied. size must not exceed its length, since slots
     * below size are read as elements.
     */
    public ProtoArrayList(E[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public boolean add(E element) {
        ensureIsMutable();
        int i = this.size;
        E[] current = this.array;
        // A full list of 4 gets a 7-slot array, and a zero-length array grows to 1. The +1 keeps
        // an empty backing array from staying empty.
        if (i == current.length) {
            this.array = Arrays.copyOf(current, ((i * 3) / 2) + 1);
        }
        E[] target = this.array;
        int position = this.size;
        this.size = position + 1;
        target[position] = element;
        this.modCount++;
        return true;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + this.size;
    }

    @Override
    public E get(int index) {
        checkIndex(index);
        return this.array[index];
    }

    @Override
    public ProtoArrayList<E> mutableCopyWithCapacity(int capacity) {
        // The copy keeps size elements and pads the array to capacity. Asking for less than size
        // throws, since elements would be lost. For example, size 3 with capacity 10 gives a
        // 10-slot array holding 3 elements.
        if (capacity >= this.size) {
            return new ProtoArrayList<>(Arrays.copyOf(this.array, capacity), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        E[] current = this.array;
        E value = current[index];
        // Removing the last element needs no shift; otherwise each later element moves down one
        // slot.
        if (index < this.size - 1) {
            System.arraycopy(current, index + 1, current, index, (this.size - index) - 1);
        }
        this.size--;
        this.modCount++;
        return value;
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        checkIndex(index);
        E[] current = this.array;
        E originalValue = current[index];
        current[index] = element;
        this.modCount++;
        return originalValue;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        // index may equal size, which appends.
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        int i = this.size;
        E[] current = this.array;
        // With spare room, the tail shifts right in place. When the array is full, the two halves
        // are copied into the larger array around the gap at index, which avoids a second shift.
        if (i < current.length) {
            System.arraycopy(current, index, current, index + 1, i - index);
        } else {
            E[] newArray = newArray(((i * 3) / 2) + 1);
            System.arraycopy(this.array, 0, newArray, 0, index);
            System.arraycopy(this.array, index, newArray, index + 1, this.size - index);
            this.array = newArray;
        }
        this.array[index] = element;
        this.size++;
        this.modCount++;
    }
}
