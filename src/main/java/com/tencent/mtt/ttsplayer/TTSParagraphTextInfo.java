/*
 * Plain data holder for one paragraph: its text, an index, and its starting offset within the
 * article.
 */
package com.tencent.mtt.ttsplayer;

public class TTSParagraphTextInfo
{
    public int startIndexInArticle;
    public String mText;
    public int index;

    /**
     * Stores each argument unchanged, with no validation or null checks.
     */
    public TTSParagraphTextInfo(String text, int index, int startIndexInArticle)
    {
        this.mText = text;
        this.index = index;
        this.startIndexInArticle = startIndexInArticle;
    }
}
