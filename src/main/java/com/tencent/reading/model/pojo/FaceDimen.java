/*
 * Holds a rectangle as four strings, x, y, width and height, each returned through
 * StringUtils2.orNull. It is Serializable only, not Parcelable.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FaceDimen implements Serializable {

	private static final long serialVersionUID = 3884264001351609469L;

	/**
	 * Coordinates and sizes are stored as text, so callers must parse them before doing any
	 * geometry.
	 */
	private String x;
	private String y;
	private String width;
	private String height;

	public String getX() {
		return StringUtils2.orNull(x);
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return StringUtils2.orNull(y);
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getWidth() {
		return StringUtils2.orNull(width);
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return StringUtils2.orNull(height);
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
