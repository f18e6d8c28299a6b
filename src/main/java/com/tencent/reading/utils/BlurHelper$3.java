/*
 * Applies a captured blurred bitmap as a view's background through setBackground, wrapped in a
 * BitmapDrawable built from the view's own resources.
 */
package com.tencent.reading.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class BlurHelper$3
  implements Runnable
{
  final View view;
  final Bitmap blurred;
  
  BlurHelper$3(View paramView, Bitmap paramBitmap)
  {
    this.view = paramView;
    this.blurred = paramBitmap;
  }
  
  @Override
  public void run()
  {
    this.view.setBackground(new BitmapDrawable(this.view.getContext().getResources(), this.blurred));
  }
}
