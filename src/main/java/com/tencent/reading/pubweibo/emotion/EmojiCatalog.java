/*
 * Holds two fixed tables of emoji entries, both built once by the static block when the class is
 * first used. Each entry is an Emotion made by one of two private factories: a code-point entry of
 * type TYPE_EMOJI whose text is built from Unicode code points, or a delete entry of type TYPE_DEL
 * whose text is the delete string. The compact table follows the same order as the full one but
 * leaves out four code points. Both tables are public, non-final static fields that callers read
 * directly.
 */
package com.tencent.reading.pubweibo.emotion;

/**
 * 表情记录目录
 *
 */
public class EmojiCatalog {
    /**
     * Full table of 69 entries. Delete entries sit at indexes 27, 55 and 68, so two runs of 27
     * code-point entries are each closed by a delete entry and the last run holds 12. Adding or
     * removing any entry shifts every later delete position.
     */
    public static Emotion[] emojis;
    /**
     * Compact table of 65 entries, with delete entries at indexes 27, 55 and 64.
     */
    public static Emotion[] emojisCompact;
    /**
     * Text of every TYPE_DEL entry. Java initializes static fields and blocks in textual order,
     * and the static block reads this field by simple name, so the declaration must stay above
     * that block. Reassigning it later leaves entries that were already built unchanged.
     */
    public static String deleteKey = "del";

