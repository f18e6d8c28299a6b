/*
 * Supplies layout parameters: column count, spacing and orientation.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

public interface ViewTypeSource {
    int getColumnCount();

    int getSpacing();

    int getOrientation();
}
