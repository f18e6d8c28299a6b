/*
 * Holds a ret string, an array of Item and a string array named listitems_lost, and prints itself
 * as JSON through Gson.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FavorItemsByLoadMore implements Serializable {

	private static final long serialVersionUID = 7125843012142820267L;

	private String ret;
	private Item[] listitems;
	private String[] listitems_lost;

	public String getRet() {
		return StringUtils2.nullToEmpty(ret);
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public Item[] getListitems() {
		// A null array is replaced by a stored empty one, so this getter never returns null and
		// later calls return that same instance; calling it also changes what toString prints for
		// this field.
		if (listitems == null) {
			listitems = new Item[0];
		}
		return listitems;
	}

	public void setListitems(Item[] listitems) {
		this.listitems = listitems;
	}

	public String[] getListitems_lost() {
		if (listitems_lost == null) {
			listitems_lost = new String[0];
		}
		return listitems_lost;
	}

	public void setListitems_lost(String[] listitems_lost) {
		this.listitems_lost = listitems_lost;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
