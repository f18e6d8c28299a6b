/*
 * Asks the formater's data provider to load data with the argument "0". Nothing happens when no
 * provider is set.
 */
package com.tencent.reading.rss.channels.formatter;

class RssRecommendContentFormater$5 implements Runnable {

    final RssRecommendContentFormater formater;

    RssRecommendContentFormater$5(RssRecommendContentFormater formater) {
        this.formater = formater;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.formater.dataProvider != null) {
            this.formater.dataProvider.loadData("0");
        }
    }
}
