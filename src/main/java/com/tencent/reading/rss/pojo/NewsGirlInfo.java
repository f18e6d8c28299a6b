/*
 * A Serializable holder for a tip's face, wording, algorithm type and extra data, and the texts
 * shown after like or dislike. Fields are public and can be set directly or through setters; like
 * and dislike have getters but no setters. Every getter except getFace passes its value through
 * ReadingStringUtils.safeString.
 */
package com.tencent.reading.rss.pojo;

import com.tencent.reading.utils.ReadingStringUtils;

import java.io.Serializable;

public class NewsGirlInfo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps stored instances readable while the class stays compatible;
	 * changing it makes earlier serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 8336890764892329411L;

	public String face;
	
	public String wording;

	public String alg_type;

	public String alg_extra;

	/** Tip shown after the reader marks interest. */
	public String like;

	/** Tip shown after the reader marks no interest. */
	public String dislike;

	/**
	 * Returned as stored, without safeString, so callers may get null.
	 */
	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getWording() {
		return ReadingStringUtils.safeString(wording);
	}

	public void setWording(String wording) {
		this.wording = wording;
	}

	public String getAlg_type() {
		return ReadingStringUtils.safeString(alg_type);
	}

	public void setAlg_type(String alg_type) {
		this.alg_type = alg_type;
	}

	public String getAlg_extra() {
		return ReadingStringUtils.safeString(alg_extra);
	}

	public void setAlg_extra(String alg_extra) {
		this.alg_extra = alg_extra;
	}

	public String getLike() {
		return ReadingStringUtils.safeString(like);
	}

	public String getDislike() {
		return ReadingStringUtils.safeString(dislike);
	}
}
