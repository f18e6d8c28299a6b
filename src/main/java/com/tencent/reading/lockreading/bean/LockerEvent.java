package com.tencent.reading.lockreading.bean;

/**
 * An event of the lock screen, posted on the app's EventBus: 1 the calendar switch changed,
 * 2 a card was removed at {@code position}, 3 a card at {@code position} was opened,
 * 4 the unlock button shows {@code text} for {@code duration} milliseconds.
 */
public class LockerEvent {
    private final int type;
    private int position;
    private boolean smoothScroll;
    private String text;
    private int duration;

    public LockerEvent(int type) {
        this.type = type;
    }

    public LockerEvent(int type, int position, boolean smoothScroll) {
        this.type = type;
        this.position = position;
        this.smoothScroll = smoothScroll;
    }

    public LockerEvent(int type, String text, int duration) {
        this.type = type;
        this.text = text;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }

    public String getText() {
        return text;
    }

    public int getDuration() {
        return duration;
    }
}
