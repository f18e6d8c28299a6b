/*
 * Reports the caller named in the inserted values, then delegates to the parent provider. Any
 * Throwable, from either step, makes insert return null instead of propagating.
 */
package com.tencent.reading.push.alliance;

import android.content.ContentValues;
import android.net.Uri;

import com.tencent.alliance.alive.holder.AllianceAliveProvider;

/**
 * Reports the caller before handing over to {@link AllianceAliveProvider}.
 */
public class AllianceAliveProxyProvider extends AllianceAliveProvider {
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try{
            CallerReporter.reportCallerFromValues(values);
            return super.insert(uri, values);
        } catch (Throwable throwable){
            return null;
        }
    }
}
