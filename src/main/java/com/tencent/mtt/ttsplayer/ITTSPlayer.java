package com.tencent.mtt.ttsplayer;

/**
 * A text-to-speech player: items are queued and played through the synthesizer, and the player
 * context hears the item and player states.
 */
public interface ITTSPlayer {

    boolean initTTS();

    boolean addItem(TTSPlayerItem item);

    void play();

    void pause();

    void stop();

    void destroy();

    int getStatus();

    float getSpeed();

    boolean setSpeed(float speed);

    boolean supportSpeed();

    boolean isOnlineMode();

    boolean isOtherTTSReading();

    int getSynthesizerType();

    void setSpeaker(String speaker, int index, boolean online);

    void setCacheLimitSize(int size);

    int getCacheLimitSize();

    void setCanReportLagException(boolean value);

    void setTestVoice(boolean flag);

    void setPlayerContext(ITTSPlayerContext context);
}
