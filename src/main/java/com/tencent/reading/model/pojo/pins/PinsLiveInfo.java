/*
 * Holds one entry of a live feed: time, id, race_time, content, and lists of images, videos and
 * votes. Each list getter creates and stores an empty ArrayList when its field is null, so items
 * added to the returned list stay on this object.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.ImgTxtLiveVideo;
import com.tencent.reading.model.pojo.ImgTxtLiveVote;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinsLiveInfo implements Serializable{

	private static final long serialVersionUID = 7595176400531758336L;

	public String time;
	public String getTime(){
		// Unlike the other string getters in this class, time goes through nullToDefault rather
		// than nullToEmpty.
		return StringUtils.nullToDefault(this.time);
	}
	
	public String id;
	public String getId() {
		return StringUtils.nullToEmpty(this.id);
	}

	public String race_time;
	public String content;
	public String getContent(){
		return StringUtils.nullToEmpty(content);
	}
	
	//image
	public List<ImgTxtLiveImage> image;
	public List<ImgTxtLiveImage> getImage(){
		if (this.image == null) {
			this.image = new ArrayList<ImgTxtLiveImage>();
		}
		return this.image;
	}

	
	//video
	public List<ImgTxtLiveVideo> video;
	public List<ImgTxtLiveVideo> getVideo(){
		if (this.video == null) {
			this.video = new ArrayList<ImgTxtLiveVideo>();
		}
		return this.video;
	}

	
	//vote
	public List<ImgTxtLiveVote> vote;
	public List<ImgTxtLiveVote> getVote(){
		if (this.vote == null) {
			this.vote = new ArrayList<ImgTxtLiveVote>();
		}
		return this.vote;
	}
}
