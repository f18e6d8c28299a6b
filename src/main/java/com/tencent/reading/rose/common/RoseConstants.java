/*
 * Holds a shared tag string and a callback that reports a selected index.
 */
package com.tencent.reading.rose.common;

public class RoseConstants {

    public static String tag = "rose";

    public interface Callback {
        void onSelected(int index);
    }
}
