/*
 * Collects pinned items as a list of PinsIds entries, together with a map of extra info keyed by
 * string. The header, hots, live, match, score, summery and title types in this package all extend
 * PinsIds and can go in the list. Each getter creates an empty collection when its field is null,
 * so the getters never return null, even after a setter has stored null.
 */
package com.tencent.reading.model.pojo.pins;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Pins implements Serializable {
    private static final long serialVersionUID = -4166028290743923128L;

    
    public ArrayList<PinsIds> pinList;
    public ArrayList<PinsIds> getPinList(){
    	if(pinList == null){
    		pinList = new ArrayList<PinsIds>();
    	}
    	return this.pinList;
    }
    
    /**
     * The map values are plain Objects, so Java serialization of a Pins fails if any stored value
     * is not itself Serializable.
     */
    public HashMap<String,Object> PinsInfo;
    public HashMap<String,Object> getPinsInfo(){
    	if(this.PinsInfo == null){
    		this.PinsInfo = new HashMap<String,Object>();
    	}
    	return this.PinsInfo;
    }
    
	public void setPinList(ArrayList<PinsIds> pinList){
		this.pinList = pinList;
	}
	
	public void setPinsInfo(HashMap<String,Object> PinsInfo){
		this.PinsInfo = PinsInfo;
	}

	/**
	 * Writes through getPinsInfo, which creates PinsInfo when it has not been set.
	 */
	public void updatePin(String key, Object value) {
		getPinsInfo().put(key, value);
		
	}
    
}
