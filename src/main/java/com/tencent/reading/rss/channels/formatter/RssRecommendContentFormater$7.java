/*
 * Removes the item with the stored id through the formater's data provider. The call is skipped
 * when no provider is set.
 */
package com.tencent.reading.rss.channels.formatter;

class RssRecommendContentFormater$7 implements Runnable {

    final String id;

    final RssRecommendContentFormater formater;

    RssRecommendContentFormater$7(RssRecommendContentFormater formater, String str) {
        this.formater = formater;
        this.id = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.formater.dataProvider != null) {
            this.formater.dataProvider.removeItem(this.id);
        }
    }
}
