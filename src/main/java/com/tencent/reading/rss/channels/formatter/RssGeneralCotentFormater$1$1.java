/*
 * Asks the data provider of the formater held by the enclosing runnable to load data, passing the
 * argument "1".
 */
package com.tencent.reading.rss.channels.formatter;

class RssGeneralCotentFormater$1$1 implements Runnable {

    final RssGeneralCotentFormater$1 parent;

    RssGeneralCotentFormater$1$1(RssGeneralCotentFormater$1 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.parent.formater.dataProvider.loadData("1");
    }
}
