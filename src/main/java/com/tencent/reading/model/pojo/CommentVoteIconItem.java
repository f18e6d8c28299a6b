/*
 * Describes one vote icon option for comments: an id, a title, static and animated image URLs for
 * day and night, a count kept as a string, a voice URL and an surl. It travels by Parcel or by
 * Java serialization. The Parcel constructor and writeToParcel handle the eight strings in the
 * same order, so any new field must be added at the same position in both.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * vote icon Item
 * 
 */
public class CommentVoteIconItem implements Parcelable, Serializable {

	private static final long serialVersionUID = -2249155906430890378L;

	private String id;

	private String title;

	private String url;

	private String gif_url;
	
	/**
	 * The count is held as text, not a number, so any arithmetic on it must parse it first.
	 */
	private String count;
	
	private String gif_url_night;
	
	private String voice_url; //投票语音
	
	private String surl; //打分那个大赞
	
	public static final Parcelable.Creator<CommentVoteIconItem> CREATOR = new Parcelable.Creator<CommentVoteIconItem>() {
		public CommentVoteIconItem createFromParcel(Parcel source) {
			return new CommentVoteIconItem(source);
		}

		public CommentVoteIconItem[] newArray(int size) {
			return new CommentVoteIconItem[size];
		}
	};

	public CommentVoteIconItem() {

	}
	
	/**
	 * The order must mirror writeToParcel: id, title, url, gif_url, count, gif_url_night,
	 * voice_url, surl.
	 */
	CommentVoteIconItem(Parcel p) {
		id = p.readString();
		title = p.readString();
		url = p.readString();
		gif_url = p.readString();
		count = p.readString();
		gif_url_night = p.readString();
		voice_url = p.readString();
		surl = p.readString();
	}


	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(gif_url);
		dest.writeString(count);
		dest.writeString(gif_url_night);
		dest.writeString(voice_url);
		dest.writeString(surl);
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return StringUtils2.nullToEmpty(id);
	}
	/**
	 * @return the title
	 */
	public String getTitel() {
		return StringUtils2.nullToEmpty(title);
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return StringUtils2.nullToEmpty(url);
	}
	
	public String getCount() {
		// This is the one getter in the class that goes through StringUtils2.orNull rather than
		// nullToEmpty, so a missing count is handled by that helper's rule.
		return StringUtils2.orNull(count);
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the surl
	 */
	public String getSurl() {
		return StringUtils2.nullToEmpty(surl);
	}
	/**
	 * @param surl the surl to set
	 */
	public void setSurl(String surl) {
		this.surl = surl;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}
	
	public void setGifUrl(String gif_url) {
		this.gif_url = gif_url;
	}

	/**
	 * gif_url is accessed through setGifUrl and getGifUrl, while gif_url_night keeps underscore
	 * names; search for both forms when renaming.
	 */
	public String getGifUrl() {
		return StringUtils2.nullToEmpty(gif_url);
	}

	public String getGif_url_night() {
		return StringUtils2.nullToEmpty(gif_url_night);
	}

	public void setGif_url_night(String gif_url_night) {
		this.gif_url_night = gif_url_night;
	}

	public String getVoice_url() {
		return StringUtils2.nullToEmpty(voice_url);
	}

	public void setVoice_url(String voice_url) {
		this.voice_url = voice_url;
	}
}
