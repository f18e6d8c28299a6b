/*
 * Records a downloaded channel name with its list of items, identified by the channel name alone.
 * getDownloadedItems replaces a null list with a new ArrayList and keeps it, so items added to the
 * returned list stay in this object.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfflinePreview implements Serializable {

    private static final long serialVersionUID = 8263189505378538711L;

    public OfflinePreview() {
    }

    public OfflinePreview(String downloadedChannel) {
        this.downloadedChannel = downloadedChannel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        OfflinePreview other = (OfflinePreview) o;
        // A null or empty channel makes equals return false against any other object, so two
        // previews with an empty channel stay distinct in a set. The identity check above still
        // makes each preview equal to itself.
        if (downloadedChannel == null || downloadedChannel.length() == 0) {
            return false;
        } else if (!downloadedChannel.equals(other.downloadedChannel))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return downloadedChannel == null ? 0 : downloadedChannel.hashCode();
    }

    /** 已下载频道 */
    String downloadedChannel;
    /** 已下载频道 的内容 */
    List<Item> downloadedItems;

    public String getDownloadedChannel() {
        return StringUtils2.nullToEmpty(downloadedChannel);
    }

    public List<Item> getDownloadedItems() {
        if (downloadedItems == null) {
            downloadedItems = new ArrayList<Item>();
        }
        return downloadedItems;
    }

    public void setDownloadedChannel(String downloadedChannel) {
        this.downloadedChannel = downloadedChannel;
    }

    public void setDownloadedItems(List<Item> downloadedItems) {
        this.downloadedItems = downloadedItems;
    }

}
