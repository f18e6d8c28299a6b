/*
 * Fetches server preferences with at most one outstanding getPreferences WUP request and routes
 * the answer. createRequest marks the request with type 10 and registers this object as its
 * callback. The request carries the update time and content md5 saved from the last response, or
 * -1 and an empty md5 when forced. Entries whose key starts with ADR_GRAY_CTRL are decoded as
 * guid-bucketed down keys, saved in cloud config and passed to DownKeyListener instances. The
 * other entries go to PreferenceDataManager when the content changed. Success or failure of a type
 * 10 request clears the in-flight flag and notifies the PreferenceCallback, if one is set.
 */
package com.tencent.mtt.base.wup;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.MTT.PreferencesKeyValue;
import com.tencent.mtt.base.wup.MTT.PreferencesReq;
import com.tencent.mtt.base.wup.MTT.PreferencesRsp;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.supplier.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PreferenceRequester implements IWUPRequestCallBack {
    private static PreferenceRequester instance = new PreferenceRequester();
    /**
     * Set by createRequest and cleared when a type 10 request succeeds or fails; while it is set,
     * createRequest returns null.
     */
    private boolean requesting;

    private static String grayCtrlPrefix = "ADR_GRAY_CTRL";
    private PreferenceCallback callback;

    private Object listenerLock = new Object();
    private Handler handler = null;
    private HashMap<String, ArrayList<DownKeyListener>> listeners;
    private CloudConfigAdapter cloudConfig = CloudConfigManager.getAdapter();
    /**
     * Set once a delayed applyDownKeys retry has run, which stops further retries from being
     * scheduled.
     */
    boolean delayedPostDone;

    public static PreferenceRequester getInstance() {
        return instance;
    }

    private PreferenceRequester() {
        handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());
    }

    private void handleResponse(WUPRequestBase req, WUPResponseBase rsp) {
        if (rsp == null) return;

        Integer code = rsp.getReturnCode();
        PreferencesRsp entity = (PreferencesRsp) rsp.get("rsp");
        if (DebugFlags.isDebug()) {
            OperationLogger.log("DEBUG_BOOT", "preference",
                    "onPreferences: result = " + code, "", "dev_user", 1);
        }

        if (entity != null) {
            // Works on a copy so gray-control entries can be pulled out. They are applied as down
            // keys and left out of the list handed to PreferenceDataManager.
            ArrayList<PreferencesKeyValue> prefs = new ArrayList<PreferencesKeyValue>(entity.vPreferencesKeyValue);
            Iterator<PreferencesKeyValue> i = prefs.iterator();
            while(i.hasNext()) {
                PreferencesKeyValue pref = i.next();
                if (pref.sKey.startsWith(grayCtrlPrefix)) {
                    applyDownKeys(pref.sValue);
                    i.remove();
                }
            }

            // An update needs an md5 and a time that both differ from what was sent, plus at least
            // one remaining entry. The non-empty check keeps an empty reply from clearing every
            // stored preference, since updatePreferences drops keys missing from the list. If the
            // request parameters cannot be read as a PreferencesReq, the update is skipped. A
            // forced request sent -1 and an empty md5, so any non-empty md5 with a time other than
            // -1 qualifies.
            boolean needUpdate = false;
            try {
                PreferencesReq entityReq = (PreferencesReq) req.getRequestParams().get(0);
                if (!TextUtils.equals(entityReq.sContentMd5, entity.sContentMd5)
                    && (entityReq.iReqTime != entity.iRspTime)
                    && !prefs.isEmpty())
                    needUpdate = true;
            } catch (IndexOutOfBoundsException e) {
            } catch (ClassCastException e) {
            } catch (NullPointerException e) {
            }

            if (needUpdate) {
                PreferenceDataManager.getInstance().applyPreferencesAsync(prefs);
            }

            // Time and md5 are saved even when no update was applied, but only when positive or
            // non-empty, so the next unforced request sends them back.
            final int preferenceTime = entity.iRspTime;
            if (preferenceTime > 0) {
                cloudConfig.putIntConfig("key_preference_update_time", preferenceTime);
            }
            if (!TextUtils.isEmpty(entity.sContentMd5)) {
                cloudConfig.putStringConfig("key_preference_md5", entity.sContentMd5);
            }
            if (DebugFlags.isDebug()) {
                OperationLogger.log("DEBUG_BOOT", "preference",
                        "onPreferences: rsp.vPreferencesKeyValue size = " + entity.vPreferencesKeyValue.size(), "", "dev_user", 1);
                OperationLogger.log("DEBUG_BOOT", "preference",
                        "onPreferences: preference back md5:" +entity.sContentMd5, "", "dev_user", 1);
                OperationLogger.log("DEBUG_BOOT", "preference",
                        "onPreferences: update prefernce time=" + preferenceTime, "", "dev_user", 1);
            }
            CloudConfigManager.recordExecTime("preference");
        }
    }

    /**
     * Walks the list from the end so removing a null entry does not shift one still to be visited.
     * Listeners are called while listenerLock is held.
     */
    private void dispatchDownKey(String downKey, String downValue) {
        if (TextUtils.isEmpty(downKey) || TextUtils.isEmpty(downValue)) {
            return;
        }

        synchronized (listenerLock) {
            if (listeners != null && listeners.size() > 0) {
                ArrayList<DownKeyListener> l = listeners.get(downKey);
                if (l != null && l.size() > 0) {
                    for (int i = l.size() - 1; i >= 0; i--) {
                        DownKeyListener listener = l.get(i);
                        if (listener == null) {
                            l.remove(i);
                        } else {
                            listener.onDownKeyChanged(downKey, downValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 10 is the tag onWUPTaskFail and onWUPTaskSuccess check to recognise this request.
     */
    private WUPRequestBase buildRequest(Object bindObject, boolean forceUpdate, String source) {
        WUPRequestBase req = new WUPRequestBase("CMD_DOWN_PREFERENCES", "getPreferences");
        req.setBindObject(bindObject);
        req.setType((byte)10);
        req.setRequestCallBack(this);
        PreferencesReq param = new PreferencesReq();
        param.iReqTime = forceUpdate ? -1 : cloudConfig.getIntConfig("key_preference_update_time", -1);
        param.sQua2ExInfo = "SR="+source;
        param.sContentMd5 = forceUpdate ? "" : cloudConfig.getStringConfig("key_preference_md5", "");
        req.put("req", param);
        return req;
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase wupRequestBase) {
        if (wupRequestBase.getType() == 10) {
            if (DebugFlags.isDebug()) {
                OperationLogger.log("DEBUG_BOOT", "preference",
                        "WUP_REQUEST_TYPE_PREFERENCE fail", "", "dev_user", 1);
            }
            // The in-flight flag is cleared only after the callback returns, on both the fail and
            // success paths, so a createRequest made from inside the callback still gets null.
            if (callback != null) callback.onRequestFail(wupRequestBase.getBindObject());
            requesting = false;
        }
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wupRequestBase, WUPResponseBase wupResponseBase) {
        if (wupRequestBase == null || wupResponseBase == null) return;
        if (wupRequestBase.getType() ==  10) {

            if (DebugFlags.isDebug()) {
                OperationLogger.log("DEBUG_BOOT", "preference",
                        "WUP_REQUEST_TYPE_PREFERENCE success", "", "dev_user", 1);
            }
            handleResponse(wupRequestBase, wupResponseBase);
            if (callback != null) callback.onRequestSuccess(wupRequestBase.getBindObject(), wupResponseBase.getContextFeature());
            requesting = false;
        }
    }

    /**
     * The flag is set before building; the caller must send the returned request, since only its
     * success or failure clears the flag.
     */
    public WUPRequestBase createRequest(Object bindObject, boolean forceUpdate, String source) {
        if (requesting) return null;
        requesting = true;
        return buildRequest(bindObject, forceUpdate, source);
    }

    /**
     * Entries are separated by '|', and each is a key, '=', then ';'-separated buckets of the form
     * 'from_to,value'.
     */
    void applyDownKeys(final String value) {
        // While the guid is not valid, a retry is scheduled 2000 ms later. The retry calls
        // applyDownKeys before setting delayedPostDone, so a retry that still finds no valid guid
        // schedules one more.
        if (!delayedPostDone && !GuidManager.getInstance().isValid()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyDownKeys(value);
                    delayedPostDone = true;
                }

            }, 2000);
        }
        if (!GuidManager.getInstance().isValid()) return;
        if (TextUtils.isEmpty(value)) return;
        String[] kvs = value.split("\\|");
        if (kvs == null || kvs.length <= 0) return;
        for (int i = 0; i < kvs.length; i++) {
            String kv = kvs[i];
            if (TextUtils.isEmpty(kv)) continue;
            String[] kv1s = kv.split("=");
            // split drops trailing empty strings, so "k=" yields one part and is skipped, as is
            // any entry containing a second '='.
            if (kv1s != null && kv1s.length == 2) {
                String downKey = kv1s[0];
                String value0 = kv1s[1];

                String[] guidValues = value0.split(";");
                if (guidValues == null || guidValues.length <= 0) continue;
                String downValue = "";
                for (int j = 0; j < guidValues.length; j++) {
                    String guidValue = guidValues[j];
                    if (TextUtils.isEmpty(guidValue)) continue;
                    String[] kv2s = guidValue.split(",");
                    if (kv2s != null && kv2s.length == 2) {
                        String guid = kv2s[0];
                        String[] guids = guid.split("_");
                        if (guids != null && guids.length == 2) {
                            // from and to are positions in the lowercase hex digits, and c is the
                            // position of the guid string's first character; a part not found
                            // there yields -1. A bucket matches when c lies in [from, to], and
                            // when several match, the last one wins. For "k=0_7,A;8_f,B" and a
                            // guid starting with 'c' (position 12), only "8_f,B" matches, so
                            // downValue is "B".
                            String one0 = "0123456789abcdef";
                            int from = one0.indexOf(guids[0]);
                            int to = one0.indexOf(guids[1]);
                            String guidStr = GuidManager.getInstance().getGuidString();
                            int c = one0.indexOf(guidStr.subSequence(0, 1).toString());
                            if (from <= c && c <= to) {
                                downValue = kv2s[1];
                            }
                        }
                    }
                }

                // Only keys with a matching bucket are stored under "key_preference_down_key_"
                // plus the key and then dispatched; keys with no match keep any value stored
                // earlier.
                if (TextUtils.isEmpty(downKey) || TextUtils.isEmpty(downValue)) {
                    continue;
                }
                cloudConfig.putStringConfig("key_preference_down_key_" + downKey, downValue);
                dispatchDownKey(downKey, downValue);
            }
        }
    }


    /**
     * Receives a down key and the bucket value chosen for this device's guid, called while
     * listenerLock is held.
     */
    public static interface DownKeyListener {
        public void onDownKeyChanged(String key, String value);
    }
}
