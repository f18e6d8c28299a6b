/*
 * Stores Hippy key/value data through the browser's SQLite helper and runs database work on the
 * browser's DB executor. multiGet adds a special path when the requested keys include the feeds
 * image-cache key. The request still goes to the default implementation, but its success result is
 * inspected before it is handed, unchanged, to the caller's callback.
 */
package com.tencent.mtt.hippy.qb.adapter.storage;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.hippy.adapter.storage.DefaultStorageAdapter;
import com.tencent.mtt.hippy.adapter.storage.HippyStorageAdapter;
import com.tencent.mtt.hippy.adapter.storage.HippyStorageKeyValue;
import com.tencent.mtt.hippy.common.HippyArray;

import java.util.List;

import org.json.JSONArray;

public class QBHippyStorageAdapter extends DefaultStorageAdapter  {

  public QBHippyStorageAdapter() {
    super(BrowserExecutorSupplier.forDbTasks(), new QBHippySQLiteHelper(ContextHolder.getAppContext()));
  }

    @Override
    public void multiGet(HippyArray keys, final HippyStorageAdapter.Callback<List<HippyStorageKeyValue>> callback) {
        boolean imagecache = false;
        // A null keys array and null entries are skipped, and the key match ignores case.
        for (int i = 0; keys != null && i < keys.size(); ++i) {
            if (keys.getString(i) != null && keys.getString(i).equalsIgnoreCase("@feeds:imagecache")) {
                imagecache = true;
                break;
            }
        }

        if (!imagecache) {
            super.multiGet(keys, callback);
            return;
        }

        super.multiGet(keys, new HippyStorageAdapter.Callback<List<HippyStorageKeyValue>>() {
            @Override
            public void onError(String error) {
                // Errors pass straight through to the caller.
                callback.onError(error);
            }

            @Override
            public void onSuccess(List<HippyStorageKeyValue> handleResponse) {
                for (int i = 0; handleResponse != null && i < handleResponse.size(); ++i) {
                    if (handleResponse.get(i) != null && handleResponse.get(i).key != null && handleResponse.get(i).key.equalsIgnoreCase("@feeds:imagecache")) {
                        try {
                            // The stored value is read as a JSON array. Values that fail to parse
                            // are absorbed by the catches, and the list is still delivered below.
                            JSONArray array = new JSONArray(handleResponse.get(i).value);
                            for (int j = 0; j < array.length() && j < 8; ++j) {
                                try {
                                    array.getString(j);
                                } catch (Exception expc) {
                                }
                            }
                        } catch (Exception expc) {
                        }
                    }
                }
                callback.onSuccess(handleResponse);
            }
        });
    }
}
