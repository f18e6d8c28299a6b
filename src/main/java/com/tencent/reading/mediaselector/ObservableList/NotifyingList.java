/*
 * Sends range-change notifications to ObservableCollection listeners. Each insert, remove or range
 * change is packed with a type code into a pooled RangeArgs and passed through BatchingList's
 * batchUpdate. The static dispatcher, handed to the superclass constructor, turns each type code
 * back into the matching ChangeCallback method. RangeArgs instances come from one synchronized
 * pool shared by every NotifyingList and are released after each update.
 */
package com.tencent.reading.mediaselector.ObservableList;

import androidx.core.util.Pools;

public class NotifyingList extends BatchingList<ObservableCollection.ChangeCallback, ObservableCollection, NotifyingList.RangeArgs> {

    private static final int INSERT = 1;
    private static final int REMOVE = 2;
    private static final int MOVE = 3;
    private static final int RANGE = 4;

    /**
     * Target is set to 0 because only the MOVE case in the dispatcher reads it.
     */
    public void insertRange(ObservableCollection collection, int index, int count) {
        batchUpdate(collection, INSERT, obtain(index, 0, count));
    }

    public void removeRange(ObservableCollection collection, int index, int count) {
        batchUpdate(collection, REMOVE, obtain(index, 0, count));
    }

    public void changeRange(ObservableCollection collection, int index, int count) {
        batchUpdate(collection, RANGE, obtain(index, 0, count));
    }

    /**
     * Position and count give the start and length of the affected span; target is read only for
     * MOVE.
     */
    static class RangeArgs {
        public int position;
        public int target;
        public int count;
    }

    /**
     * Static, so the pool is shared across all instances; being synchronized, it can be used from
     * more than one thread. It keeps at most 10 idle objects.
     */
    private static final Pools.SynchronizedPool<RangeArgs> POOL = new Pools.SynchronizedPool<>(10);

    /**
     * acquire returns null when the pool is empty, so a new object is made then. All three fields
     * are overwritten, so no values carry over from an earlier use.
     */
    private static RangeArgs obtain(int index, int target, int count) {
        RangeArgs args = POOL.acquire();
        if (args == null) {
            args = new RangeArgs();
        }
        args.position = index;
        args.target = target;
        args.count = count;
        return args;
    }

    @Override
    public synchronized void batchUpdate(ObservableCollection collection, int type, RangeArgs args) {
        // The args go back to the pool once the update returns, so callbacks must not keep them
        // afterwards.
        super.batchUpdate(collection, type, args);
        // Callers may pass null args; the dispatcher's default case does not read them, and null
        // is never released.
        if (args != null) {
            POOL.release(args);
        }
    }

    /**
     * Maps each type code to one ChangeCallback method.
     */
    private static final BatchingList.BatchCallback<ObservableCollection.ChangeCallback, ObservableCollection, RangeArgs>
            dispatcher = new BatchCallback<ObservableCollection.ChangeCallback, ObservableCollection, RangeArgs>() {
        @Override
        public void onDispatch(ObservableCollection.ChangeCallback changeCallback, ObservableCollection target, int type, RangeArgs args) {
            switch (type) {
                case MOVE:
                    changeCallback.onMoved(target, args.position, args.target, args.count);
                    break;
                case INSERT:
                    changeCallback.onInserted(target, args.position, args.count);
                    break;
                case REMOVE:
                    changeCallback.onRemoved(target, args.position, args.count);
                    break;
                case RANGE:
                    changeCallback.onRangeChanged(target, args.position, args.count);
                    break;
                // Any type code other than the four constants is reported as a whole-collection
                // change, with no range.
                default:
                    changeCallback.onChanged(target);
                    break;
            }
        }
    };

    public NotifyingList() {
        super(dispatcher);
    }
}
