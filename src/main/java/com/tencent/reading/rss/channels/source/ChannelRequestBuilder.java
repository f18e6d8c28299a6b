/*
 * Mutable holder for request fields with chained setters. Nothing here builds a request; callers
 * read the getters. Unset strings stay null, and chlidType defaults to 0.
 */
package com.tencent.reading.rss.channels.source;

public class ChannelRequestBuilder {
	private String mediaId;
	private String uin;
	private String openid;
	/**
	 * GuestChannelSource sets this to "2" and RssCatChannelSource sets it to "1".
	 */
	private String type;
	/**
	 * Guest sources leave this at 0; RssCatChannelSource copies it from the category item.
	 */
	private int chlidType;
	private String coralUid;

	public ChannelRequestBuilder setMediaId(String mediaId) {
		this.mediaId = mediaId;
		return this;
	}

	public ChannelRequestBuilder setUin(String uin) {
		this.uin = uin;
		return this;
	}


	public ChannelRequestBuilder setType(String type) {
		this.type = type;
		return this;
	}

	public ChannelRequestBuilder setChlidType(int chlid2type) {
		this.chlidType = chlid2type;
		return this;
	}

	public int getChlidType() {
		return chlidType;
	}

	public String getMediaId() {
		return mediaId;
	}

	public String getUin() {
		return uin;
	}

    public String getOpenid() {
        return openid;
    }

    public ChannelRequestBuilder setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

	public String getCoralUid() {
		return coralUid;
	}

	public ChannelRequestBuilder setCoralUid(String coralUid) {
		this.coralUid = coralUid;
		return this;
	}

	public String getType() {
		return type;
	}
}
