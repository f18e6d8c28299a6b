/*
 * Describes one channel entry with an id, a name, two int icons with matching URL strings and an
 * arbitrary attached object. Unlike most types here it is neither Parcelable nor Serializable.
 * String getters pass values through nullToEmpty, and the attached object is created lazily so it
 * is never null.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

public class RoseLiveChannel {
	public String chlid;

	public String chlname;
	public int icon;// icon图标
	public String iconUrl;

	public int icon_high;// icon高亮图标

	public String iconHighUrl;
	public boolean hasIconUrl;
	public Object dataObject;

	public String getChlid() {
		return StringUtils2.nullToEmpty(this.chlid);
	}

	public String getChlname() {
		return StringUtils2.nullToEmpty(this.chlname);
	}

	/**
	 * When nothing was attached, a bare Object is created and kept, so callers always get a
	 * non-null value but must check its type before casting.
	 */
	public Object getDataObject() {
		if (dataObject == null) {
			dataObject = new Object();
		}
		return dataObject;
	}

	public String getIconHighUrl() {
		return StringUtils2.nullToEmpty(this.iconHighUrl);
	}

	public String getIconUrl() {
		return StringUtils2.nullToEmpty(this.iconUrl);
	}

	public void setChlid(String chlid) {
		this.chlid = chlid;
	}

	public void setChlname(String chlname) {
		this.chlname = chlname;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getIcon_high() {
		return icon_high;
	}

	public void setIcon_high(int icon_high) {
		this.icon_high = icon_high;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIconHighUrl(String iconHighUrl) {
		this.iconHighUrl = iconHighUrl;
	}

	/**
	 * hasIconUrl has no setter here and can only be set through the public field.
	 */
	public boolean isHasIconUrl() {
		return hasIconUrl;
	}
}
