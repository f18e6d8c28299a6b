package com.qq.e.comm.pi;

import android.content.Context;

/**
 * Opens an ad's landing page in the app's own page instead of the SDK's; answers whether it did.
 */
public interface CustomLandingPageListener {
    boolean jumpToCustomLandingPage(Context context, String url, String reportUrl);
}
