/*
 * Declares an empty marker interface with no methods, so it adds no behavior.
 */
package com.qq.e.comm.pi;

public interface TangramWidget {}
