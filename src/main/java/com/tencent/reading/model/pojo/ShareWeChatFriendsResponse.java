/*
 * Holds the publish, ret and retmsg strings of a reply as a Serializable bean. Each getter passes
 * its field through StringUtils2.nullToEmpty, while each setter stores whatever it receives, null
 * included.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ShareWeChatFriendsResponse implements Serializable{

	private static final long serialVersionUID = 6590478904946193627L;
	private String publish;
	private String ret;
	private String retmsg;
	
	public String getPublish() {
		return StringUtils2.nullToEmpty(publish);
	}
	public void setPublish(String publish) {
		this.publish = publish;
	}
	public String getRet() {
		return StringUtils2.nullToEmpty(ret);
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getRetmsg() {
		return StringUtils2.nullToEmpty(retmsg);
	}
	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}
}
