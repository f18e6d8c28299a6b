/*
 * Declares a one-method interface whose dismiss method takes no arguments and returns nothing.
 */
package com.tencent.reading.rss.channels.view;

public interface Dismissible {

    void dismiss();
}
