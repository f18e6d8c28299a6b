/*
 * Holds one skin entry's appearance values: colour strings, asset strings with companion _md5
 * strings, and int system_type flags, in separate sets for the default bar and the _video, _life
 * and _me variants, plus start and end longs. Instances travel through Java serialization, which
 * keeps every field, or through a Parcel. With a Parcel, the protected constructor must read
 * values in exactly the order writeToParcel writes them. Only part of the fields take part in the
 * Parcel round trip; the others come back with their defaults.
 */
package com.tencent.reading.rss.titlebar;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AppSkinInfo implements Parcelable, Serializable {
    /**
     * These are the two values a system_type field is given here, and every system_type field
     * starts at SYSTEM_BLACK, that is 1. Both are non-final statics, so each new instance copies
     * whatever SYSTEM_BLACK holds at construction time.
     */
    public static int SYSTEM_BLACK = 1;
    public static int SYSTEM_WHITE = 0;
    /**
     * Java serialization checks this value; changing it makes previously serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -513362240035487440L;
    /**
     * age and appver, like likeLottie, likeLottie_md5, both publish_weibo colours and both
     * header_bg_hide_when_collapse ints, are neither written nor read by the Parcel methods, so
     * after a Parcel round trip they hold null or 0.
     */
    public String age;
    public String appver;
    public String channel_bar_bg;
    public String channel_bar_bg_color;
    public String channel_bar_bg_color_life;
    public String channel_bar_bg_color_video;
    public String channel_bar_bg_md5;
    public String channel_bar_bg_md5_video;
    public String channel_bar_bg_video;
    public String channel_bar_bottom_divider_color;
    public String channel_bar_bottom_divider_color_life;
    public String channel_bar_bottom_divider_color_video;
    public String commentBtn;
    public String commentBtn_md5;
    /**
     * Raw-typed Creator whose Parcelable entry points delegate to the typed helpers below, so
     * unparceling always goes through the protected Parcel constructor and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<AppSkinInfo> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return newInstanceFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newInstanceArray(i);
        }

        public AppSkinInfo newInstanceFromParcel(Parcel parcel) {
            return new AppSkinInfo(parcel);
        }

        public AppSkinInfo[] newInstanceArray(int i) {
            return new AppSkinInfo[i];
        }
    };
    public long end;
    public String font_color;
    public String font_color_life;
    public String font_color_video;
    public String header_bg;
    public int header_bg_hide_when_collapse_kuaibao;
    public int header_bg_hide_when_collapse_video;
    public String header_bg_life;
    public String header_bg_life_md5;
    public String header_bg_md5;
    public String header_bg_video;
    public String header_bg_video_md5;
    public String like_normal;
    public String like_normal_md5;
    public String like_select;
    public String like_select_md5;
    public String likeLottie;
    public String likeLottie_md5;
    public String list_divider_content;
    public String list_divider_font_color;
    public String list_divider_icon;
    public String list_divider_icon_md5;
    public String logo;
    public String logo_md5;
    public String nav_color;
    public String nav_color_life;
    public String nav_color_video;
    public String plus_color;
    public String publish_weibo_background_color;
    public String publish_weibo_text_color;
    public String refresh_bar_color;
    public String refresh_bar_font_color;
    public String right_shadow_view_end_color;
    public String right_shadow_view_end_color_life;
    public String right_shadow_view_end_color_video;
    public String right_shadow_view_start_color;
    public String right_shadow_view_start_color_life;
    public String right_shadow_view_start_color_video;
    public String search_bg_color;
    public String search_bg_color_video;
    public String search_font_color;
    public String search_font_color_video;
    public String search_icon_color;
    public String search_icon_color_video;
    public String selected_color;
    public String selected_color_life;
    public String selected_color_video;
    public String shareBtn;
    public String shareBtn_md5;
    public long start;
    /**
     * Default for the four system_type fields; after the no-arg constructor they read 1, while
     * every string is null and start, end and the header_bg_hide ints are 0.
     */
    public int system_type = SYSTEM_BLACK;
    public int system_type_life = SYSTEM_BLACK;
    public int system_type_me = SYSTEM_BLACK;
    public int system_type_video = SYSTEM_BLACK;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public AppSkinInfo() {
    }

    /**
     * Mirrors writeToParcel read for read, and each value is taken from the Parcel's current
     * position. Moving, adding or dropping a line here without the same change there shifts every
     * later field, putting strings into the wrong fields or misreading the int and long slots.
     */
    protected AppSkinInfo(Parcel parcel) {
        this.system_type = parcel.readInt();
        this.logo = parcel.readString();
        this.logo_md5 = parcel.readString();
        this.header_bg = parcel.readString();
        this.header_bg_md5 = parcel.readString();
        this.search_font_color = parcel.readString();
        this.search_bg_color = parcel.readString();
        this.search_icon_color = parcel.readString();
        this.channel_bar_bg_color = parcel.readString();
        this.channel_bar_bg = parcel.readString();
        this.channel_bar_bg_md5 = parcel.readString();
        this.font_color = parcel.readString();
        this.selected_color = parcel.readString();
        this.nav_color = parcel.readString();
        this.plus_color = parcel.readString();
        this.right_shadow_view_start_color = parcel.readString();
        this.right_shadow_view_end_color = parcel.readString();
        this.channel_bar_bottom_divider_color = parcel.readString();
        // The video block opens with its int flag, and the same int-then-strings shape repeats
        // below for the life block and for system_type_me.
        this.system_type_video = parcel.readInt();
        this.header_bg_video = parcel.readString();
        this.header_bg_video_md5 = parcel.readString();
        this.search_font_color_video = parcel.readString();
        this.search_bg_color_video = parcel.readString();
        this.search_icon_color_video = parcel.readString();
        this.channel_bar_bg_color_video = parcel.readString();
        this.channel_bar_bg_video = parcel.readString();
        this.channel_bar_bg_md5_video = parcel.readString();
        this.font_color_video = parcel.readString();
        this.selected_color_video = parcel.readString();
        this.nav_color_video = parcel.readString();
        this.right_shadow_view_start_color_video = parcel.readString();
        this.right_shadow_view_end_color_video = parcel.readString();
        // The two life shadow colours sit inside the video block in both methods, not in the life
        // block below, and must stay at this position.
        this.right_shadow_view_start_color_life = parcel.readString();
        this.right_shadow_view_end_color_life = parcel.readString();
        this.channel_bar_bottom_divider_color_video = parcel.readString();
        this.system_type_life = parcel.readInt();
        this.header_bg_life = parcel.readString();
        this.header_bg_life_md5 = parcel.readString();
        this.channel_bar_bg_color_life = parcel.readString();
        this.font_color_life = parcel.readString();
        this.selected_color_life = parcel.readString();
        this.nav_color_life = parcel.readString();
        this.channel_bar_bottom_divider_color_life = parcel.readString();
        // system_type_me is the only me-specific value; the strings after it carry no variant
        // suffix.
        this.system_type_me = parcel.readInt();
        this.refresh_bar_color = parcel.readString();
        this.refresh_bar_font_color = parcel.readString();
        this.list_divider_icon = parcel.readString();
        this.list_divider_icon_md5 = parcel.readString();
        this.list_divider_content = parcel.readString();
        this.list_divider_font_color = parcel.readString();
        this.shareBtn = parcel.readString();
        this.shareBtn_md5 = parcel.readString();
        this.commentBtn = parcel.readString();
        this.commentBtn_md5 = parcel.readString();
        this.like_select = parcel.readString();
        this.like_select_md5 = parcel.readString();
        this.like_normal = parcel.readString();
        this.like_normal_md5 = parcel.readString();
        // start and end are the last values and both are longs, so readLong here must match
        // writeLong there.
        this.start = parcel.readLong();
        this.end = parcel.readLong();
    }

    /**
     * Writes the sequence the Parcel constructor reads: system_type and the base strings,
     * system_type_video and the video strings, system_type_life and the life strings, then
     * system_type_me, the list and button strings, and finally start and end. The flags argument
     * is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.system_type);
        parcel.writeString(this.logo);
        parcel.writeString(this.logo_md5);
        parcel.writeString(this.header_bg);
        parcel.writeString(this.header_bg_md5);
        parcel.writeString(this.search_font_color);
        parcel.writeString(this.search_bg_color);
        parcel.writeString(this.search_icon_color);
        parcel.writeString(this.channel_bar_bg_color);
        parcel.writeString(this.channel_bar_bg);
        parcel.writeString(this.channel_bar_bg_md5);
        parcel.writeString(this.font_color);
        parcel.writeString(this.selected_color);
        parcel.writeString(this.nav_color);
        parcel.writeString(this.plus_color);
        parcel.writeString(this.right_shadow_view_start_color);
        parcel.writeString(this.right_shadow_view_end_color);
        parcel.writeString(this.channel_bar_bottom_divider_color);
        parcel.writeInt(this.system_type_video);
        parcel.writeString(this.header_bg_video);
        parcel.writeString(this.header_bg_video_md5);
        parcel.writeString(this.search_font_color_video);
        parcel.writeString(this.search_bg_color_video);
        parcel.writeString(this.search_icon_color_video);
        parcel.writeString(this.channel_bar_bg_color_video);
        parcel.writeString(this.channel_bar_bg_video);
        parcel.writeString(this.channel_bar_bg_md5_video);
        parcel.writeString(this.font_color_video);
        parcel.writeString(this.selected_color_video);
        parcel.writeString(this.nav_color_video);
        parcel.writeString(this.right_shadow_view_start_color_video);
        parcel.writeString(this.right_shadow_view_end_color_video);
        // Matching the reader, the life shadow colours are written between the video shadow
        // colours and the video divider colour.
        parcel.writeString(this.right_shadow_view_start_color_life);
        parcel.writeString(this.right_shadow_view_end_color_life);
        parcel.writeString(this.channel_bar_bottom_divider_color_video);
        parcel.writeInt(this.system_type_life);
        parcel.writeString(this.header_bg_life);
        parcel.writeString(this.header_bg_life_md5);
        parcel.writeString(this.channel_bar_bg_color_life);
        parcel.writeString(this.font_color_life);
        parcel.writeString(this.selected_color_life);
        parcel.writeString(this.nav_color_life);
        parcel.writeString(this.channel_bar_bottom_divider_color_life);
        parcel.writeInt(this.system_type_me);
        parcel.writeString(this.refresh_bar_color);
        parcel.writeString(this.refresh_bar_font_color);
        parcel.writeString(this.list_divider_icon);
        parcel.writeString(this.list_divider_icon_md5);
        parcel.writeString(this.list_divider_content);
        parcel.writeString(this.list_divider_font_color);
        parcel.writeString(this.shareBtn);
        parcel.writeString(this.shareBtn_md5);
        parcel.writeString(this.commentBtn);
        parcel.writeString(this.commentBtn_md5);
        parcel.writeString(this.like_select);
        parcel.writeString(this.like_select_md5);
        parcel.writeString(this.like_normal);
        parcel.writeString(this.like_normal_md5);
        // Any value added after these two must be read after end in the constructor as well.
        parcel.writeLong(this.start);
        parcel.writeLong(this.end);
    }
}
