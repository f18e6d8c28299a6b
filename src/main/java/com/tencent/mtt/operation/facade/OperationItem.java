/*
 * Data for one entry in the operation panel: its label text and index, plus accessors for its
 * description and for the groups that make up its details.
 */
package com.tencent.mtt.operation.facade;

import java.util.List;

public class OperationItem {
    public String text;
    public int index;

    public String getText() {
        return "";
    }

    public List<OperationGroup> getDetails() {
        return null;
    }

    public String getDescription() {
        return "";
    }

}
