/*
 * A JunkInfo of type TYPE_LARGE that also collects integer ids.
 */
package com.tencent.reading.file.gcboost.fileclean.model;

import java.util.ArrayList;
import java.util.List;

public class JunkIdInfo extends JunkInfo {
    public List<Integer> ids = new ArrayList<>();

    public JunkIdInfo() {
        super(TYPE_LARGE);
    }

    public void addId(int length) {
        ids.add(length);
    }

    /**
     * Adds the other's size field and appends its ids, keeping duplicates; its children and check
     * status are not copied.
     */
    public void mergeFrom(JunkIdInfo other) {
        this.size += other.size;
        this.ids.addAll(other.ids);
    }
}
