/*
 * Serializable holder for a list of strings; the list is stored and returned by reference, with no
 * copy made.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;
import java.util.List;

public class MStatUrl  implements Serializable {
	private static final long serialVersionUID = -5518615266406634709L;

	private List<String> list;

	public void setlist(List<String> list) {
		this.list = list;
	}

	public List<String> getlist() {
		return this.list;
	}

}
