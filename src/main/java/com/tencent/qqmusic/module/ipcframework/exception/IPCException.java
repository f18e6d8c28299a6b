/*
 * Wraps an IPC failure in a checked exception. Its message holds either an optional text or the
 * source exception's description, followed by a stack trace captured once at construction. With a
 * source exception, the trace is that exception's frames plus one level of its cause. Without one,
 * the trace is the current thread's call stack at the moment the exception is built.
 */
package com.tencent.qqmusic.module.ipcframework.exception;

public class IPCException extends Exception {
    private String  mMessage;
    private String  mStackTrace;
    private Exception mSourceException;

    public IPCException() {
        this(null, null);
    }

    public IPCException(String msg) {
        this(msg, null);
    }

    public IPCException(Exception sourceException) {
        this(null, sourceException);
    }

    /**
     * The trace text is built here once and stored, so each getMessage call reuses it instead of
     * walking frames again.
     */
    public IPCException(String msg, Exception sourceException) {
        mMessage = msg;
        mSourceException = sourceException;
        mStackTrace = getStackTraceString();
    }

    private String getStackTraceString() {
        String ret = "";
        if(mSourceException != null) {
            StackTraceElement[] error_elements = mSourceException.getStackTrace();
            if(error_elements != null) {
                for (StackTraceElement element : error_elements) {
                    ret = ret+element.toString()+"\n";
                }
            }
            // Only the direct cause is appended; a cause of the cause is not followed.
            Throwable throwable = mSourceException.getCause();
            if(throwable != null) {
                StackTraceElement[] cause_elements = throwable.getStackTrace();
                if(cause_elements != null) {
                    ret = ret +"Caused by: " +throwable.toString()+"\n";
                    for (StackTraceElement element : cause_elements) ret = ret+element.toString()+"\n";
                }
            }
        }else {
            try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                if(elements != null && elements.length > 0) {
                    for (StackTraceElement element : elements) {
                        ret = ret+element.toString()+"\n";
                    }
                }
            }catch (Exception e) {
                // A failure while reading the thread stack becomes a marker string, so the
                // constructor itself does not throw.
                return "<callStackException: "+e.toString()+">";
            }
        }
        return ret;
    }

    @Override
    public String getMessage() {
        StringBuilder builder = new StringBuilder("");
        // A message that is empty or only whitespace counts as absent, so the source exception's
        // toString is shown instead; with neither, the result is just the trace text.
        if(mMessage != null && mMessage.trim().length() > 0) {
            builder.append(mMessage).append('\n');
        }else if(mSourceException != null){
            builder.append(mSourceException.toString()).append('\n');
        }
        builder.append(mStackTrace);
        return builder.toString();
    }

    public Exception getSourceException() {
        return mSourceException;
    }


}
