/*
 * Contract for a plugin service: start a download, expose several file paths and a name, and
 * notify registered Callback listeners of download outcome, progress and preparation events.
 */
package com.tencent.mtt.ttsplayer.plugin;

public interface ITTSPluginService {
    void startDownloadPlugin();
    String getSrcPath();
    String getXFSrcPath();
    String getSoFilePath();
    boolean prepareTrf();
    void addDownloadCallback(Callback c);
    void removeDownloadCallback(Callback c);
    String getPluginName();

    public interface Callback{
        void onDownloadSuccess();
        void onDownloadFailed();
        void onPluginPrepared();
        void onDownloadProgress(int progress);
    }
}
