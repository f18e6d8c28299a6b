package com.tencent.mtt.external;

/**
 * Told how reading an article aloud goes: buffering and playing progress in characters, the
 * paragraph being read, a paragraph that failed and the end.
 */
public interface TTSPlayListener {

    void onBufferProgress(int progress, int length);

    void onPlayProgress(int progress, int length);

    void onParagraphChanged(int paragraphIndex);

    void onParagraphError(int paragraphIndex);

    void onPlayEnd();
}
