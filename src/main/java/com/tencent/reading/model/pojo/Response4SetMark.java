/*
 * Set-favourite response with an int return code, a message and the requested tid. The two string
 * getters normalise through StringUtils2.nullToEmpty, while ret is a primitive that reads 0 when
 * never set.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 设置收藏状态返回数据类
 * 
 */
public class Response4SetMark implements Serializable {

    private static final long serialVersionUID = 4809656977967365406L;
    
    /** 错误消息 */
	private String msg;

	/** 返回码 */
    private int ret;

    /** 请求的tid */
    private String tid;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getTid() {
        return StringUtils2.nullToEmpty(tid);
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

	public String getMsg() {
		return StringUtils2.nullToEmpty(msg);
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
