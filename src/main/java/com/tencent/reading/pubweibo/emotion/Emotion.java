/*
 * Plain holder pairing a kind flag, TYPE_EMOJI or TYPE_DEL, with text.
 */
package com.tencent.reading.pubweibo.emotion;

public class Emotion {

    public static int TYPE_EMOJI = 0;

    public static int TYPE_DEL = 1;

    public int type;

    public String text;
}
