/*
 * Smoothly scrolls the formater's list view so that the item at destPosition ends at the top, with
 * an offset of zero.
 */
package com.tencent.reading.rss.channels.formatter;

class BaseRssContentFormater$8 implements Runnable {

    final int destPosition;

    final BaseRssContentFormater formater;

    BaseRssContentFormater$8(BaseRssContentFormater baseRssContentFormater, int i) {
        this.formater = baseRssContentFormater;
        this.destPosition = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.formater.listView.smoothScrollToPositionFromTop(this.destPosition, 0);
    }
}
