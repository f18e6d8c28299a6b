/*
 * Builds the body of an "error" report: the ids in the given holder, the error's text and stack
 * trace, and, for IllegalParamException only, its error code. ErrorReporter.post then adds the
 * shared fields and sends the body.
 */
package com.tencent.omgid.dispatch;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.omgid.env.OmgIdHolder;

import org.json.JSONObject;

/**
 * An error the SDK met, with the ids it held then.
 */
public class ErrorReport implements Runnable {

    private final Context context;
    private final Throwable error;
    private final OmgIdHolder holder;

    public ErrorReport(Context context, Throwable error, OmgIdHolder holder) {
        this.context = context;
        this.error = error;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            ErrorReporter.putRecords(body, holder);
            // String.valueOf turns a null error into the text "null" instead of throwing.
            body.put("er", String.valueOf(error));
            // Other throwables carry no error code, so the body gets no "ec" key.
            if (error instanceof com.tencent.omgid.exception.IllegalParamException) {
                body.put("ec", ((com.tencent.omgid.exception.IllegalParamException) error).getErrorCode());
            }
            body.put("st", Log.getStackTraceString(error));
            ErrorReporter.post(context, "error", body);
        } catch (Throwable t) {
            // A failure while building or sending is only logged and never rethrown.
            com.tencent.omgid.device.Logger.warn("error", t);
        }
    }
}
