package com.tencent.mtt.base.stat;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.MTT.StatEvent;

/**
 * StatCallback that turns each callback into one insert on the provider at
 * StatServer.authorityUri. The path suffix selects the action, and the arguments travel as
 * ContentValues.
 */
public class StatContentClient implements StatCallback {
    private static StatContentClient instance;
    /**
     * Captured when the singleton is built, so ContextHolder must already hold the app context at
     * the first getInstance call.
     */
    private Context appContext = ContextHolder.getAppContext();

    private StatContentClient() {
    }

    /**
     * Lazily created under the class lock; all callers share one instance.
     */
    public static synchronized StatContentClient getInstance() {
        if (instance == null) {
            instance = new StatContentClient();
        }
        return instance;
    }

    @Override
    public void onStart() {
        Uri uri = Uri.parse(StatServer.authorityUri + "/setUseStart");
        // Empty values: the path alone carries the request.
        ContentValues contentValues = new ContentValues();
        String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues)).equals("OK");
    }

    @Override
    public void onStatus(int type) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/setLoginType");
        ContentValues contentValues = new ContentValues();
        // The int is boxed into ContentValues under "loginType".
        contentValues.put("loginType", Integer.valueOf(type));
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }

    @Override
    public void onItem(StatEvent statEvent) {
        // The StatEvent is flattened into separate columns: pv as an int and isAccu as a boolean.
        Uri uri = Uri.parse(StatServer.authorityUri + "/userBehaviorPVRD");
        ContentValues contentValues = new ContentValues();
        contentValues.put("eventName", statEvent.eventName);
        contentValues.put("action", statEvent.action);
        contentValues.put("pv", Integer.valueOf(statEvent.pv));
        contentValues.put("isAccu", Boolean.valueOf(statEvent.isAccu));
        String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues)).equals("OK");
    }

    @Override
    public void onCount(String str, int i, String str2) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/statCallerAppInfo");
        ContentValues contentValues = new ContentValues();
        contentValues.put("callerAppName", str);
        contentValues.put("callerAppPosition", Integer.valueOf(i));
        contentValues.put("callerAction", str2);
        String str3 = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str3.equals("OK");
    }

    @Override
    public void onCountDetail(String str, int i, boolean z, int i2, String str2) {
        // rnExtInfo is put even when null; ContentValues then holds a null entry for that key.
        Uri uri = Uri.parse(StatServer.authorityUri + "/userBehaviorStatistics");
        ContentValues contentValues = new ContentValues();
        contentValues.put("action", str);
        contentValues.put("pv", Integer.valueOf(i));
        contentValues.put("isAccu", Boolean.valueOf(z));
        contentValues.put("level", Integer.valueOf(i2));
        contentValues.put("rnExtInfo", str2);
        String str3 = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str3.equals("OK");
    }

    @Override
    public void onFlush(boolean z) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/save");
        ContentValues contentValues = new ContentValues();
        contentValues.put("isExit", Boolean.valueOf(z));
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }

    @Override
    public void onPayload(byte[] bArr) {
        // The serialized bytes go through as a blob. onResult, onError, onAck and onTimeout use
        // the same shape, each with its own path.
        Uri uri = Uri.parse(StatServer.authorityUri + "/statCommonData");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", bArr);
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }

    @Override
    public void onStop() {
        // No values are sent; the path alone requests the upload.
        Uri uri = Uri.parse(StatServer.authorityUri + "/uploadStatDataFromOtherProcess");
        ContentValues contentValues = new ContentValues();
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }

    @Override
    public void onResult(byte[] bArr) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/entryPvStat");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", bArr);
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }

    @Override
    public void onError(byte[] bArr) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/statCommContentPV");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", bArr);
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }

    @Override
    public void onAck(byte[] bArr) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/statMetrics");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", bArr);
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }

    @Override
    public void onTimeout(byte[] bArr) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/userBehaviorStatisticsForMultiValue");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", bArr);
        String str = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        str.equals("OK");
    }
}
