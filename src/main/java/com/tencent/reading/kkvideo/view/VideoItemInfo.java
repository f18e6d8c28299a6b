/*
 * Exposes an item's vid, alg info and list position, and accepts a delete flag.
 */
package com.tencent.reading.kkvideo.view;

public interface VideoItemInfo {

    String getVid();

    String getAlgInfo();

    int getPosition();

    void setDeleteFlag(boolean delete);
}
