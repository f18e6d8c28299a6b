/*
 * Hides the guide bar by setting its visibility to 8 (GONE). The bar posts this runnable with a
 * 1000 ms delay after its success tip appears.
 */
package com.tencent.reading.rss.channels.view;

class ChannelPreViewGuideBar$2 implements Runnable {

    final ChannelPreViewGuideBar guideBar;

    ChannelPreViewGuideBar$2(ChannelPreViewGuideBar channelPreViewGuideBar) {
        this.guideBar = channelPreViewGuideBar;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.guideBar.setVisibility(8);
    }
}
