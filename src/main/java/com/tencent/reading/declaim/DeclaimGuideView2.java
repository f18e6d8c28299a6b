/*
 * Interface for a guide view that attaches itself to a given parent ViewGroup.
 */
package com.tencent.reading.declaim;

import android.view.ViewGroup;

public interface DeclaimGuideView2 {
    /**
     * attach到给定的parent上
     */
    void attachTo(ViewGroup parent);
}
