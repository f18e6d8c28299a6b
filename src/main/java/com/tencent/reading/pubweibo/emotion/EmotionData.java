/*
 * Builds two fixed tables of Emotion entries when the class loads: EMOTIONS with 69 entries and
 * EMOTIONS_SHORT with 65, which holds the same emoji in the same order minus four. Each emoji
 * entry is made by createCodePointEmotion from a single Unicode code point, and each delete entry
 * is made by createStringEmotion from DEL_KEY. In both tables a delete entry sits at indices 27
 * and 55 and as the last element, so every full group holds 27 emoji followed by one delete.
 * Static fields initialise from top to bottom, which is why DEL_KEY must stay declared above the
 * arrays.
 */
package com.tencent.reading.pubweibo.emotion;

/**
 * Emotion data.
 */
public class EmotionData {

    /**
     * Turns the code points into the entry's text with String(int[], int, int), which encodes each
     * value above 0xFFFF as a surrogate pair: 0x1F601 gives a text of length 2, while 0x2665 gives
     * length 1, so text length is not a count of emoji. An invalid code point makes that
     * constructor throw IllegalArgumentException, which here would surface as an
     * ExceptionInInitializerError when the class loads. Every call returns a new object, so equal
     * emoji in the two tables are never the same instance.
     */
    private static Emotion createCodePointEmotion(int[] codepoints) {
        Emotion emotion = new Emotion();
        emotion.type = Emotion.TYPE_EMOJI;
        emotion.text = new String(codepoints, 0, codepoints.length);
        return emotion;
    }

    /**
     * Marks the entry TYPE_DEL and keeps the given text unchanged; the tables below only pass
     * DEL_KEY, so a delete entry's text is that key rather than code-point text, and type is what
     * tells it apart from emoji.
     */
    private static Emotion createStringEmotion(String text) {
        Emotion emotion = new Emotion();
        emotion.type = Emotion.TYPE_DEL;
        emotion.text = text;
        return emotion;
    }

    /**
     * Text of every delete entry. It is not final, so it is not a compile-time constant: the array
     * initialisers read its value at that moment, so if this line moved below them they would
     * store null, and reassigning it later does not change entries already built.
     */
    public static String DEL_KEY = "del";

    /**
     * Layout traced by index: 0 to 26 are emoji, 27 is delete, 28 to 54 are emoji, 55 is delete,
     * 56 to 67 are the last 12 emoji and 68 is the closing delete. Inserting or removing an emoji
     * before a delete entry moves that entry's index, so the spacing of 28 holds only if the
     * delete entries are moved along with it.
     */
    public static Emotion[] EMOTIONS = new Emotion[]{
            createCodePointEmotion(new int[]{0x1F601}),
            createCodePointEmotion(new int[]{0x1F602}),
            createCodePointEmotion(new int[]{0x1F31A}),
            createCodePointEmotion(new int[]{0x1F614}),
            createCodePointEmotion(new int[]{0x1F612}),
            createCodePointEmotion(new int[]{0x1F613}),
            createCodePointEmotion(new int[]{0x1F62D}),
            createCodePointEmotion(new int[]{0x1F60A}),
            createCodePointEmotion(new int[]{0x1F60F}),
            createCodePointEmotion(new int[]{0x1F60C}),
            createCodePointEmotion(new int[]{0x1F60D}),
            createCodePointEmotion(new int[]{0x1F618}),
            createCodePointEmotion(new int[]{0x1F60E}),
            createCodePointEmotion(new int[]{0x1F631}),
            createCodePointEmotion(new int[]{0x1F633}),
            createCodePointEmotion(new int[]{0x1F634}),
            createCodePointEmotion(new int[]{0x1F637}),
            createCodePointEmotion(new int[]{0x1F621}),
            createCodePointEmotion(new int[]{0x1F44D}),
            createCodePointEmotion(new int[]{0x270C}),
            createCodePointEmotion(new int[]{0x1F44C}),
            createCodePointEmotion(new int[]{0x1F648}),
            createCodePointEmotion(new int[]{0x1F64A}),
            createCodePointEmotion(new int[]{0x1F649}),
            createCodePointEmotion(new int[]{0x2665}),
            createCodePointEmotion(new int[]{0x1F4A9}),
            createCodePointEmotion(new int[]{0x1F47B}),
            createStringEmotion(DEL_KEY),
            createCodePointEmotion(new int[]{0x1F60B}),
            createCodePointEmotion(new int[]{0x1F62E}),
            createCodePointEmotion(new int[]{0x1F622}),
            createCodePointEmotion(new int[]{0x1F623}),
            createCodePointEmotion(new int[]{0x1F624}),
            createCodePointEmotion(new int[]{0x1F608}),
            createCodePointEmotion(new int[]{0x1F494}),
            createCodePointEmotion(new int[]{0x270A}),
            createCodePointEmotion(new int[]{0x1F44F}),
            createCodePointEmotion(new int[]{0x1F44E}),
            createCodePointEmotion(new int[]{0x1F64F}),
            createCodePointEmotion(new int[]{0x1F48B}),
            createCodePointEmotion(new int[]{0x1F389}),
            createCodePointEmotion(new int[]{0x1F4B0}),
            createCodePointEmotion(new int[]{0x1F381}),
            createCodePointEmotion(new int[]{0x1F388}),
            createCodePointEmotion(new int[]{0x1F382}),
            createCodePointEmotion(new int[]{0x1F357}),
            createCodePointEmotion(new int[]{0x1F354}),
            createCodePointEmotion(new int[]{0x1F349}),
            createCodePointEmotion(new int[]{0x1F353}),
            createCodePointEmotion(new int[]{0x1F639}),
            createCodePointEmotion(new int[]{0x1F63B}),
            createCodePointEmotion(new int[]{0x1F638}),
            createCodePointEmotion(new int[]{0x1F63D}),
            createCodePointEmotion(new int[]{0x1F63C}),
            createCodePointEmotion(new int[]{0x1F63F}),
            createStringEmotion(DEL_KEY),
            createCodePointEmotion(new int[]{0x2600}),
            createCodePointEmotion(new int[]{0x1F319}),
            createCodePointEmotion(new int[]{0x2B50}),
            createCodePointEmotion(new int[]{0x26C5}),
            createCodePointEmotion(new int[]{0x2601}),
            createCodePointEmotion(new int[]{0x2614}),
            createCodePointEmotion(new int[]{0x26A1}),
            createCodePointEmotion(new int[]{0x1F308}),
            createCodePointEmotion(new int[]{0x2744}),
            createCodePointEmotion(new int[]{0x26C4}),
            createCodePointEmotion(new int[]{0x3297}),
            createCodePointEmotion(new int[]{0x3299}),
            createStringEmotion(DEL_KEY),
    };

