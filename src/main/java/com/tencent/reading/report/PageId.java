/*
 * Holds only PersonCenterTabIndex, an empty nested annotation type with no members.
 */
package com.tencent.reading.report;

public class PageId {

    public @interface PersonCenterTabIndex {
    }

}
