/*
 * Declares one boolean query for implementations to supply, with no state or required call order.
 */
package com.tencent.mtt.base.stat;

public interface StatConfigAdapter {
    boolean readIMeiPrivacyGranted();
}
