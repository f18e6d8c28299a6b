/*
 * Plays a 6 ms vibration. The Vibrator, and on API 21 and later its AudioAttributes, are obtained
 * on the first call and reused, so the context is only read that first time.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;

public class VibratorHelper {
    private AudioAttributes audioAttributes;
    private Vibrator vibrator;

    public void vibrate(Context context) {
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) context.getSystemService("vibrator");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Attributes are built only on API 21 and later, matching the branch below that
                // uses them.
                this.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(13).build();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.vibrator.vibrate(6L, this.audioAttributes);
        } else {
            this.vibrator.vibrate(6L);
        }
    }
}
