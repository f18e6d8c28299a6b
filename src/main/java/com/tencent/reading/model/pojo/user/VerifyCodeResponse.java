/*
 * A serializable holder for a verification-code reply, kept as four public fields with no logic.
 */
package com.tencent.reading.model.pojo.user;

import java.io.Serializable;

public class VerifyCodeResponse implements Serializable {
	private static final long serialVersionUID = -7737176542639471935L;

	public int ret;
	public int last_vercode_num;
	public long interval;
	public String info;
}
