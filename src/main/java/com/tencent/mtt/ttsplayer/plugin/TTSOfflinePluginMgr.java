/*
 * Finds the offline TTS plugin's install directory and exposes paths derived from it: the native
 * library, the rnn resource directory and the xfres directory. The constructor prefers the beta
 * package when it is installed and otherwise falls back to the other package. startDownloadPlugin
 * asks the plugin system for the plugin and passes its progress, success, prepared and failure
 * events to registered callbacks. The callback list is guarded by the instance lock, and each
 * dispatch iterates over a copy, so callbacks may register or unregister while events are
 * delivered.
 */
package com.tencent.mtt.ttsplayer.plugin;

import android.widget.Toast;

import com.tencent.common.plugin.exports.IQBPluginSystemCallback;
import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.impl.QBPluginSystem;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.external.ExternalHub;

import java.io.File;
import java.util.ArrayList;

public class TTSOfflinePluginMgr implements ITTSPluginService {
    /**
     * Stays null when neither plugin record exists; onPrepareFinished overwrites it after a
     * successful install.
     */
    public File mSoFile;
    
    public String mSrcDir;
    
    /**
     * Set only by the fallback branch of the constructor or by onPrepareFinished, so it is null
     * while only the beta package is in use.
     */
    public String mXFDir;
    
    private ArrayList<Callback> callbacks;
    
    private TTSOfflinePluginMgr() {
        QBPluginItemInfo itemInfo = QBPluginSystem.getInstance(ContextHolder.getAppContext()).getPluginInfo("com.tencent.mtt.betatts", ExternalHub.getInstance().backend.getPluginChannel());
        // The beta package counts only when mIsInstall is 1, while the fallback is accepted
        // whenever any record exists.
        if (itemInfo != null && itemInfo.mIsInstall == 1) {
            mSrcDir = itemInfo.mInstallDir + "/rnn";
            mSoFile = new File(itemInfo.mInstallDir, "libbtts_imp.so");
        } else {
            itemInfo = QBPluginSystem.getInstance(ContextHolder.getAppContext()).getPluginInfo("com.tencent.kb.plugin" + ".tts", ExternalHub.getInstance().backend.getPluginChannel());
            if (itemInfo != null) {
                mSrcDir = itemInfo.mInstallDir + "/rnn";
                mSoFile = new File(itemInfo.mInstallDir, "libbtts_imp.so");
                mXFDir = itemInfo.mInstallDir + "/xfres";
            }
        }
    }
    
    private static TTSOfflinePluginMgr sInstance;
    
    /**
     * Created on the first call, so the constructor's paths reflect the plugin state at that
     * moment until onPrepareFinished updates them.
     */
    public static TTSOfflinePluginMgr getInstance() {
        if (sInstance == null) {
            sInstance = new TTSOfflinePluginMgr();
        }
        return sInstance;
    }
    
    @Override
    public synchronized void addDownloadCallback(Callback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<Callback>();
        }
        // Duplicates, as judged by equals, are ignored, so each callback is notified once per
        // event.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }
    
    /**
     * Hands out a copy so dispatch loops run without holding the lock; returns null until a
     * callback has been added.
     */
    public synchronized ArrayList<Callback> getCallbacks() {
        if (callbacks != null) {
            return new ArrayList<Callback>(callbacks);
        } else {
            return null;
        }
    }
    
    @Override
    public String getPluginName() {
        // Queried afresh on each call with the same preference as the constructor; when no record
        // is found, the beta package name is returned so a download still has a target.
        QBPluginItemInfo itemInfo = QBPluginSystem.getInstance(ContextHolder.getAppContext()).getPluginInfo("com.tencent.mtt.betatts", ExternalHub.getInstance().backend.getPluginChannel());
        if (itemInfo != null && itemInfo.mIsInstall == 1) {
            return itemInfo.mPackageName;
        } else {
            itemInfo = QBPluginSystem.getInstance(ContextHolder.getAppContext()).getPluginInfo("com.tencent.kb.plugin" + ".tts", ExternalHub.getInstance().backend.getPluginChannel());
            if (itemInfo != null) {
                return itemInfo.mPackageName;
            }
            return "com.tencent.mtt.betatts";
        }
    }
    
    @Override
    public String getSoFilePath() {
        return mSoFile != null ? mSoFile.getAbsolutePath() : null;
    }
    
    @Override
    public String getSrcPath() {
        return mSrcDir;
    }
    
    @Override
    public String getXFSrcPath() {
        return mXFDir;
    }
    
    @Override
    public boolean prepareTrf() {
        // Both trf files must exist under the rnn directory for the resources to count as ready.
        return new File(mSrcDir, "base.trf").exists() && new File(mSrcDir, "speaker.trf").exists();
    }
    
    @Override
    public synchronized void removeDownloadCallback(Callback callback) {
        if (callbacks == null) {
            return;
        }
        callbacks.remove(callback);
    }
    
    @Override
    public void startDownloadPlugin() {
        QBPluginSystem.getInstance(ContextHolder.getAppContext()).usePluginAsync(getPluginName(), 1, new IQBPluginSystemCallback() {
            @Override
            public void onDownloadCreateed(String packagename, String version) {
                
            }
            
            @Override
            public void onDownloadProgress(String packagename, int status, int percent) {
                // Iterating over a snapshot keeps removeDownloadCallback calls made inside a
                // callback from disturbing this loop.
                final ArrayList<Callback> callbacks = getCallbacks();
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onDownloadProgress(percent);
                    }
                }
                
            }
            
            @Override
            public void onDownloadStart(String pkgName, int reason) {
                
            }
            
            @Override
            public void onDownloadSuccessed(String pkgName, String path) {
                final ArrayList<Callback> callbacks = getCallbacks();
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onDownloadSuccess();
                    }
                }
            }
            
            @Override
            public void onNeedDownloadNotify(String pkgName, boolean canDownload) {
                
            }
            
            @Override
            public void onPrepareFinished(String pkgName, QBPluginItemInfo fileInfo, int statusCode, int hostVersion) {
                // Only a zero status with a non-null info counts as success; the paths are
                // refreshed from that install before the trf check.
                if (statusCode == 0 && fileInfo != null) {
                    mSrcDir = fileInfo.mInstallDir + "/rnn";
                    mSoFile = new File(fileInfo.mInstallDir, "libbtts_imp.so");
                    mXFDir = fileInfo.mInstallDir + "/xfres";
                    // If statusCode is 0 but speaker.trf is missing, control falls through to the
                    // toast and onDownloadFailed instead of onPluginPrepared.
                    if (new File(mSrcDir, "base.trf").exists() && new File(mSrcDir, "speaker.trf").exists()) {
                        final ArrayList<Callback> callbacks = getCallbacks();
                        if (callbacks != null) {
                            for (Callback callback : callbacks) {
                                callback.onPluginPrepared();
                            }
                        }
                        return;
                    }
                }
                // Every path that does not return above ends here: a short toast, then
                // onDownloadFailed to each registered callback.
                Toast.makeText(ContextHolder.getAppContext(), "朗读插件加载失败", Toast.LENGTH_SHORT).show();
                final ArrayList<Callback> callbacks = getCallbacks();
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onDownloadFailed();
                    }
                }
            }
            
            @Override
            public void onPrepareStart(String pkgName) {
                
            }
        }, null, null, ExternalHub.getInstance().backend.getPluginChannel());
    }
}
