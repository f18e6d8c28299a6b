/*
 * Holds play parameters for a video. Width, height, bitrate and file size can only be set, while
 * title, URLs and formats can also be read back.
 */
package com.tencent.thinker.framework.core.video.legacy.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayParams {
	private int width;
	private int height;
	private int bitrate;
	private String title;
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<VideoDefinition> formats = new ArrayList<VideoDefinition>();
	private long fileSize;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}

	/**
	 * Copies into the owned list rather than keeping the argument, so later changes to the
	 * caller's list do not show here. A null argument throws from addAll, and getUrls hands out
	 * this same live list.
	 */
	public void setUrls(List<String> urls) {
		this.urls.clear();
		this.urls.addAll(urls);
	}

	public ArrayList<VideoDefinition> getFormats() {
		return formats;
	}

	public void setFormats(List<VideoDefinition> formats) {
		this.formats.clear();
		this.formats.addAll(formats);
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

}
