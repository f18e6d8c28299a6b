/*
 * Holds a live feed: zhibo_id, server and refresh times, a summary, an intro and a list of
 * PinsLiveInfo entries. Only info and intro are created by their getters when null. ret,
 * server_time, refresh_time and summary have no getters and are read straight from the public
 * fields, so summary can be null.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.model.pojo.ImgTxtLiveIntro;
import com.tencent.reading.model.pojo.ImgTxtLiveSummary;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinsLiveData implements Serializable{

	private static final long serialVersionUID = 5265357548878007713L;

	public String ret;
	public String zhibo_id;
	public String getZhibo_id(){
		return StringUtils.nullToEmpty(zhibo_id);
	}

	public String server_time;
	public String refresh_time;
	public ImgTxtLiveSummary summary;
	
	public List<PinsLiveInfo> info;
	public List<PinsLiveInfo> getInfo(){
		if (this.info == null) {
			this.info = new ArrayList<PinsLiveInfo>();
		}
		return this.info;
	}

	public ImgTxtLiveIntro intro;
	public ImgTxtLiveIntro getIntro(){
		if (this.intro == null) {
			this.intro = new ImgTxtLiveIntro();
		}
		return this.intro;
	}
}
