/*
 * Forwards each StatCallback event to a statistics ContentProvider by inserting ContentValues at a
 * path under StatServer.authorityUri, with one fixed path per callback, so the provider rather
 * than this client does the recording. getInstance lazily creates one shared client, and every
 * callback builds its Uri and values fresh, so the methods share only the application Context.
 * Primitive arguments are boxed into the values and byte arrays travel as blobs. onStart and
 * onStop send empty values, so for them the path alone carries meaning.
 */
package com.tencent.mtt.base.stat;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.MTT.StatEvent;

public class StatContentClient implements StatCallback {
    private static StatContentClient instance;
    /**
     * Read when the singleton is constructed, so ContextHolder must already hold the application
     * context by the first getInstance call.
     */
    private Context appContext = ContextHolder.getAppContext();

    private StatContentClient() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one client.
     */
    public static synchronized StatContentClient getInstance() {
        if (instance == null) {
            instance = new StatContentClient();
        }
        return instance;
    }

    @Override
    public void onStart() {
        // Empty ContentValues: the path alone tells the provider which action to take.
        Uri uri = Uri.parse(StatServer.authorityUri + "/setUseStart");
        ContentValues contentValues = new ContentValues();
        // String.valueOf turns the returned Uri into text and yields "null" when the provider
        // returns no Uri.
        String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues)).equals("OK");
    }

    @Override
    public void onStatus(int type) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/setLoginType");
        ContentValues contentValues = new ContentValues();
        // The login type int is boxed and stored under the key loginType.
        contentValues.put("loginType", Integer.valueOf(type));
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onItem(StatEvent statEvent) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/userBehaviorPVRD");
        ContentValues contentValues = new ContentValues();
        // Only eventName, action, pv and isAccu are copied from the event, and a null statEvent
        // throws here before any insert.
        contentValues.put("eventName", statEvent.eventName);
        contentValues.put("action", statEvent.action);
        contentValues.put("pv", Integer.valueOf(statEvent.pv));
        contentValues.put("isAccu", Boolean.valueOf(statEvent.isAccu));
        String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues)).equals("OK");
    }

    @Override
    public void onCount(String callerAppName, int callerAppPosition, String callerAction) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/statCallerAppInfo");
        ContentValues contentValues = new ContentValues();
        contentValues.put("callerAppName", callerAppName);
        contentValues.put("callerAppPosition", Integer.valueOf(callerAppPosition));
        contentValues.put("callerAction", callerAction);
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onCountDetail(String action, int pv, boolean isAccu, int level, String rnExtInfo) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/userBehaviorStatistics");
        ContentValues contentValues = new ContentValues();
        // Uses the same action, pv and isAccu keys as onItem, plus level and rnExtInfo; rnExtInfo
        // is passed as is, even when it is null or empty.
        contentValues.put("action", action);
        contentValues.put("pv", Integer.valueOf(pv));
        contentValues.put("isAccu", Boolean.valueOf(isAccu));
        contentValues.put("level", Integer.valueOf(level));
        contentValues.put("rnExtInfo", rnExtInfo);
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onFlush(boolean isExit) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/save");
        ContentValues contentValues = new ContentValues();
        // The exit flag is boxed as a Boolean under isExit so the provider receives it along with
        // the save request.
        contentValues.put("isExit", Boolean.valueOf(isExit));
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onPayload(byte[] data) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/statCommonData");
        ContentValues contentValues = new ContentValues();
        // The already-serialized bytes are stored as a blob under the single key data. onResult,
        // onError, onAck and onTimeout use the same shape and differ only in path.
        contentValues.put("data", data);
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onStop() {
        Uri uri = Uri.parse(StatServer.authorityUri + "/uploadStatDataFromOtherProcess");
        ContentValues contentValues = new ContentValues();
        // Sends no values; the path alone selects the action.
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onResult(byte[] data) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/entryPvStat");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onError(byte[] data) {
        // Each byte-array callback is paired with a fixed path, so the payload format must match
        // what that path's handler decodes; onError, for example, targets statCommContentPV.
        Uri uri = Uri.parse(StatServer.authorityUri + "/statCommContentPV");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onAck(byte[] data) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/statMetrics");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }

    @Override
    public void onTimeout(byte[] data) {
        Uri uri = Uri.parse(StatServer.authorityUri + "/userBehaviorStatisticsForMultiValue");
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        String result = String.valueOf(this.appContext.getContentResolver().insert(uri, contentValues));
        result.equals("OK");
    }
}
