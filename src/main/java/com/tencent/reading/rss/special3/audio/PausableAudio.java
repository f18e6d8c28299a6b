/*
 * Tagged audio that AudioControllerRegistry stores by tag and pauses when the tags differ.
 */
package com.tencent.reading.rss.special3.audio;

public interface PausableAudio {
    String getTag();
    void pause();

}
