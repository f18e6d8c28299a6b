/*
 * Holds the ranking page data: hot comments, ranked people, the user's own entry, and a footer
 * text and image. convert flattens them into one ordered list of IRoseMsgBase items. Collection
 * getters swap null for an empty list or array and store it, so convert can test sizes without
 * null checks.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseRankTag;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoseRankTopList implements Serializable {
    private static final long serialVersionUID = 3756477364056347085L;
    String bottom_desc;
    RoseRankBottomImg bottom_img;
    List<RoseComment[]> comments;
    RosePeople[] people;
    String red_desc;
    RosePeople[] self;
    String self_rose_num;

    /**
     * The order is fixed: a hot tag with one CommentRowItem per comment row, then a top tag with
     * each person, then the first self entry, then the text item, then the image. For example, 2
     * comment rows, 3 people, 1 self entry and an incomplete image give 9 items: tag, 2 rows, tag,
     * 3 people, self, text.
     */
    public synchronized List<IRoseMsgBase> convert() {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (getComments().size() > 0) {
            arrayList.add(new RoseRankTag("TAG_HOT", "本场热议"));
            for (RoseComment[] roseCommentArr : getComments()) {
                arrayList.add(new CommentRowItem(roseCommentArr));
            }
        }
        if (getPeople().length > 0) {
            arrayList.add(new RoseRankTag("TAG_TOP10", "本场红人"));
            int i = 0;
            for (RosePeople rosePeople : getPeople()) {
                // setIndex changes the stored RosePeople objects themselves, giving positions 0,
                // 1, 2 and so on. Running convert again writes the same values.
                rosePeople.setIndex(i);
                arrayList.add(rosePeople);
                i++;
            }
            // This check is nested inside the people check, so a self entry appears only when at
            // least one ranked person exists. Only its first element is used.
            if (getSelf().length > 0) {
                RosePeople rosePeople2 = getSelf()[0];
                rosePeople2.setIndex(-999);
                arrayList.add(rosePeople2);
            }
        }
        // The text item is added unconditionally, even when both strings are empty.
        arrayList.add(new RoseRankDataConvertStringDesc(getBottom_desc(), getRed_desc()));
        if (getBottom_img().isOK()) {
            arrayList.add(getBottom_img());
        }
        return arrayList;
    }

    public String getSelf_rose_num() {
        return StringUtils2.nullToEmpty(this.self_rose_num);
    }

    public void setSelf_rose_num(String self_rose_num) {
        this.self_rose_num = self_rose_num;
    }

    public String getBottom_desc() {
        return StringUtils2.nullToEmpty(this.bottom_desc);
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public String getRed_desc() {
        return StringUtils2.nullToEmpty(this.red_desc);
    }

    public void setRed_desc(String red_desc) {
        this.red_desc = red_desc;
    }

    public RoseRankBottomImg getBottom_img() {
        if (this.bottom_img == null) {
            this.bottom_img = new RoseRankBottomImg();
        }
        return this.bottom_img;
    }

    public void setBottom_img(RoseRankBottomImg roseRankBottomImg) {
        this.bottom_img = roseRankBottomImg;
    }

    public List<RoseComment[]> getComments() {
        if (this.comments == null) {
            this.comments = new ArrayList();
        }
        return this.comments;
    }

    public void setComments(List<RoseComment[]> list) {
        this.comments = list;
    }

    public RosePeople[] getPeople() {
        if (this.people == null) {
            this.people = new RosePeople[0];
        }
        return this.people;
    }

    public void setPeople(RosePeople[] rosePeopleArr) {
        this.people = rosePeopleArr;
    }

    public RosePeople[] getSelf() {
        if (this.self == null) {
            this.self = new RosePeople[0];
        }
        return this.self;
    }

    public void setSelf(RosePeople[] rosePeopleArr) {
        this.self = rosePeopleArr;
    }
}
