/*
 * Singleton that forwards scan file counts to at most one ProgressListener; setting a listener
 * replaces the previous one, and with no listener set the counts are dropped.
 */
package com.tencent.reading.minetab.gcboost.fileclean.scan;

public class ScanProgressNotifier {

    ProgressListener listener;

    private static volatile ScanProgressNotifier instance;

    public static ScanProgressNotifier getInstance() {
        if (instance == null) {
            synchronized (ScanProgressNotifier.class) {
                if (instance == null) {
                    instance = new ScanProgressNotifier();
                }
            }
        }
        return instance;
    }

    private ScanProgressNotifier(){
    }

    public interface ProgressListener{
        void onCheckChanged(long totalFileCnt);
    }

    /**
     * The listener is called synchronously on the caller's thread.
     */
    public void notifyCheckChanged(long totalFileCnt){
        if(listener != null){
            listener.onCheckChanged(totalFileCnt);
        }
    }

    public void setListener(ProgressListener listener){
        this.listener = listener;
    }
}
