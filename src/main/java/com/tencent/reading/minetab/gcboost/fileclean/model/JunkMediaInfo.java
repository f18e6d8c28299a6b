/*
 * A junk node fixed to type 4 that also tracks file ids; merge adds another node's size and ids,
 * while addFileId leaves size unchanged.
 */
package com.tencent.reading.minetab.gcboost.fileclean.model;

import java.util.ArrayList;
import java.util.List;

public class JunkMediaInfo extends JunkInfo {
    List<Integer> fileIds = new ArrayList<>();

    public JunkMediaInfo() {
        super(4);
    }

    public void merge(JunkMediaInfo junkMediaInfo) {
        size += junkMediaInfo.size;
        fileIds.addAll(junkMediaInfo.fileIds);
    }

    public void addFileId(int fileId) {
        fileIds.add(fileId);
    }
}
