/*
 * Keeps a server host and port as strings. The accessors named after IP read and write the host
 * field, and toString renders the object as JSON through fastjson, so any public field or getter
 * added here also appears in that output.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 服务器IP和端口信息
 *
 */
public class Servers implements Serializable {

	private static final long serialVersionUID = 6851942603812493866L;

	public String host;
	public void setIP(String host){
		this.host = host;
	}
	public String getIP(){
		return StringUtils.nullToEmpty(host);
	}
	
	public String port;
	public void setPort(String port){
		this.port = port;
	}
	public String getPort(){
		return StringUtils.nullToEmpty(port);
	}
	
	@Override
	public String toString(){
		return JSON.toJSONString(this);
	}
}
