/*
 * Holds a list of PinsIds and a string-keyed map of arbitrary values. Both getters create an empty
 * collection the first time they find null and keep it, so callers and updatePin work on the same
 * stored instance.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.pins.PinsIds;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Pins implements Serializable {
	
    private static final long serialVersionUID = -4166028290743923128L;

    private ArrayList<PinsIds> pinList;
    private HashMap<String, Object> PinsInfo;
    public ArrayList<PinsIds> getPinList() {
		if (pinList == null) {
			pinList = new ArrayList<PinsIds>();
		}
		return pinList;
	}

	public HashMap<String, Object> getPinsInfo() {
		if (PinsInfo == null) {
			PinsInfo = new HashMap<String, Object>();
		}
		return PinsInfo;
	}

	public void setPinList(ArrayList<PinsIds> pinList) {
		this.pinList = pinList;
	}

	public void setPinsInfo(HashMap<String, Object> pinsInfo) {
		// Assigning null here only clears the map until the next getPinsInfo or updatePin call
		// recreates it empty.
		PinsInfo = pinsInfo;
	}

	/**
	 * 更新PinsInfo中的一个字段
	 */
	public void updatePin(String key , Object Values){
    	// getPinsInfo() creates PinsInfo when it has not been set.
    	getPinsInfo().put(key, Values);
    }

}
