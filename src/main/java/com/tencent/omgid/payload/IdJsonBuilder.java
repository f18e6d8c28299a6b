/*
 * Assembles the JSON payload describing the stored identifiers: the SDK id under "ad", the type-0
 * record under "oi" and the type-1 record under "ohi". Each record goes in as an {id, ra, tm}
 * object or as an empty string, alongside the caller's oid and oagid and fixed -1 values for "mst"
 * and "bst". Records come from StorageManager2.readValidEntity, and only "oi" falls back to the
 * in-memory OmgIdHolder record. When uploadEnabled is set, EnvCollector appends environment fields
 * to the same object.
 */
package com.tencent.omgid.payload;

import android.content.Context;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.env.EnvCollector;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.env.OmgIdRecord;
import com.tencent.omgid.storage.StorageManager2;

import org.json.JSONObject;

public class IdJsonBuilder {
    protected Context context;
    /**
     * When true, encode also lets EnvCollector add its fields to the payload.
     */
    private boolean uploadEnabled;

    public IdJsonBuilder(Context context, boolean uploadEnabled) {
        this.context = context;
        this.uploadEnabled = uploadEnabled;
    }

    /**
     * Any Throwable is logged and swallowed, so the caller always gets an object, possibly holding
     * only the keys written before the failure.
     */
    public JSONObject encode(String oid,String oagid) {
        JSONObject rootJsonObj = new JSONObject();
        try {
            IoUtils.putSafe(rootJsonObj, "ad", OmgidSdk.getOmgid());
            JSONObject omJsonObj = new JSONObject();
            StorageManager2 storageManager = StorageManager2.getInstance(context);
            boolean hasOid = false;
            OmgIdRecord record = storageManager.readValidEntity(0);
            if (record != null && record.isValid()) {
                omJsonObj.put("id", record.id);
                omJsonObj.put("ra", record.rank);
                omJsonObj.put("tm", record.timestamp);
                rootJsonObj.put("oi", omJsonObj);
                hasOid = true;
            } else {
                // fall back to the record held in memory
                OmgIdHolder holder = OmgIdHolder.instance;
                // The holder singleton may not exist yet; then "oi" stays unset until the !hasOid
                // branch writes an empty string.
                if (holder != null) {
                    record = holder.localRecord;
                    if (record != null && record.isValid()) {
                        omJsonObj.put("id", record.id);
                        omJsonObj.put("ra", record.rank);
                        omJsonObj.put("tm", record.timestamp);
                        rootJsonObj.put("oi", omJsonObj);
                        hasOid = true;
                    }
                }
            }

            if (!hasOid) {
                rootJsonObj.put("oi", "");
            }

            rootJsonObj.put("mst", -1);
            rootJsonObj.put("bst", -1);

            rootJsonObj.put("ocr", oid);
            rootJsonObj.put("otcr", oagid);

            // Unlike "oi", the type-1 record has no in-memory fallback: a missing or invalid
            // stored record gives "ohi": "".
            record = StorageManager2.getInstance(context).readValidEntity(1);
            JSONObject ohiJson = new JSONObject();
            if (record != null && record.isValid()) {
                ohiJson.put("id", record.id);
                ohiJson.put("ra", record.rank);
                ohiJson.put("tm", record.timestamp);
                rootJsonObj.put("ohi", ohiJson);
            } else {
                rootJsonObj.put("ohi", "");
            }

            if (uploadEnabled) {
                EnvCollector collector = new EnvCollector(context);
                collector.encode(rootJsonObj);
            }

        } catch (Throwable t) {
            Logger.info("encode error.", t);
        }
        return rootJsonObj;
    }
}
