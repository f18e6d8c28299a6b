/*
 * Handles the reply to a key report by checking the first package of the reply stage by stage and
 * giving the caller a distinct error code for each failure. On success it decodes a ReportResponse
 * and stores its key in the owning IpCacheSync and its storage, then reports code 0 with the key.
 * The key is persisted as IpCacheSync.sendRecord does: cached key, valid flag, network type under
 * key_lst, report and current key, and the encoded ReportInfo under key_g_i.
 */
package app.elmenia;

import android.text.TextUtils;

import java.util.ArrayList;

public final class IpCacheSync$1 implements NetworkHub.Categorizable {

    /**
     * All four fields are captured at construction and only read in onResponse; record may be
     * null, in which case no report info is stored.
     */
    final IpCacheSync owner;
    final IpCacheSync.ResultCallback callback;
    final int requestId;
    final ReportInfo record;

    public IpCacheSync$1(IpCacheSync owner, IpCacheSync.ResultCallback callback, int requestId, ReportInfo record) {
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
        this.record = record;
    }

    @Override
    public final void onResponse(int uin, ArrayList<StringUtils2> pkgs) {
        StringUtils2 jp;
        JceStruct2 jceObj;
        ReportResponse response;

        // A nonzero first argument is forwarded unchanged as the error code; later failures use
        // fixed codes, e.g. a null or empty list gives -21002600.
        if (uin != 0) {
            callback.onResult(requestId, uin, null);
            return;
        }
        if (pkgs == null) {
            callback.onResult(requestId, -21002600, null);
            return;
        }

        if (pkgs.size() <= 0) {
            callback.onResult(requestId, -21002600, null);
            return;
        }

        // Only the first package is looked at; any further entries are ignored.
        jp = pkgs.get(0);
        if (jp == null) {
            callback.onResult(requestId, -21002600, null);
            return;
        } else if (jp.retCode != 0) {
            callback.onResult(requestId, jp.retCode, null);
            return;
        } else if (jp.dataRetCode != 0) {
            callback.onResult(requestId, -21300000, null);
            return;
        } else if (jp.data == null) {
            callback.onResult(requestId, -21000005, null);
            return;
        }

        response = new ReportResponse();
        try {
            // A decode exception is folded into a null result, so both decode failures yield
            // -21000700.
            jceObj = JceUtil.decode(jp.data, response, false);
        } catch (Exception e) {
            jceObj = null;
        }

        if (jceObj == null) {
            callback.onResult(requestId, -21000700, null);
            return;
        }

        response = (ReportResponse) jceObj;
        String newKey = response.key;
        // An empty key skips all persistence but still reports success below, passing the empty or
        // null key.
        if (!TextUtils.isEmpty(newKey)) {
            owner.cachedKey = newKey;
            owner.valid = true;
            owner.hub.storage.settings.kv.putInt("key_lst", owner.netType);
            owner.hub.storage.saveReportKey(newKey);
            owner.hub.storage.saveCurrentKey(newKey);

            SettingsStore internalCp = owner.hub.storage.settings;
            if (record != null) {
                byte[] payload = JceUtil.encode(record);
                if (payload != null) {
                    String rawData = internalCp.codec.encodeToString(payload);
                    if (rawData != null) {
                        internalCp.kv.putString("key_g_i", rawData);
                    }
                }
            }
        }

        callback.onResult(requestId, 0, response.key);
    }
}
