/*
 * Declares a live-feature facade with a card update, a stop call and an application-create hook
 * that receives the Context and the process name.
 */
package com.tencent.reading.kbcontext.nowlive;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface INowLiveService {

    void updateKindCard();

    void stopService();

    void onApplicationCreate(Context context, String processName);
}
