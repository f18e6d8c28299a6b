/*
 * Gives a very short 6 ms vibration. The Vibrator service, and on Lollipop and later the
 * sonification audio attributes, are fetched on the first call and then reused.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;

/**
 * @ReadingPackageName: com.tencent.reading.ui.view
 */

public class VibrateHelper {

    private Vibrator vibrator;

    private AudioAttributes audioAttributes;

    public void vibrate(Context context) {
        // Only the context from the first call is used to get the service; later calls ignore
        // their context.
        if (vibrator == null) {
            vibrator =
                    (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .build();
            }
        }
        // On API 21 and above, the attributes mark the vibration as UI feedback. Older platforms
        // use the overload that takes only the duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vibrator.vibrate(6, audioAttributes);
        } else {
            vibrator.vibrate(6);
        }
    }
}
