/*
 * Only add(K) is overridden to trim the list. Each single add appends first and then removes as
 * many elements from the front as it takes to return to maxSize.
 */
package app.ui.timetable;

import java.util.ArrayList;

// Extension of ArrayList with a maximum size; adding beyond it drops the oldest elements.
public final class BoundedList<K> extends ArrayList<K> {
    private final int maxSize;


    public int baseSize() {
        return super.size();
    }

    @Override
    public boolean add(
            K k
    ) {
        boolean result = super.add(k);
        if (size() > maxSize) {
            // With maxSize 3 and four elements, removeRange(0, 1) drops index 0, the oldest entry.
            // With maxSize 0, every added element is removed at once.
            removeRange(0, size() - maxSize);
        }
        return result;
    }

    public Object removeInternal(int index) {
        return super.remove(index);
    }

    @Override
    public final K remove(
            int index
    ) {
        return (K) removeInternal(index);
    }

    public BoundedList(int maxSize) {
        super();
        this.maxSize = maxSize;
    }

    @Override
    public final int size() {
        return this.baseSize();
    }
}
