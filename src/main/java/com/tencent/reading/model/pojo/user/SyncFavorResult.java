/*
 * The compared favourites that need syncing, split into records to add and records to delete, plus
 * a ret code. Both list getters create an empty list on first access and store it, so callers can
 * add entries without null checks.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 比对好的需要同步的收藏记录
 */
public class SyncFavorResult implements Serializable {

    private static final long serialVersionUID = 2563071781055231022L;

    /**
     * 需要新增的收藏记录
     */
    private List<SyncFavorResultItem> add;

    /**
     * 需要删除的收藏记录
     */
    private List<SyncFavorResultItem> del;

    private String ret;

    public List<SyncFavorResultItem> getAdd() {
        // The list is stored in the field, so entries added by the caller persist. After
        // setAdd(null), the next call creates a fresh empty list.
        if (add == null) {
            add = new ArrayList<>();
        }
        return add;
    }

    public List<SyncFavorResultItem> getDel() {
        // Follows the same lazy creation and storage as getAdd.
        if (del == null) {
            del = new ArrayList<>();
        }
        return del;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public void setAdd(List<SyncFavorResultItem> add) {
        this.add = add;
    }

    public void setDel(List<SyncFavorResultItem> del) {
        this.del = del;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

}
