/*
 * Reports a JunkInfo being checked or unchecked, and a change of category number.
 */
package com.tencent.reading.file.gcboost.fileclean.listener;

import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;

public interface ItemListener {
    void onItemChecked(JunkInfo item);

    void onItemUnchecked(JunkInfo item);

    void onCategoryChanged(int category);
}
