/*
 * Serializable holder for one comment's text and its icon URL.
 */
package com.tencent.reading.ui.view.comment;

import java.io.Serializable;

public class CommentData implements Serializable{
	private static final long serialVersionUID = 3367906265061053582L;
	public String iconUrl;
	public String comment;
}
