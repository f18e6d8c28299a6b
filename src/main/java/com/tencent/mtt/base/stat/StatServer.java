/*
 * Lets other processes reach the stats handler through a content provider. A caller inserts to a
 * path under the package-derived authority, and insert maps that path to an integer code. It then
 * calls the matching StatCallback method with fields read from the ContentValues and returns the
 * outcome as a Uri. The authority is computed when the class loads and again lazily before the
 * matcher is built. onCreate installs the handler that insert uses.
 */
package com.tencent.mtt.base.stat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.MTT.StatEvent;

public class StatServer extends ContentProvider {

    public static String authority;
    public static String authorityUri;

    private UriMatcher uriMatcher;
    private StatCallback statHandler;

    static {
        // The application context may not be set yet when the class loads; both fields then stay
        // null until initAuthority fills them.
        Context context = ContextHolder.getAppContext();

        if(context != null) {
            authority = context.getPackageName() + ".base.stat.statserver";
            if(!TextUtils.isEmpty(authority))
                authorityUri = "content://" + authority;
        }
    }

    private synchronized UriMatcher getUriMatcher() {
        // Refreshed first so addURI gets the current authority; once the matcher exists, later
        // authority changes do not alter it.
        initAuthority();
        if(uriMatcher != null) {
            return uriMatcher;
        }

        // Built once per provider instance; each path gets a distinct integer code that insert
        // switches on.
        synchronized(StatServer.class) {
            if(uriMatcher == null) {
                uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                uriMatcher.addURI(authority, "save",                                 2);
                uriMatcher.addURI(authority, "userBehaviorStatistics",               3);
                uriMatcher.addURI(authority, "userBehaviorPVRD",                     14);
                uriMatcher.addURI(authority, "statCommonData",                       4);
                uriMatcher.addURI(authority, "setLoginType",                         5);
                uriMatcher.addURI(authority, "setUseStart",                          6);
                uriMatcher.addURI(authority, "entryPvStat",                          7);
                uriMatcher.addURI(authority, "statCommContentPV",                    8);
                uriMatcher.addURI(authority, "statMetrics",                          9);
                uriMatcher.addURI(authority, "statCallerAppInfo",                    11);
                uriMatcher.addURI(authority, "userBehaviorStatisticsForMultiValue",  12);
                uriMatcher.addURI(authority, "uploadStatDataFromOtherProcess",       13);
            }
        }

        return uriMatcher;
    }

    private void initAuthority() {
        // Returns early only when both values are set; if either is missing, both are recomputed.
        if(!TextUtils.isEmpty(authority) && !TextUtils.isEmpty(authorityUri)) {
            return;
        }

        // The provider's own context is tried first, and the holder's application context is the
        // fallback.
        Context context = getContext();
        // 如果context为空，则从ContextHolder中取context
        if(context == null) {
            context = ContextHolder.getAppContext();
        }

        if(context == null) {
            // With no context at all, authorityUri keeps whatever value it already had.
            authority = null;
        } else {
            authority = context.getPackageName() + ".base.stat.statserver";
        }

        if(!TextUtils.isEmpty(authority)) {
            authorityUri = "content://" + authority;
        }
    }

    /**
     * Only insert does any work; delete, getType, query and update return 0 or null without
     * touching the handler.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stays "NO_MATCH" for an unknown path, so the caller gets that Uri back and no handler
        // method runs.
        String tag = "NO_MATCH";

        int match = getUriMatcher().match(uri);
        if (UriMatcher.NO_MATCH != match) {
            try {
                switch (match) {
                    case 2:
                        // Keys are read by name from the caller's ContentValues; a missing key
                        // makes the getter return null.
                        statHandler.onFlush(values.getAsBoolean("isExit"));
                        break;
                    case 3:
                        statHandler.onCountDetail(values.getAsString("action"), values.getAsInteger("pv"), values.getAsBoolean("isAccu"),
                                values.getAsInteger("level"), values.getAsString("rnExtInfo"));
                        break;
                    case 14:
                        // A PVRD insert first records an event built from eventName, action, pv
                        // and isAccu. It then passes the "data" bytes from the same values to
                        // onPayload.
                        statHandler.onItem(new StatEvent(values.getAsString("eventName"),values.getAsString("action"),values.getAsInteger("pv"), values.getAsBoolean("isAccu")));
                        // falls through to case 4
                    case 4:
                        statHandler.onPayload(values.getAsByteArray("data"));
                        break;
                    case 5:
                        statHandler.onStatus(values.getAsInteger("loginType"));
                        break;
                    case 6:
                        statHandler.onStart();
                        break;
                    case 7:
                        statHandler.onResult(values.getAsByteArray("data"));
                        break;
                    case 8:
                        statHandler.onError(values.getAsByteArray("data"));
                        break;
                    case 9:
                        statHandler.onAck(values.getAsByteArray("data"));
                        break;
                    case 11:
                        statHandler.onCount(values.getAsString("callerAppName"), values.getAsInteger("callerAppPosition"), values.getAsString("callerAction"));
                        break;
                    case 12:
                        statHandler.onTimeout(values.getAsByteArray("data"));
                        break;
                    case 13:
                        statHandler.onStop();
                        break;
                    default:
                        return Uri.parse("INVALID_URI");
                }
                // Reached only after the handler returned normally.
                tag = "OK";
            } catch (Exception e) {
                // Any exception from reading values or from the handler becomes a result Uri of
                // "Error : " plus its message. The calling process sees the failure instead of a
                // thrown exception.
                tag = "Error : " + e.getMessage();
            }
        }

        return Uri.parse(tag);
    }

    @Override
    public boolean onCreate() {
        // Must be set before any insert, since every matched path calls a method on this handler.
        statHandler = StatReporter2.getInstance();
        initAuthority();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
