package com.tencent.mtt.search.network;

import com.taf.j;

public interface PacketListener {
	public void onPacketReceived(j packet);
}
