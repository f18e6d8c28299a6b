// Stand-in for outside code: the app-store downloader's entry point, written from its callers.
package com.tencent.tmdownloader;

import android.content.Context;

import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import java.util.HashMap;
import java.util.Map;

public class TMAssistantDownloadManager {
    private static TMAssistantDownloadManager sInstance;
    private final Context mContext;
    private final Map<String, TMAssistantDownloadClient> mClients = new HashMap<>();

    private TMAssistantDownloadManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TMAssistantDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TMAssistantDownloadManager(context);
        }
        return sInstance;
    }

    public synchronized TMAssistantDownloadClient getDownloadSDKClient(String clientKey) {
        TMAssistantDownloadClient client = mClients.get(clientKey);
        if (client == null) {
            client = new TMAssistantDownloadClient(mContext, clientKey);
            mClients.put(clientKey, client);
        }
        return client;
    }

    /** Stops every client's downloads. */
    public static synchronized void closeAllService(Context context) {
        if (sInstance != null) {
            for (TMAssistantDownloadClient client : sInstance.mClients.values()) {
                client.close();
            }
            sInstance.mClients.clear();
        }
    }
}
