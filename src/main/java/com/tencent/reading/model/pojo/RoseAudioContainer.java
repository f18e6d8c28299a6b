/*
 * Audio list response: a string return code, a message, a head image and a list of RoseAudio.
 * getInfo replaces a null list with a new ArrayList that it stores, so callers can iterate or
 * append without a null check. The string getters normalise through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频列表
 */
public class RoseAudioContainer implements Serializable {

	private static final long serialVersionUID = 3405825571022105896L;

	/** 返回码 */
	private String ret;

	/** 错误消息 */
	private String msg;

	/** 数据列表 */
	private List<RoseAudio> info;

	/** 头像 */
	private String head_img;

	public RoseAudioContainer() {
	}

	/**
	 * ret is a string here, unlike the int ret in Response4SetMark, so code comparing return codes
	 * across these responses has to convert one side.
	 */
	public String getRet() {
		return StringUtils2.nullToEmpty(ret);
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public List<RoseAudio> getInfo() {
		if (info == null) {
			info = new ArrayList<RoseAudio>();
		}
		return info;
	}

	public void setInfo(List<RoseAudio> info) {
		this.info = info;
	}

	public String getMsg() {
		return StringUtils2.nullToEmpty(msg);
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getHead_img() {
		return StringUtils2.nullToEmpty(head_img);
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
}
