// Stand-in for outside code: the WeWork (enterprise messenger) share SDK, written from its callers.
// There is no WeWork app to talk to here: the API it makes keeps the schema it is registered
// with, reports the app as not installed, and sends nothing, so its callers take their
// not-installed path.
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {

    public static IWWAPI createWWAPI(Context context) {
        return new LocalWWAPI();
    }

    private static class LocalWWAPI implements IWWAPI {
        private String schema;

        @Override
        public boolean registerApp(String schema) {
            this.schema = schema;
            return true;
        }

        @Override
        public void unregisterApp() {
            schema = null;
        }

        @Override
        public boolean isWWAppInstalled() {
            return false;
        }

        @Override
        public boolean isWWAppSupportAPI() {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWWAPIEventHandler handler) {
            // No answer from the WeWork app can arrive, so no intent carries one.
            return false;
        }

        @Override
        public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
            return false;
        }
    }
}
