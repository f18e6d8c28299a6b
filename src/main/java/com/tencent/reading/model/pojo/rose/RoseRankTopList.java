/*
 * Turns the ranking payload into one flat list of IRoseMsgBase items for display, in this order: a
 * hot-discussion tag with its comment groups, a top-people tag with the people, the current user,
 * a footer text item and the bottom image. The getters replace null fields with empty containers
 * and store them, so convert and its callers never see null collections.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoseRankTopList implements Serializable {

    private static final long serialVersionUID = 3756477364056347085L;
    public String bottom_desc;
    public RoseRankBottomImg bottom_img;
    public List<RoseComment[]> comments; // 本场热议
    public RosePeople[] people; // 十大红人
    public String red_desc;
    public RosePeople[] self; // 我
    public String self_rose_num;

    /**
     * Synchronized on this object; through the getters it also writes to the fields, and it
     * changes the index of each RosePeople it adds.
     */
    public synchronized List<IRoseMsgBase> convert() {

        List<IRoseMsgBase> list = new ArrayList<IRoseMsgBase>();

        if (getComments().size() > 0) {
            list.add(new RoseRankTag("TAG_HOT", "本场热议"));

            for (RoseComment[] comments : getComments()) {
                list.add(new RoseDataConvertComments(comments));
            }
        }

        // Example: three people and one self entry give the tag, then indexes 0, 1 and 2, then
        // self at -999; with an empty people array the self entry is skipped as well.
        if (getPeople().length > 0) {
            list.add(new RoseRankTag("TAG_TOP10", "本场红人"));
            // 当前榜单的数据
            int index = 0;
            for (RosePeople people : getPeople()) {
                people.setIndex(index);
                list.add(people);
                index++;
            }
            // 当前人的数据
            if (getSelf().length > 0) {
                // Only the first element of self is used; any further entries are ignored.
                RosePeople selfPeople = getSelf()[0];
                selfPeople.setIndex(-999);
                list.add(selfPeople);
            }
        }
        // The footer item is always added, even when both of its texts are empty.
        list.add(new RoseRankDataConvertStringDesc(getBottom_desc(), getRed_desc()));
        // The image is appended only when both its day and night values are non-empty.
        if (getBottom_img().isOK()) {
            list.add(getBottom_img());
        }
        return list;
    }

    public String getSelf_rose_num() {
        return StringUtils.nullToZero(self_rose_num);
    }

    public void setSelf_rose_num(String self_rose_num) {
        this.self_rose_num = self_rose_num;
    }

    public String getBottom_desc() {
        return StringUtils.nullToEmpty(bottom_desc);
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public String getRed_desc() {
        return StringUtils.nullToEmpty(red_desc);
    }

    public void setRed_desc(String red_desc) {
        this.red_desc = red_desc;
    }

    public RoseRankBottomImg getBottom_img() {
        if (null == bottom_img) {
            bottom_img = new RoseRankBottomImg();
        }
        return bottom_img;
    }

    public void setBottom_img(RoseRankBottomImg bottom_img) {
        this.bottom_img = bottom_img;
    }

    public List<RoseComment[]> getComments() {
        if (comments == null) {
            comments = new ArrayList<RoseComment[]>();
        }
        return comments;
    }

    public void setComments(List<RoseComment[]> comments) {
        this.comments = comments;
    }

    public RosePeople[] getPeople() {
        if (people == null) {
            people = new RosePeople[0];
        }
        return people;
    }

    public void setPeople(RosePeople[] people) {
        this.people = people;
    }

    public RosePeople[] getSelf() {
        if (self == null) {
            self = new RosePeople[0];
        }
        return self;
    }

    public void setSelf(RosePeople[] self) {
        this.self = self;
    }

}
