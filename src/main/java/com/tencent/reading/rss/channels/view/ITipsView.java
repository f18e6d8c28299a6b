/*
 * Contract for a view that shows tip text with an icon value and can change its visibility.
 */
package com.tencent.reading.rss.channels.view;

public interface ITipsView {

    public void setTextAndIcon(String text, int icon);

    public void setVisibility(int visibility);
}
