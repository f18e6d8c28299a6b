/*
 * Declares one callback that reports a result code for a prompt identifier.
 */
package com.qq.e.comm.pi;

public interface WRI {
    void report(String promptId, int retCode);
}
