/*
 * Holds mutable search state: an enabled flag that starts off, and a keyword and hint that start
 * as empty strings; the setters store whatever is passed.
 */
package com.tencent.reading.search.model;

public class SearchState {
	private boolean enabled = false;
	private String keyword = "";
	private String hint = "";
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	
}
