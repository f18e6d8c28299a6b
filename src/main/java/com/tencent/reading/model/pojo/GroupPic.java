/*
 * Serializable picture-group entry. It holds ids, a title, a description, a link, a large and a
 * small image, display sizes and a total count. The string getters return the fields through
 * StringUtils2.nullToEmpty, the image getters create an empty Image when the field is null, and
 * two checks report whether a description and a count are present.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class GroupPic implements Serializable {
    private static final long serialVersionUID = 5164110767666509794L;
    public String chlid;
    public String cid;
    public String desc;
    public String id;
    public String imgSrc;
    public boolean isShowWidthMargin;
    public String link;
    public Image pic;
    public int showHeight;
    public int showWidth;
    public Image smallPic;
    public String title;
    public int totalnum;

    public String getChlid() {
        return StringUtils2.nullToEmpty(this.chlid);
    }

    public String getCid() {
        return StringUtils2.nullToEmpty(this.cid);
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(this.desc);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public String getLink() {
        return StringUtils2.nullToEmpty(this.link);
    }

    public Image getPic() {
        // A missing image is replaced by a new blank Image that is stored in the field, so later
        // calls return the same instance.
        if (this.pic == null) {
            this.pic = new Image();
        }
        return this.pic;
    }

    public Image getSmallPic() {
        if (this.smallPic == null) {
            this.smallPic = new Image();
        }
        return this.smallPic;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public int getTotalnum() {
        return this.totalnum;
    }

    public boolean hasDesc() {
        // The raw desc field is tested, not getDesc(), so a null description gives false here.
        return !StringUtils2.isEmpty((CharSequence) this.desc);
    }

    public boolean hasNumTag() {
        // Only a strictly positive total counts, so 0 or a negative value gives false.
        return this.totalnum > 0;
    }
}
