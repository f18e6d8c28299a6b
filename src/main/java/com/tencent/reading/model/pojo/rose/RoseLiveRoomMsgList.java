/*
 * Holds three comment groups from the server, top, default and new, each an array of comment
 * arrays, and turns them into IRoseMsgBase lists by wrapping every inner array in a
 * RoseDataConvertComments. The convert methods and getNewNum are synchronized on the instance,
 * while the getters and setters are not. Each array getter replaces a null group with a stored
 * zero-length array, so loops over a missing group run zero times.
 */
package com.tencent.reading.model.pojo.rose;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.IRoseMsgBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoseLiveRoomMsgList implements Serializable {

    private static final long serialVersionUID = -5174566135656300302L;
    public RoseComment[][] top;
    /**
     * default and new are Java keywords, so the fields take other names and JSONField maps them to
     * the JSON keys "default" and "new".
     */
    @JSONField(name = "default") public RoseComment[][] _default;
    @JSONField(name = "new") public RoseComment[][] _new;
    public String bnext;

    /**
     * Adds top entries first, only when convertTop is true, then new entries, keeping each group's
     * order; the default group is never included. For example, 2 top and 3 new groups with
     * convertTop true give a list of 5.
     */
    public synchronized List<IRoseMsgBase> convert(boolean convertTop) {
        List<IRoseMsgBase> list = new ArrayList<IRoseMsgBase>();
        if (convertTop) {
            for (RoseComment[] roseComments : getTop()) {
                RoseDataConvertComments map = new RoseDataConvertComments(roseComments);
                list.add(map);
            }
        }
        for (RoseComment[] roseComments : get_new()) {
            RoseDataConvertComments map = new RoseDataConvertComments(roseComments);
            list.add(map);
        }
        return list;
    }

    /**
     * 转换普通消息列表
     */
    public synchronized List<IRoseMsgBase> convertDefaultList() {
        List<IRoseMsgBase> list = new ArrayList<IRoseMsgBase>();
        for (RoseComment[] roseComments : get_default()) {
            RoseDataConvertComments map = new RoseDataConvertComments(roseComments);
            list.add(map);
        }
        return list;
    }

    public synchronized List<IRoseMsgBase> convertNewList() {
        List<IRoseMsgBase> list = new ArrayList<IRoseMsgBase>();
        for (RoseComment[] roseComments : get_new()) {
            RoseDataConvertComments map = new RoseDataConvertComments(roseComments);
            list.add(map);
        }
        return list;
    }

    public synchronized List<IRoseMsgBase> convertTopList() {
        List<IRoseMsgBase> list = new ArrayList<IRoseMsgBase>();
        for (RoseComment[] roseComments : getTop()) {
            RoseDataConvertComments map = new RoseDataConvertComments(roseComments);
            list.add(map);
        }
        return list;
    }

    /**
     * 获取新消息数
     *
     * @param curTopmsgId 当前top消息id值
     */
    public synchronized int getNewNum(String curTopmsgId) {
        // A null or empty id counts nothing and returns 0.
        if (curTopmsgId == null || curTopmsgId.length() == 0)
            return 0;
        int num = 0;
        // Counts new groups ahead of the one whose last comment carries curTopmsgId; null, empty
        // or null-ended groups are skipped without counting. For example, groups a, b, c where c
        // ends in the current id return 2; if no group matches, the count of every valid group is
        // returned.
        for (RoseComment[] roseComments : get_new())
            if (roseComments != null && roseComments.length >= 1 && roseComments[roseComments.length - 1] != null) {
                if (curTopmsgId.equals(roseComments[roseComments.length - 1].getRose_data().getId()))
                    return num;
                num++;
            }
        return num;
    }

    public RoseComment[][] getTop() {
        if (top == null) {
            top = new RoseComment[0][0];
        }
        return top;
    }

    public RoseComment[][] get_default() {
        if (_default == null) {
            _default = new RoseComment[0][0];
        }
        return _default;
    }

    public RoseComment[][] get_new() {
        if (_new == null) {
            _new = new RoseComment[0][0];
        }
        return _new;
    }

    /**
     * True for any bnext other than null or "0", including an empty string.
     */
    public boolean hasNext() {
        return null != bnext && !bnext.equals("0");
    }

    public void setBnext(String bnext) {
        this.bnext = bnext;
    }

    public void setTop(RoseComment[][] top) {
        this.top = top;
    }

    public void set_default(RoseComment[][] _default) {
        this._default = _default;
    }

    public void set_new(RoseComment[][] _new) {
        this._new = _new;
    }
}
