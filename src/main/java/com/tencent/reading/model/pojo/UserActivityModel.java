/*
 * Serializable holder with two public fields: isOpen, an int starting at 0, and a url string.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class UserActivityModel implements Serializable {

	private static final long serialVersionUID = -3408319300784500691L;
	public int isOpen = 0;
	public String url;
}
