/*
 * Wraps one message of content, race info and result strings as an IRoseMsgBase. Its object
 * getters build and store empty instances when the fields are null, so a setter given null is
 * undone by the next getter call.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.RoseLiveRoomContent;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseLiveMsg implements IRoseMsgBase, Serializable {
	public RoseLiveRoomContent content;
	private static final long serialVersionUID = -7718889919804329909L;
	public String info;
	public RoseRaceInfo raceInfo;
	public String ret;

	public RoseLiveRoomContent getContent() {
		if (content == null) {
			content = new RoseLiveRoomContent();
		}
		return content;
	}

	public String getInfo() {
		return StringUtils2.nullToEmpty(info);
	}

	public RoseRaceInfo getRaceInfo() {
		if (raceInfo == null) {
			raceInfo = new RoseRaceInfo();
		}
		return raceInfo;
	}

	/**
	 * Maps ret through nullToZero, the same helper that RoseDetailData and RoseNewMsgInfo use for
	 * their ret fields.
	 */
	public String getRet() {
		return StringUtils2.nullToZero(ret);
	}

	public void setContent(RoseLiveRoomContent content) {
		this.content = content;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setRaceInfo(RoseRaceInfo raceInfo) {
		this.raceInfo = raceInfo;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

}
