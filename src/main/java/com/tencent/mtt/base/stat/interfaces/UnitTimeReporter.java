/*
 * Marker interface with no methods, so implementing it adds no required behaviour.
 */
package com.tencent.mtt.base.stat.interfaces;

public interface UnitTimeReporter {
}
