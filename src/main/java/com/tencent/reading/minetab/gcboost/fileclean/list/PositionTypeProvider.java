package com.tencent.reading.minetab.gcboost.fileclean.list;

/**
 * Tells JunkDetailListView how to show its docking header for the top row.
 */
public interface PositionTypeProvider {
    /**
     * @return 1: header of a collapsed group, 2: last child in group, 3: any other position
     */
    int getPositionType(int groupPosition, int childPosition);
}
