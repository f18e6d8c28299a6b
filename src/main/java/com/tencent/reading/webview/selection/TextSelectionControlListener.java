package com.tencent.reading.webview.selection;

/**
 * What an article page's selection script tells the native text selection: the selected text and its
 * range, the mode's start and end, the content width, and the script's logs and errors.
 */
public interface TextSelectionControlListener {
    void jsError(String msg);

    void jsLog(String msg);

    void selectionChanged(String contextText, String text, String rangeJson, boolean resetPos, boolean isTitle, String articleId, boolean isSameParagraph);

    void startSelectionMode();

    void endSelectionMode();

    void setContentWidth(float contentWidth);

    void onLongClickImg(String url);
}
