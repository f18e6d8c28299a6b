/*
 * Identifies a favourited entry by id, together with an id type and a time, and bases equality and
 * hashing on the id alone.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FavorId implements Serializable {

	private static final long serialVersionUID = -7939572285545478058L;

	private String id;
	private String id_type;
	private String time;

	public FavorId() {
	}

	public FavorId(String id) {
		this.id = id;
	}

	public String getId() {
		return StringUtils2.nullToEmpty(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId_type() {
		return StringUtils2.nullToEmpty(id_type);
	}

	public void setId_type(String id_type) {
		this.id_type = id_type;
	}

	public String getTime() {
		String s = StringUtils2.orNull(time);
		// A null or zero-length result from orNull becomes "0", so callers always get a non-empty
		// string.
		return (s == null || s.length() == 0) ? "0" : s;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof FavorId) {
			return ((FavorId) o).getId().equals(getId());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		// Serializes the object's fields with a new Gson instance on every call.
		return new Gson().toJson(this);
	}
}
