/*
 * Holds a new-message result made of id and status strings, a timestamp, race info and update
 * info. The object getters create and store empty instances when a field is null, and the string
 * getters map null values through StringUtils2.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseNewMsgInfo implements Serializable {
	private static final long serialVersionUID = -8025172706217214198L;
	public String cid;
	public String id;
	public String info;
	public RoseRaceInfo raceInfo;
	public String rose_id;
	public String ret;

	public long timestamp;

	public RoseUpdateInfo update_info;
	public String update_interval;
	public String zhibo_status;

	public RoseRaceInfo getRaceInfo() {
		if (raceInfo == null) {
			raceInfo = new RoseRaceInfo();
		}
		return raceInfo;
	}

	public String getRet() {
		return StringUtils2.nullToZero(ret);
	}

	public RoseUpdateInfo getUpdate_info() {
		if (update_info == null) {
			update_info = new RoseUpdateInfo();
		}
		return update_info;
	}

	/**
	 * Same conversion as in RoseDetailData: nullToZero first, then parseIntOrDefault with 0 as the
	 * default.
	 */
	public int getUpdate_interval() {
		return StringUtils2.parseIntOrDefault(StringUtils2.nullToZero(update_interval), 0);
	}

	public String getZhibo_status() {
		return StringUtils2.nullToEmpty(zhibo_status);
	}

}