    /**
     * Drops 0x1F648, 0x1F64A, 0x1F649 and 0x1F64F from the long table; the delete entries are
     * re-placed so they still fall at indices 27 and 55, with the last 8 emoji at 56 to 63 and the
     * closing delete at 64.
     */
    public static Emotion[] EMOTIONS_SHORT = new Emotion[]{
            createCodePointEmotion(new int[]{0x1F601}),
            createCodePointEmotion(new int[]{0x1F602}),
            createCodePointEmotion(new int[]{0x1F31A}),
            createCodePointEmotion(new int[]{0x1F614}),
            createCodePointEmotion(new int[]{0x1F612}),
            createCodePointEmotion(new int[]{0x1F613}),
            createCodePointEmotion(new int[]{0x1F62D}),
            createCodePointEmotion(new int[]{0x1F60A}),
            createCodePointEmotion(new int[]{0x1F60F}),
            createCodePointEmotion(new int[]{0x1F60C}),
            createCodePointEmotion(new int[]{0x1F60D}),
            createCodePointEmotion(new int[]{0x1F618}),
            createCodePointEmotion(new int[]{0x1F60E}),
            createCodePointEmotion(new int[]{0x1F631}),
            createCodePointEmotion(new int[]{0x1F633}),
            createCodePointEmotion(new int[]{0x1F634}),
            createCodePointEmotion(new int[]{0x1F637}),
            createCodePointEmotion(new int[]{0x1F621}),
            createCodePointEmotion(new int[]{0x1F44D}),
            createCodePointEmotion(new int[]{0x270C}),
            createCodePointEmotion(new int[]{0x1F44C}),
            createCodePointEmotion(new int[]{0x2665}),
            createCodePointEmotion(new int[]{0x1F4A9}),
            createCodePointEmotion(new int[]{0x1F47B}),
            createCodePointEmotion(new int[]{0x1F60B}),
            createCodePointEmotion(new int[]{0x1F62E}),
            createCodePointEmotion(new int[]{0x1F622}),
            createStringEmotion(DEL_KEY),
            createCodePointEmotion(new int[]{0x1F623}),
            createCodePointEmotion(new int[]{0x1F624}),
            createCodePointEmotion(new int[]{0x1F608}),
            createCodePointEmotion(new int[]{0x1F494}),
            createCodePointEmotion(new int[]{0x270A}),
            createCodePointEmotion(new int[]{0x1F44F}),
            createCodePointEmotion(new int[]{0x1F44E}),
            createCodePointEmotion(new int[]{0x1F48B}),
            createCodePointEmotion(new int[]{0x1F389}),
            createCodePointEmotion(new int[]{0x1F4B0}),
            createCodePointEmotion(new int[]{0x1F381}),
            createCodePointEmotion(new int[]{0x1F388}),
            createCodePointEmotion(new int[]{0x1F382}),
            createCodePointEmotion(new int[]{0x1F357}),
            createCodePointEmotion(new int[]{0x1F354}),
            createCodePointEmotion(new int[]{0x1F349}),
            createCodePointEmotion(new int[]{0x1F353}),
            createCodePointEmotion(new int[]{0x1F639}),
            createCodePointEmotion(new int[]{0x1F63B}),
            createCodePointEmotion(new int[]{0x1F638}),
            createCodePointEmotion(new int[]{0x1F63D}),
            createCodePointEmotion(new int[]{0x1F63C}),
            createCodePointEmotion(new int[]{0x1F63F}),
            createCodePointEmotion(new int[]{0x2600}),
            createCodePointEmotion(new int[]{0x1F319}),
            createCodePointEmotion(new int[]{0x2B50}),
            createCodePointEmotion(new int[]{0x26C5}),
            createStringEmotion(DEL_KEY),
            createCodePointEmotion(new int[]{0x2601}),
            createCodePointEmotion(new int[]{0x2614}),
            createCodePointEmotion(new int[]{0x26A1}),
            createCodePointEmotion(new int[]{0x1F308}),
            createCodePointEmotion(new int[]{0x2744}),
            createCodePointEmotion(new int[]{0x26C4}),
            createCodePointEmotion(new int[]{0x3297}),
            createCodePointEmotion(new int[]{0x3299}),
            createStringEmotion(DEL_KEY),
    };


}
