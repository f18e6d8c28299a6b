/*
 * Process-wide relay for selection changes: a single listener, assigned directly, receives each
 * long value passed to notifyCheckChanged.
 */
package com.tencent.reading.file.gcboost.fileclean.manager;

public class CheckChangedNotifier {

    public interface OnCheckChangedListener {
        void onCheckChanged(long checkValue);
    }

    private CheckChangedNotifier() {}
    private static volatile CheckChangedNotifier INSTANCE;
    public static CheckChangedNotifier getInstance() {
        if (INSTANCE == null) {
            synchronized (CheckChangedNotifier.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CheckChangedNotifier();
                }
            }
        }
        return INSTANCE;
    }


    public OnCheckChangedListener listener;

    /**
     * Assigning listener replaces any earlier one, and with none set the value is dropped.
     */
    public void notifyCheckChanged(long checkValue) {
        if (listener != null) {
           listener.onCheckChanged(checkValue);
        }
    }

}
