/*
 * The interface has one callback for each stage of the white list's life. A holder picks the
 * implementation once and keeps it in a static field. When the manifest supplies no extension, it
 * uses a fallback that writes debug logs, and those logs print counts and flags, not the domains
 * themselves.
 */
package com.tencent.mtt.base.wup;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListReq;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListRsp;

import java.util.ArrayList;

/**
 * Reports the domain white list's life: its load from file, its request, the response and the
 * save. The reporter is the registered IDomainListReporter extension, else one that logs.
 */
public class DomainListReporter {
    private static final String TAG = "DomainListReporter";

    public interface IDomainListReporter {
        void onLoad(SparseArray<ArrayList<String>> domains);

        void onRequest(DomainWhiteListReq req);

        void onRequestFail(WUPRequestBase request);

        void onResponse(WUPRequestBase request, WUPResponseBase response);

        void onSaveComplete(boolean success, DomainWhiteListRsp rsp);
    }

    public static class ReporterHolder {
        private static IDomainListReporter reporter;

        /**
         * Synchronized so that concurrent first calls query the manifest only once and all get the
         * same reporter. After the first call, the cached reporter is returned with no lookup.
         */
        public static synchronized IDomainListReporter getReporter() {
            if (reporter == null) {
                reporter = AppManifest.getInstance().queryExtension(IDomainListReporter.class, null);
            }
            if (reporter == null) {
                // The fallback is cached too, so an extension registered after the first call is
                // not picked up.
                reporter = new LogReporter();
            }
            return reporter;
        }
    }

    private static class LogReporter implements IDomainListReporter {
        @Override
        public void onLoad(SparseArray<ArrayList<String>> domains) {
            // Logs only the number of types, which is the SparseArray's key count.
            Log.d(TAG, "loaded domain types: " + domains.size());
        }

        @Override
        public void onRequest(DomainWhiteListReq req) {
            Log.d(TAG, "request, domain time " + req.iDomainTime);
        }

        @Override
        public void onRequestFail(WUPRequestBase request) {
            Log.d(TAG, "request failed");
        }

        @Override
        public void onResponse(WUPRequestBase request, WUPResponseBase response) {
            Log.d(TAG, "response " + (response == null ? "null" : "received"));
        }

        @Override
        public void onSaveComplete(boolean success, DomainWhiteListRsp rsp) {
            Log.d(TAG, "saved: " + success);
        }
    }
}
