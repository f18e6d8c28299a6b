/*
 * Holds three strings, summery, updating and intro_name, each with a getter and a setter. Each
 * getter passes its field through StringUtils.nullToEmpty, while each setter stores whatever value
 * it is given, null included.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PinsSummeryData implements Serializable{

	private static final long serialVersionUID = -3384570991121789085L;

	public String summery;
	public String getSummery() {
		return StringUtils.nullToEmpty(this.summery);
	}
	public void setSummery(String summery) {
		this.summery = summery;
	}

	public String updating;
	public String getUpdating() {
		return StringUtils.nullToEmpty(this.updating);
	}
	public void setUpdating(String updating) {
		this.updating = updating;
	}

	public String intro_name;
	public String getIntro_name() {
		return StringUtils.nullToEmpty(this.intro_name);
	}
	public void setIntro_name(String intro_name) {
		this.intro_name = intro_name;
	}
}
