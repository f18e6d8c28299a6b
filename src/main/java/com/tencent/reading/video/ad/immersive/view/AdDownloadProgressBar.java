/*
 * A ProgressBar whose every constructor sets the maximum to 100, so progress values can be given
 * directly as percentages from 0 to 100.
 */
package com.tencent.reading.video.ad.immersive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AdDownloadProgressBar extends ProgressBar {
   public AdDownloadProgressBar(Context context) {
      super(context);
      this.init();
   }

   public AdDownloadProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   public AdDownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init();
   }

   /**
    * Public, so calling it again puts the maximum back to 100 after it has been changed.
    */
   public void init() {
      this.setMax(100);
   }
}