    static {
        // Order is the only layout data here. Each delete entry is placed purely by position,
        // after 27 code-point entries and again as the last element. Every call builds a new
        // Emotion, so no object is shared between slots or between the two tables.
        emojis = new Emotion[]{
                createCodePointEmoji(new int[]{0x1F601}),
                createCodePointEmoji(new int[]{0x1F602}),
                createCodePointEmoji(new int[]{0x1F31A}),
                createCodePointEmoji(new int[]{0x1F614}),
                createCodePointEmoji(new int[]{0x1F612}),
                createCodePointEmoji(new int[]{0x1F613}),
                createCodePointEmoji(new int[]{0x1F62D}),
                createCodePointEmoji(new int[]{0x1F60A}),
                createCodePointEmoji(new int[]{0x1F60F}),
                createCodePointEmoji(new int[]{0x1F60C}),
                createCodePointEmoji(new int[]{0x1F60D}),
                createCodePointEmoji(new int[]{0x1F618}),
                createCodePointEmoji(new int[]{0x1F60E}),
                createCodePointEmoji(new int[]{0x1F631}),
                createCodePointEmoji(new int[]{0x1F633}),
                createCodePointEmoji(new int[]{0x1F634}),
                createCodePointEmoji(new int[]{0x1F637}),
                createCodePointEmoji(new int[]{0x1F621}),
                createCodePointEmoji(new int[]{0x1F44D}),
                createCodePointEmoji(new int[]{0x270C}),
                createCodePointEmoji(new int[]{0x1F44C}),
                createCodePointEmoji(new int[]{0x1F648}),
                createCodePointEmoji(new int[]{0x1F64A}),
                createCodePointEmoji(new int[]{0x1F649}),
                createCodePointEmoji(new int[]{0x2665}),
                createCodePointEmoji(new int[]{0x1F4A9}),
                createCodePointEmoji(new int[]{0x1F47B}),
                textEmoji(deleteKey),
                createCodePointEmoji(new int[]{0x1F60B}),
                createCodePointEmoji(new int[]{0x1F62E}),
                createCodePointEmoji(new int[]{0x1F622}),
                createCodePointEmoji(new int[]{0x1F623}),
                createCodePointEmoji(new int[]{0x1F624}),
                createCodePointEmoji(new int[]{0x1F608}),
                createCodePointEmoji(new int[]{0x1F494}),
                createCodePointEmoji(new int[]{0x270A}),
                createCodePointEmoji(new int[]{0x1F44F}),
                createCodePointEmoji(new int[]{0x1F44E}),
                createCodePointEmoji(new int[]{0x1F64F}),
                createCodePointEmoji(new int[]{0x1F48B}),
                createCodePointEmoji(new int[]{0x1F389}),
                createCodePointEmoji(new int[]{0x1F4B0}),
                createCodePointEmoji(new int[]{0x1F381}),
                createCodePointEmoji(new int[]{0x1F388}),
                createCodePointEmoji(new int[]{0x1F382}),
                createCodePointEmoji(new int[]{0x1F357}),
                createCodePointEmoji(new int[]{0x1F354}),
                createCodePointEmoji(new int[]{0x1F349}),
                createCodePointEmoji(new int[]{0x1F353}),
                createCodePointEmoji(new int[]{0x1F639}),
                createCodePointEmoji(new int[]{0x1F63B}),
                createCodePointEmoji(new int[]{0x1F638}),
                createCodePointEmoji(new int[]{0x1F63D}),
                createCodePointEmoji(new int[]{0x1F63C}),
                createCodePointEmoji(new int[]{0x1F63F}),
                textEmoji(deleteKey),
                createCodePointEmoji(new int[]{0x2600}),
                createCodePointEmoji(new int[]{0x1F319}),
                createCodePointEmoji(new int[]{0x2B50}),
                createCodePointEmoji(new int[]{0x26C5}),
                createCodePointEmoji(new int[]{0x2601}),
                createCodePointEmoji(new int[]{0x2614}),
                createCodePointEmoji(new int[]{0x26A1}),
                createCodePointEmoji(new int[]{0x1F308}),
                createCodePointEmoji(new int[]{0x2744}),
                createCodePointEmoji(new int[]{0x26C4}),
                createCodePointEmoji(new int[]{0x3297}),
                createCodePointEmoji(new int[]{0x3299}),
                textEmoji(deleteKey)
        };
        // Same order as the full table, but 0x1F648, 0x1F64A, 0x1F649 and 0x1F64F are dropped. The
        // delete entries still come after every 27 code-point entries, so the final run shrinks
        // from 12 to 8.
        emojisCompact = new Emotion[]{
                createCodePointEmoji(new int[]{0x1F601}),
                createCodePointEmoji(new int[]{0x1F602}),
                createCodePointEmoji(new int[]{0x1F31A}),
                createCodePointEmoji(new int[]{0x1F614}),
                createCodePointEmoji(new int[]{0x1F612}),
                createCodePointEmoji(new int[]{0x1F613}),
                createCodePointEmoji(new int[]{0x1F62D}),
                createCodePointEmoji(new int[]{0x1F60A}),
                createCodePointEmoji(new int[]{0x1F60F}),
                createCodePointEmoji(new int[]{0x1F60C}),
                createCodePointEmoji(new int[]{0x1F60D}),
                createCodePointEmoji(new int[]{0x1F618}),
                createCodePointEmoji(new int[]{0x1F60E}),
                createCodePointEmoji(new int[]{0x1F631}),
                createCodePointEmoji(new int[]{0x1F633}),
                createCodePointEmoji(new int[]{0x1F634}),
                createCodePointEmoji(new int[]{0x1F637}),
                createCodePointEmoji(new int[]{0x1F621}),
                createCodePointEmoji(new int[]{0x1F44D}),
                createCodePointEmoji(new int[]{0x270C}),
                createCodePointEmoji(new int[]{0x1F44C}),
                createCodePointEmoji(new int[]{0x2665}),
                createCodePointEmoji(new int[]{0x1F4A9}),
                createCodePointEmoji(new int[]{0x1F47B}),
                createCodePointEmoji(new int[]{0x1F60B}),
                createCodePointEmoji(new int[]{0x1F62E}),
                createCodePointEmoji(new int[]{0x1F622}),
                textEmoji(deleteKey),
                createCodePointEmoji(new int[]{0x1F623}),
                createCodePointEmoji(new int[]{0x1F624}),
                createCodePointEmoji(new int[]{0x1F608}),
                createCodePointEmoji(new int[]{0x1F494}),
                createCodePointEmoji(new int[]{0x270A}),
                createCodePointEmoji(new int[]{0x1F44F}),
                createCodePointEmoji(new int[]{0x1F44E}),
                createCodePointEmoji(new int[]{0x1F48B}),
                createCodePointEmoji(new int[]{0x1F389}),
                createCodePointEmoji(new int[]{0x1F4B0}),
                createCodePointEmoji(new int[]{0x1F381}),
                createCodePointEmoji(new int[]{0x1F388}),
                createCodePointEmoji(new int[]{0x1F382}),
                createCodePointEmoji(new int[]{0x1F357}),
                createCodePointEmoji(new int[]{0x1F354}),
                createCodePointEmoji(new int[]{0x1F349}),
                createCodePointEmoji(new int[]{0x1F353}),
                createCodePointEmoji(new int[]{0x1F639}),
                createCodePointEmoji(new int[]{0x1F63B}),
                createCodePointEmoji(new int[]{0x1F638}),
                createCodePointEmoji(new int[]{0x1F63D}),
                createCodePointEmoji(new int[]{0x1F63C}),
                createCodePointEmoji(new int[]{0x1F63F}),
                createCodePointEmoji(new int[]{0x2600}),
                createCodePointEmoji(new int[]{0x1F319}),
                createCodePointEmoji(new int[]{0x2B50}),
                createCodePointEmoji(new int[]{0x26C5}),
                textEmoji(deleteKey),
                createCodePointEmoji(new int[]{0x2601}),
                createCodePointEmoji(new int[]{0x2614}),
                createCodePointEmoji(new int[]{0x26A1}),
                createCodePointEmoji(new int[]{0x1F308}),
                createCodePointEmoji(new int[]{0x2744}),
                createCodePointEmoji(new int[]{0x26C4}),
                createCodePointEmoji(new int[]{0x3297}),
                createCodePointEmoji(new int[]{0x3299}),
                textEmoji(deleteKey)
        };
    }

    /**
     * 创建表情
     * @param code
     * @return
     */
    private static Emotion createCodePointEmoji(int [] code) {
        // Builds its text with String(int[], int, int), which encodes each code point above 0xFFFF
        // as a surrogate pair. For example, 0x1F601 gives text of length 2 and 0x2665 gives length
        // 1. An invalid code point makes that constructor throw IllegalArgumentException, which
        // here surfaces as a failure of class initialization.
        Emotion emoji = new Emotion();
        emoji.type = Emotion.TYPE_EMOJI;
        // The whole array is converted, so one entry could hold a multi-code-point sequence; every
        // call in this class passes a single code point.
        emoji.text = new String(code, 0, code.length);
        return emoji;
    }

    /**
     * 创建文本表情
     * @param str
     * @return
     */
    private static Emotion textEmoji(String str) {
        // Keeps the given string as the entry text without change. The static block calls this
        // only with deleteKey.
        Emotion emoji = new Emotion();
        emoji.type = Emotion.TYPE_DEL;
        emoji.text = str;
        return emoji;
    }
}
