/*
 * Server address record in Jce form, with ip under tag 0 and netMode under tag 1; on read ip is
 * required but netMode is optional, so a missing tag 1 leaves its current value.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ServerInfo extends JceStruct {
	public String ip = "";

	/**
	 * 网络类型，APN，wifi等
	 */
	public int netMode = 0;

	public ServerInfo() {
	}

	public ServerInfo(String ip, int netMode) {
		this.ip = ip;
		this.netMode = netMode;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(ip, 0);
		_os.write(netMode, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		ip = _is.readString(0, true);
		netMode = _is.read(netMode, 1, false);
	}
}
