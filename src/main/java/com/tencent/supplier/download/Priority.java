/*
 * Three download priorities, each with an id from getValue and an index from getIndex.
 * intToPriority maps by declaration position, not by id, so 2 gives HIGH with id -1, and any value
 * outside 0 to 2 gives NORMAL.
 */
package com.tencent.supplier.download;

public enum Priority {

    NORMAL(0, 0),
    LOW(1, 1),
    HIGH(-1, 2);

    private final int id;
    private final int index;


    Priority(int id, int index) {
        this.id = id;
        this.index = index;
    }

    public static Priority intToPriority(int value) {
        if (value < 0 || value >= Priority.values().length) {
            return NORMAL;
        }
        return Priority.values()[value];
    }

    public int getIndex() {
        return this.index;
    }

    public int getValue() {
        return this.id;
    }
}
