/*
 * Holds a global enabled flag and a level as mutable statics, defaulting to true and 1.
 */
package com.tencent.reading.push.notify.visual;

public class VisualNotifyConfig {
    public static boolean sEnabled = true;
    public static int sLevel = 1;
}
