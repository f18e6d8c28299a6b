/*
 * A serializable playlist for one topic, holding an ordered list of audio items plus the topic
 * item and its id. getNext and hasMore find an item by equals and look at the following index, and
 * getArticelAudioInfo reads by index; any index that ListUtils.isValidIndex rejects gives null or
 * false.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ZtAudioInfo implements Serializable {
    private static final long serialVersionUID = 5965250848347677767L;
    public List<ZtAudioItem> mArticelAudioInfoList = new ArrayList<>();
    public Item mZhuantiItem;
    public String zhuantiId;

    public ZtAudioItem getNext(ZtAudioItem current) {
        // An item absent from the list has an indexOf of -1, so i is 0 and the lookup falls on the
        // first position rather than failing.
        int i = this.mArticelAudioInfoList.indexOf(current) + 1;
        if (ListUtils.isValidIndex(this.mArticelAudioInfoList, i)) {
            return this.mArticelAudioInfoList.get(i);
        }
        return null;
    }

    public ZtAudioItem getArticelAudioInfo(int index) {
        if (ListUtils.isValidIndex(this.mArticelAudioInfoList, index)) {
            return this.mArticelAudioInfoList.get(index);
        }
        return null;
    }

    public boolean hasMore(ZtAudioItem item) {
        if (item == null) {
            return false;
        }
        int i = this.mArticelAudioInfoList.indexOf(item) + 1;
        return ListUtils.isValidIndex(this.mArticelAudioInfoList, i);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZtAudioInfo audioInfo = (ZtAudioInfo) o;
        // Equality ignores mZhuantiItem, so two infos with the same id and list match even when
        // their topic items differ.
        if (!Objects.equals(this.zhuantiId, audioInfo.zhuantiId) || !Objects.equals(this.mArticelAudioInfoList, audioInfo.mArticelAudioInfoList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.zhuantiId, this.mArticelAudioInfoList);
    }
}
