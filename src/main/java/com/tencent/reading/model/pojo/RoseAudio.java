/*
 * One audio item: id, start and end times, name, description, icon, status and stream URL, all
 * kept as strings. The two time getters go through StringUtils2.nullToZero and the rest through
 * nullToEmpty, so times and text are normalised by different helpers. Setters store their argument
 * as given, so normalising happens only on read.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 音频数据结构
 */
public class RoseAudio implements Serializable {

	private static final long serialVersionUID = 4674870295909711715L;

	private String audioId;

	private String startTime;

	private String endTime;

	private String name;

	private String desc;

	private String icon;
	
	private String status;
	
	private String audioUrl;

	public RoseAudio() {
	}

	public String getAudioId() {
		return StringUtils2.nullToEmpty(audioId);
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	/**
	 * startTime and endTime stay strings after normalising; a caller doing time arithmetic must
	 * parse them. Keep both getters on the same helper so the start and end of a range are handled
	 * alike.
	 */
	public String getStartTime() {
		return  StringUtils2.nullToZero(startTime);
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
	    return StringUtils2.nullToZero(endTime);
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getName() {
	    return StringUtils2.nullToEmpty(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
	    return StringUtils2.nullToEmpty(desc);
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
	    return StringUtils2.nullToEmpty(icon);
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	/**
	 * Status is plain text normalised through nullToEmpty, not a LiveStatus object as in
	 * PinsVideoData, so the two status fields cannot be used interchangeably.
	 */
	public String getStatus() {
		return StringUtils2.nullToEmpty(status);
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getAudioUrl() {
		return StringUtils2.nullToEmpty(audioUrl);
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

}
