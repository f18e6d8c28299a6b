/*
 * Sends list change events (insert, remove, range change) to every registered ItemKey through
 * BatchingList, so a key can unregister itself while it is being notified. Each event's positions
 * travel in an Operation taken from a shared pool before dispatch. The Operation is returned to
 * the pool once the whole dispatch has finished.
 */
package com.tencent.reading.mediaselector.ObservableList;

import androidx.core.util.Pools;

public class ItemChangeBatcher extends BatchingList<ObservableListSource.ItemKey, ObservableListSource, ItemChangeBatcher.Operation> {

    /**
     * Event payload whose fields are overwritten on every reuse, so a callback must not keep it
     * after onDispatch returns.
     */
    static class Operation {
        public int fromPosition;
        public int toPosition;
        public int count;
    }

    /**
     * Holds up to 10 idle Operations shared by all batchers; a release made when the pool is
     * already full is dropped.
     */
    private static final Pools.SynchronizedPool<Operation> pool = new Pools.SynchronizedPool<>(10);

    private static final BatchCallback<ObservableListSource.ItemKey, ObservableListSource, Operation> callback2
            = new BatchingList.BatchCallback<ObservableListSource.ItemKey, ObservableListSource, Operation>() {
        @Override
        public void onDispatch(ObservableListSource.ItemKey key, ObservableListSource source, int type, Operation operation) {
            // Type codes are 1 insert, 2 remove, 3 move and 4 range change. Any other code becomes
            // onChanged, the only branch that does not read operation.
            switch (type) {
                case 1:
                    key.onItemRangeInserted(source, operation.fromPosition, operation.count);
                    break;
                case 2:
                    key.onItemRangeRemoved(source, operation.fromPosition, operation.count);
                    break;
                case 3:
                    key.onItemRangeMoved(source, operation.fromPosition, operation.toPosition,
                            operation.count);
                    break;
                case 4:
                    key.onItemRangeChanged(source, operation.fromPosition, operation.count);
                    break;
                default:
                    key.onChanged(source);
                    break;
            }
        }
    };


    private static Operation obtain(int fromPosition, int toPosition, int count) {
        Operation operation = pool.acquire();
        if (operation == null) {
            operation = new Operation();
        }
        operation.fromPosition = fromPosition;
        operation.toPosition = toPosition;
        operation.count = count;

        return operation;
    }

    public ItemChangeBatcher() {
        super(callback2);
    }

    /**
     * toPosition has no meaning for insert, remove or change events and is set to 0.
     */
    public void add(ObservableListSource source, int position, int count) {
        batchUpdate(source, 1, obtain(position, 0, count));
    }

    @Override
    public synchronized void batchUpdate(ObservableListSource source, int type, Operation operation) {
        super.batchUpdate(source, type, operation);
        if (operation != null) {
            pool.release(operation);
        }
    }

    public void remove(ObservableListSource source, int position, int count) {
        batchUpdate(source, 2, obtain(position, 0, count));
    }

    public void update(ObservableListSource source, int position, int count) {
        batchUpdate(source, 4, obtain(position, 0, count));
    }
}
