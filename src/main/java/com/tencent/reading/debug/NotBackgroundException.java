/*
 * An IllegalStateException whose stack trace can be overwritten reflectively, plus a static helper
 * that builds a single-frame trace carrying a caller-supplied message in the method-name slot.
 */
package com.tencent.reading.debug;

import com.tencent.reading.push.util.ReflectUtil;

public class NotBackgroundException extends IllegalStateException {

    static final long serialVersionUID = -70348971907457639L;

    public NotBackgroundException(String message) {
        super(message);
    }

    @Override
    public void setStackTrace(StackTraceElement[] stackTrace) {
        // Writes the private field directly instead of going through Throwable's own setter
        ReflectUtil.setFieldValue(Throwable.class, "stackTrace", stackTrace, this);
    }

    /**
     * Returns one synthetic frame whose method name is the message, with line number 0; a null
     * message becomes an empty string first.
     */
    public static StackTraceElement[] genStackTrace(String message) {
        if (message == null) {
            message = "";
        }
        return new StackTraceElement[]{new StackTraceElement("FakeClass", message, "Fake.java", 0)};
    }
}
