/*
 * Asks the formater's data provider to refresh itself, passing true as the argument.
 */
package com.tencent.reading.rss.channels.formatter;

class RssGeneralCotentFormater$2 implements Runnable {

    final RssGeneralCotentFormater formater;

    RssGeneralCotentFormater$2(RssGeneralCotentFormater formater) {
        this.formater = formater;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.formater.dataProvider.refresh(true);
    }
}
