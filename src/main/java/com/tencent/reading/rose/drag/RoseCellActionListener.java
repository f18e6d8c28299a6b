package com.tencent.reading.rose.drag;

import android.view.View;

import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.rose.view.RoseListCellView;

/**
 * What a live-room cell tells its list when it is used: its images, its like button, a click
 * that opens the cell's action popup, and a change in the cell's size that moves the image
 * positions below it.
 */
public interface RoseCellActionListener {

    void onPositionsChanged();

    void onImageClick(int position, RoseDataAttachmentImageInfo imageInfo, View view);

    void onFirstImageClick(RoseComment comment, View view);

    void onLikeClick(RoseListCellView cell);

    void showPopup(RoseListCellView cell, View anchor, int settingImageHeight, boolean intelligence);
}
