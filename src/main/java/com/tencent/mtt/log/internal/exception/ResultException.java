/*
 * Checked exception holding an integer result code and message, rendered as the query-style string
 * "rspCode=<code>&rspMsg=<msg>"; formatException renders any other exception with the fixed code
 * 8999.
 */
package com.tencent.mtt.log.internal.exception;

public class ResultException extends Exception {

    private int code;

    private String message;


    /**
     * Package-private constructor, so code outside this package obtains instances through
     * subclasses such as ApiException.
     */
    ResultException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static String formatResponse(int rstCode, String rstMsg) {
        return "rspCode=" + rstCode + "&rspMsg=" + rstMsg;
    }

    public static String formatException(Exception e) {
        if (e instanceof ResultException) {
            return ((ResultException) e).toResponseString();
        }
        return "rspCode=8999&rspMsg=" + e.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String toResponseString() {
        return formatResponse(code, message);
    }
}
