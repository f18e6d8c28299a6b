package com.tencent.omgid.env;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One id the server handed out: the id, its rank ("ra"), its time ("tm") and its type (0 the
 * omgid, 1 the other id). toString writes it as JSON, the form the storages keep, and parse reads
 * that form back.
 */
public class OmgIdRecord implements Comparable<OmgIdRecord> {

    public String id;
    public int rank;
    public long timestamp;
    public int omgidType;

    public OmgIdRecord(String id, int rank, long timestamp, int omgidType) {
        this.id = id;
        this.rank = rank;
        this.timestamp = timestamp;
        this.omgidType = omgidType;
    }

    public static OmgIdRecord parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return new OmgIdRecord(json.optString("id", ""), json.optInt("ra"), json.optLong("tm"),
                    json.optInt("ty"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not an id record: " + e.getMessage(), e);
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }

    /**
     * Records compare by id, then by time; 0 when both agree.
     */
    @Override
    public int compareTo(OmgIdRecord other) {
        if (other == null) {
            return 1;
        }
        String a = id == null ? "" : id;
        String b = other.id == null ? "" : other.id;
        int byId = a.compareTo(b);
        if (byId != 0) {
            return byId;
        }
        return timestamp < other.timestamp ? -1 : (timestamp == other.timestamp ? 0 : 1);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id == null ? "" : id);
            json.put("ra", rank);
            json.put("tm", timestamp);
            json.put("ty", omgidType);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
