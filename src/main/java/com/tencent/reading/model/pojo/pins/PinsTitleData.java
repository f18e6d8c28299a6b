/*
 * Holds the strings of a title block: title, titledesc, titleimg, summery, updating and
 * intro_name, each with a getter and a setter. Each getter passes its field through
 * StringUtils.nullToEmpty, but a setter stores its value as given, so a null set here still
 * reaches anyone who reads the public field as null.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PinsTitleData implements Serializable{

	private static final long serialVersionUID = 4505857462344048824L;

	public String updating;
	public String getUpdating() {
		return StringUtils.nullToEmpty(this.updating);
	}
	public void setUpdating(String updating) {
		this.updating = updating;
	}
	
	public String titleimg;
	public String getTitleimg() {
		return StringUtils.nullToEmpty(this.titleimg);
	}
	public void setTitleimg(String titleimg) {
		this.titleimg = titleimg;
	}
	
	/**
	 * This summery field has the same name as the one in PinsSummeryData, but it belongs to a
	 * separate class, so setting one leaves the other unchanged.
	 */
	public String summery;
	public String getSummery() {
		return StringUtils.nullToEmpty(this.summery);
	}
	public void setSummery(String summery) {
		this.summery = summery;
	}
	
	public String title;
	public String getTitle() {
		return StringUtils.nullToEmpty(this.title);
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public	String titledesc;
	public String getTitledesc() {
		return StringUtils.nullToEmpty(this.titledesc);
	}
	public void setTitledesc(String titledesc) {
		this.titledesc = titledesc;
	}

	public String intro_name;
	public String getIntro_name() {
		return StringUtils.nullToEmpty(this.intro_name);
	}
	public void setIntro_name(String intro_name) {
		this.intro_name = intro_name;
	}
}
