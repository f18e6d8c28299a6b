/*
 * Row carrying the ranking note text, added first by FansListDataSource.
 */
package com.tencent.reading.mediacenter.fanslist;

public class FansNoteInfo {
    public String note;
}
