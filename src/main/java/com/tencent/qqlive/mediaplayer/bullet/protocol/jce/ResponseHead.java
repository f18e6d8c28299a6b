/*
 * Response header carried in the Jce tagged format: writeTo emits requestId, cmdId, errCode and
 * sUserid under tags 0 to 3, and readFrom reads them back by the same tags, so both sides must
 * keep this tag order.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 统一协议的应答包头
 */

public final class ResponseHead extends JceStruct {
	/**
	 * 包头，请求包中传下来的
	 */
	public int requestId = 0;

	/**
	 * 命令字
	 */
	public int cmdId = 0;

	/**
	 * 错误码
	 */
	public int errCode = 0;

	/**
	 * userid
	 */
	public String sUserid = "";

	public ResponseHead() {
	}

	public ResponseHead(int requestId, int cmdId, int errCode, String sUserid) {
		this.requestId = requestId;
		this.cmdId = cmdId;
		this.errCode = errCode;
		this.sUserid = sUserid;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(requestId, 0);
		_os.write(cmdId, 1);
		_os.write(errCode, 2);
		_os.write(sUserid, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every field is read with the required flag set to true, and each numeric read passes the
		// current value as its default.
		requestId = _is.read(requestId, 0, true);
		cmdId = _is.read(cmdId, 1, true);
		errCode = _is.read(errCode, 2, true);
		sUserid = _is.readString(3, true);
	}
}
