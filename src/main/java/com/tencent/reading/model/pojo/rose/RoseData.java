/*
 * Holds the rose part of one comment: recipient ID, user type, nickname, avatar, publish time,
 * role, flags for whether roses can be sent, links, attachment and sports data. The object can
 * move both through Android Parcels and Java serialization, and toString renders it as JSON with
 * fastjson. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * since a Parcel is read back strictly in sequence.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseData implements Parcelable,Serializable{

	private static final long serialVersionUID = 2527502732811884402L;

	@Override
	public int describeContents() {
		// No file descriptors are marshalled, so the content flags are 0.
		return 0;
	}

	/**
	 * 接收者Id
	 */
	public String id;
	/**
	 * 用户类型：“1”登陆用户评论，“0”非登陆用户评论
	 */
	public String type;
	/**
	 * 接收者昵称
	 */
	public String nick;
	/**
	 * 接收者头像
	 */
	public String head_url;
	/**
	 * 发出时间
	 */
	public String pub_time;
	/**
	 * 用户身份，"1" 作者，"0" 普通用户
	 */
	public String role;
	/**
	 * 该评论可否送鲜花的值 "0"不可送花，"1"可送花
	 */
	public String relation;
	/**
	 * 该评论的后缀链接
	 */
	public String rose_url;
	/**
	 * 该评论可否送鲜花的值 "0"不可送花，"1"可送花
	 */
	public String rose_sended;
	/**
	 * 链接组
	 */
	public RoseLink[] link;
	/**
	 * 附加字段
	 */
	public RoseDataAttachment attachment;

	public RoseDataSports sports;

	public String getHead_url() {
		return StringUtils2.nullToEmpty(head_url);
	}
	public String getId() {
		return StringUtils2.nullToEmpty(id);
	}
	public RoseLink[] getLink() {
		return link;
	}
	public String getNick() {
		return StringUtils2.nullToEmpty(nick);
	}
	public String getPub_time() {
		return StringUtils2.nullToEmpty(pub_time);
	}
	public String getRelation() {
		return StringUtils2.nullToEmpty(relation);
	}
	public String getRole() {
		return StringUtils2.nullToEmpty(role);
	}
	public String getRose_sended() {
		return StringUtils2.nullToEmpty(rose_sended);
	}
	public String getType() {
		// Unlike the other string getters this one also trims, so " 1" compares equal to "1".
		return StringUtils2.nullToEmpty(type).trim();
	}

	public void setAttachment(RoseDataAttachment sa) {
		this.attachment = sa;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setRose_sended(String rose_sended) {
		this.rose_sended = rose_sended;
	}

	public void setType(String type) {
		this.type = type;
	}

	public RoseDataAttachment getAttachment() {
		// When no attachment is set, a new empty one is returned each time without being stored,
		// so changes made to it are lost.
		if(null == attachment){
			return new RoseDataAttachment();
		}
		return attachment;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	public RoseData() {
		super();
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel writes them; reordering either side
	 * shifts every later field.
	 */
	public RoseData(Parcel in) {
		this.id = in.readString();
		this.type = in.readString();
		this.nick = in.readString();
		this.head_url = in.readString();
		this.pub_time = in.readString();
		this.role = in.readString();
		this.relation = in.readString();
		this.rose_url = in.readString();
		this.rose_sended = in.readString();

		// A length prefix of 0 means no array follows, so both a null and an empty link array come
		// back as null.
		int size = in.readInt();
		if(size > 0){
			this.link = new RoseLink[size];
			in.readTypedArray(link, RoseLink.CREATOR);
		}else{
			this.link = null;
		}
		this.attachment = in.readParcelable(RoseDataAttachment.class.getClassLoader());
		this.sports = in.readParcelable(RoseDataSports.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.type);
		dest.writeString(this.nick);
		dest.writeString(this.head_url);
		dest.writeString(this.pub_time);
		dest.writeString(this.role);
		dest.writeString(this.relation);
		dest.writeString(this.rose_url);
		dest.writeString(this.rose_sended);

		// The length goes first so the reader knows whether to expect an array and how large to
		// make it.
		dest.writeInt(this.link == null ? 0 : this.link.length);
		if (this.link != null && this.link.length > 0) {
			dest.writeTypedArray(this.link, flags);
		}

		// Attachment and sports are written as nested parcelables and may be null.
		dest.writeParcelable(this.attachment, flags);
		dest.writeParcelable(this.sports, flags);
	}

	public RoseDataSports getSports() {
		// Unlike getAttachment, this stores the sports object it creates, so later calls return
		// the same one.
		if (sports == null) {
			sports = new RoseDataSports();
		}
		return sports;
	}

	public static final Parcelable.Creator<RoseData> CREATOR = new Parcelable.Creator() {

		@Override
		public RoseData createFromParcel(Parcel source) {
			return new RoseData(source);
		}

		@Override
		public RoseData[] newArray(int size) {
			return new RoseData[size];
		}
	};
}
