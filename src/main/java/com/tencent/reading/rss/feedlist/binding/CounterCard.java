/*
 * A contract for cards with settable mode, state, level and score values, an enabled switch and an
 * active check.
 */
package com.tencent.reading.rss.feedlist.binding;

public interface CounterCard<Data> extends CardData<Data> {
    int getMode();

    void setMode(int mode);

    void setEnabled(boolean enable);

    int getState();

    void setState(int state);

    boolean isActive();

    int getLevel();

    void setLevel(int level);

    int getScore();

    void setScore(int score);
}
