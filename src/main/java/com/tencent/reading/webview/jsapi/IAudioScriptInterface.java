/*
 * Service contract for audio actions invoked from page script. PROXY is built by ModuleProxy from
 * this interface and an implementation whose three methods do nothing.
 */
package com.tencent.reading.webview.jsapi;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;

@Service
public interface IAudioScriptInterface {

    ModuleProxy<IAudioScriptInterface> PROXY = ModuleProxy.newProxy(IAudioScriptInterface.class, new IAudioScriptInterface() {
        @Override
        public void detroy() {

        }

        @Override
        public void doAudioAction(Context remote_context, WebView weakReference, int action, String data, String audioDataCallBack, boolean force) {

        }

        @Override
        public void getAudioPlayState(Context remote_context, WebView weakReference, String callBackName) {

        }
    });

    void detroy();

    /**
     * AudioScriptInterfaceImpl treats action 1 as play of the parsed data, 2 as pause and 3 as
     * resume.
     */
    void doAudioAction(Context remote_context, WebView weakReference, int action, String data, String audioDataCallBack, boolean force);

    void getAudioPlayState(Context remote_context, WebView weakReference, String callBackName);
}
