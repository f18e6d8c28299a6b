/*
 * Keeps a list of items and runs a callback over each one, while allowing items to be removed from
 * inside that callback. During a batchUpdate, remove only sets a bit for the item's index:
 * markedLow holds indices 0–63 and markedHigh holds later blocks. This keeps the indices the
 * dispatch loop walks valid, and dispatch skips marked items. When the outermost batchUpdate
 * returns, marked items are deleted from the highest index down. add treats a marked item as
 * absent, so it can be re-added while its removal is pending.
 */
package com.tencent.reading.mediaselector.ObservableList;

import java.util.ArrayList;
import java.util.List;

public class BatchingList<C, T, A> implements Cloneable {
    private List<C> items = new ArrayList<>();
    /**
     * Number of batchUpdate calls now on the stack; remove only marks items while this is above
     * zero.
     */
    private int updateDepth;
    private long markedLow = 0;
    /**
     * Entry k holds the bits for indices (k+1)*64 through (k+1)*64+63; index 130, for example, is
     * bit 2 of entry 1.
     */
    private long[] markedHigh;
    private final BatchCallback<C, T, A> callback;

    public BatchingList(BatchCallback<C, T, A> callback) {
        this.callback = callback;
    }

    private void markBit(int index) {
        if (index < 64) {
            markedLow |= (long) 1 << index;
        } else {
            int high = index / 64 - 1;
            if (markedHigh == null) {
                // Since index < items.size(), items.size()/64 is at least high+1, so the array
                // always reaches slot high; e.g. 130 items and index 129 give length 2 and high 1.
                markedHigh = new long[items.size() / 64];
            } else if (markedHigh.length <= high) {
                long[] newLongs = new long[items.size() / 64];
                System.arraycopy(markedHigh, 0, newLongs, 0, markedHigh.length);
                markedHigh = newLongs;
            }
            markedHigh[high] |= (long) 1 << (index % 64);
        }
    }

    /**
     * Walks the block's 64 indices from the top down, with lastBit starting at bit 63, so each
     * removal leaves the lower, still pending indices of this block in place.
     */
    private void removeMarked(int baseIndex, long bits) {
        long  lastBit = 0x8000000000000000L;
        for (int i = baseIndex + 64 - 1; i >= baseIndex; i--) {
            if ((bits & lastBit) != 0) {
                items.remove(i);
            }
            lastBit >>>= 1;
        }
    }

    /**
     * Bit 0 of bits belongs to index, so callers pass the mask of the block that starts at index;
     * the tail range passes 0, so the bit shifting out past 64 positions has no effect there.
     */
    private void dispatchRange(T source, int type, A arg, int index, int end, long bits) {
        long bit = 1;
        for (int i = index; i < end; i++) {
            if ((bits & bit) == 0) {
                callback.onDispatch(items.get(i), source, type, arg);
            }
            bit <<= 1;
        }
    }

    private void dispatchFirst64(T source, int type, A arg) {
        dispatchRange(source, type, arg, 0, Math.min(64, items.size()), markedLow);
    }

    /**
     * Recurses down to block -1, the first 64 items, before dispatching block index, so items
     * reach the callback in list order.
     */
    private void dispatchFrom(T source, int type, A arg, int index) {
        if (index < 0) {
            dispatchFirst64(source, type, arg);
            return;
        }
        long bits = markedHigh[index];
        // For index 0 this covers items 64 up to min(size, 128).
        int s = (index + 1) * 64;
        int e = Math.min(items.size(), s + 64);
        dispatchFrom(source, type, arg, index - 1);
        dispatchRange(source, type, arg, s, e, bits);
    }

    /**
     * Every range end is computed before the first callback runs, so items appended by a callback
     * are not dispatched in this pass.
     */
    private void dispatchAll(T source, int type, A arg) {
        final int size = items.size();
        // The markedHigh blocks up to last end at 64*(last+2), and the final range covers the rest
        // with no marks; when markedHigh is null, last is -1 and the split falls at 64.
        int last = markedHigh == null ? -1 : markedHigh.length - 1;
        dispatchFrom(source, type, arg, last);
        dispatchRange(source, type, arg, 64 * (last + 2), size, 0);
    }

    /**
     * Receives each unmarked item together with the source, type and argument given to
     * batchUpdate.
     */
    public abstract static class BatchCallback<C, T, A> {
        public abstract void onDispatch(C item, T source, int type, A arg);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneList();
    }

    /**
     * Copies only items not marked for removal into a new list and resets marks and depth, so the
     * copy starts outside any batch; the callback reference is shared with the original. Returns
     * null if super.clone throws.
     */
    public synchronized BatchingList<C, T, A> cloneList() {
        BatchingList<C, T, A> cloned = null;
        try {
            //noinspection unchecked
            cloned = (BatchingList<C, T, A>) super.clone();
            cloned.markedLow = 0;
            cloned.markedHigh = null;
            cloned.updateDepth = 0;
            cloned.items = new ArrayList<>();
            int l = items.size();
            for (int i = 0; i < l; i++) {
                if (!isMarked(i)) {
                    cloned.items.add(items.get(i));
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloned;
    }

    public synchronized void add(C data) {
        // lastIndexOf finds the newest occurrence, and the item is appended when it is absent or
        // when that occurrence is only marked, so a pending removal does not block a re-add.
        int i = items.lastIndexOf(data);
        if (i < 0 || isMarked(i)) {
            items.add(data);
        }
    }

    public synchronized void batchUpdate(T source, int type, A arg) {
        // Java monitors are reentrant, so a callback on the same thread may call add, remove or
        // batchUpdate again; only the outermost call, once depth is back to 0, purges marked
        // items.
        updateDepth++;

        dispatchAll(source, type, arg);

        updateDepth--;
        if (updateDepth == 0) {
            if (markedHigh != null) {
                // Blocks are purged from the highest downward and markedLow last, so removing
                // items never shifts an index that is still waiting to be removed.
                for (int i = markedHigh.length - 1; i >= 0; i--) {
                    long bits = markedHigh[i];
                    if (bits != 0) {
                        removeMarked((i + 1) * 64, bits);
                        markedHigh[i] = 0;
                    }
                }
            }
            if (markedLow != 0) {
                removeMarked(0, markedLow);
                markedLow = 0;
            }
        }
    }

    /**
     * Indices past the allocated markedHigh range count as unmarked.
     */
    private boolean isMarked(int index) {
        if (index < 64) {
            return (markedLow & (long) 1 << index) != 0;
        }

        if (markedHigh == null) {
            return false;
        }

        int high = index / 64 - 1;
        if (high >= markedHigh.length) {
            return false;
        }
        return (markedHigh[high] & (long) 1 << (index % 64)) != 0;
    }

    /**
     * Outside a batch the first equal item is removed at once. Inside a batch only the last equal
     * item is marked, and nothing happens if it is absent.
     */
    public synchronized void remove(C data) {
        if (updateDepth == 0) {
            items.remove(data);
        } else {
            int i = items.lastIndexOf(data);
            if (i >= 0) {
                markBit(i);
            }
        }
    }
}
