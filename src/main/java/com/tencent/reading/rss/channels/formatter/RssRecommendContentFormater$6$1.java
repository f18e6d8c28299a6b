/*
 * Removes the enclosing runnable's item from the formater's adapter data list, then notifies the
 * adapter so the list redraws without that item.
 */
package com.tencent.reading.rss.channels.formatter;

class RssRecommendContentFormater$6$1 implements Runnable {

    final RssRecommendContentFormater$6 parent;

    RssRecommendContentFormater$6$1(RssRecommendContentFormater$6 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.parent.formater.listAdapter.getDataList().remove(this.parent.item);
        this.parent.formater.listAdapter.notifyDataSetChanged();
    }
}
