/*
 * Inflates the region news layout after NavActivity's own creation; tagPrefix is a public static
 * string.
 */
package com.tencent.reading.ui;

import android.os.Bundle;

import com.tencent.reading.R;

public class CyRegionNewsActivity extends NavActivity {
    public static String tagPrefix = "cyReginTag_";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cy_region_news);
    }
}
