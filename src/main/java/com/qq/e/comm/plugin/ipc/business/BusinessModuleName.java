/*
 * Declares no members and is final, so it gives callers nothing.
 */
package com.qq.e.comm.plugin.ipc.business;

public final class BusinessModuleName {
}
