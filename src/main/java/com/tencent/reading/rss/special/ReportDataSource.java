/*
 * Exposes grouped report data: how many groups there are, each group's children, the group objects
 * and their integer types.
 */
package com.tencent.reading.rss.special;

import com.tencent.reading.model.pojo.IdsAndItems;

public interface ReportDataSource {
    int getChildCount(int i);

    Object getChild(int i, int i2);

    IdsAndItems getGroup(int i);

    int getGroupCount();

    int getGroupType(int i);
}
