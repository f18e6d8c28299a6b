/*
 * Callback for HttpTransport results; the packet is null when a request fails.
 */
package com.tencent.mtt.search.network;

import com.taf.UniPacket;

public interface PacketListener {
	public void onPacketReceived(UniPacket packet);
}
