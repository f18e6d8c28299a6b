/*
 * Records pending file operations as "trans_" plus path keys in the "loader_prefers"
 * SharedPreferences, the file LoadReporter also uses. addTransaction stores a path and
 * removeTransaction drops it; handlePending passes the paths still stored to a handler such as
 * RemoveFilesHandler, which deletes those files. Without a current application, every call does
 * nothing and the pending list is empty.
 */
package com.tencent.reading.cornerstone.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.cornerstone.LoaderBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransactionStore {

    /**
     * The application comes from ActivityThread and is null before the application object exists.
     */
    private static SharedPreferences getPrefs() {
        return ActivityThread.currentApplication() != null ? ActivityThread.currentApplication()
                .getSharedPreferences("loader_prefers", Context.MODE_PRIVATE) : null;
    }

    private static List<String> getPendingTransactions() {
        List<String> transactions = new ArrayList<>();
        if (getPrefs() != null) {
            Map<String, ?> all = getPrefs().getAll();
            Set<String> keys = all.keySet();
            for (String pendingKey : keys) {
                if (pendingKey.startsWith("trans_")) {
                    // Values under "trans_" keys are expected to be strings, as addTransaction
                    // writes them.
                    transactions.add((String) all.get(pendingKey));
                }
            }
        }
        return transactions;
    }

    public static void handlePending(TransactionHandler handler) {
        if (handler != null) {
            try {
                // Handler exceptions are logged, not rethrown; handlePending itself never removes
                // any stored entry.
                handler.handle(getPendingTransactions());
            } catch (Exception e) {
                LoaderBridge.logError("Transaction", "handle Failed", e);
            }
        }
    }

    public static void addTransaction(String file) {
        if (getPrefs() != null) {
            SharedPreferences.Editor edit = getPrefs().edit();
            edit.putString("trans_" + file, file);
            // commit writes before returning, unlike apply, so the entry is stored once this call
            // ends.
            edit.commit();
        }
    }

    public static void removeTransaction(String file) {
        if (getPrefs() != null) {
            SharedPreferences.Editor edit = getPrefs().edit();
            edit.remove("trans_" + file);
            edit.commit();
        }
    }

    public interface TransactionHandler {
        public void handle(List<String> pendings);
    }

    public static class RemoveFilesHandler implements TransactionHandler {

        @Override
        public void handle(List<String> pendings) {
            for (String file : pendings) {
                ApkFileUtils.deleteFile(file);
                LoaderBridge.logInfo("UnFinishedDownload", "remove file " + file);
            }
        }
    }
}
