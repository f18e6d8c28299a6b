package com.tencent.thinker.imagelib.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adjusts the measure specs of a view so that it keeps a fixed aspect ratio.
 */
public class AspectRatioMeasurer {
  public static class MeasuredSize {
    public int width;
    public int height;
  }

  /**
   * Changes the MeasureSpecs encapsulated by the passed in
   * MeasuredSize object to enforce the aspect ratio.
   *
   * @param measuredSize MeasuredSize object to modify
   * @param aspectRatio  intended aspect ratio
   * @param layoutParams LayoutParams for the view whose measureSpecs
   *                     are being modified
   * @param horizontalPadding sum of left and right padding
   * @param verticalPadding sum of top and bottom padding
   */
  public static void applyAspectRatio(
      MeasuredSize measuredSize,
      float aspectRatio,
      ViewGroup.LayoutParams layoutParams,
      int horizontalPadding,
      int verticalPadding) {
    // Height is checked first, so when both dimensions are auto, height is derived from width.
    if (!(aspectRatio <= 0) && layoutParams != null) {
      if (isAutoSize(layoutParams.height)) {
        // The ratio is width over height of the content area. For example, spec width 420,
        // horizontal padding 20 and ratio 2 give 200 plus the vertical padding.
        int newHeight = (int) (((View.MeasureSpec.getSize(measuredSize.width) - horizontalPadding) / aspectRatio)
            + verticalPadding);
        // resolveSize caps the derived size by an AT_MOST limit and yields to an EXACTLY spec. The
        // result is then forced EXACTLY.
        int height = View.resolveSize(newHeight, measuredSize.height);
        measuredSize.height = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
      } else if (isAutoSize(layoutParams.width)) {
        int newWidth = (int) (((View.MeasureSpec.getSize(measuredSize.height) - verticalPadding) * aspectRatio)
            + horizontalPadding);
        int width = View.resolveSize(newWidth, measuredSize.width);
        measuredSize.width = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
      }
    }
  }

  /**
   * Both 0 and WRAP_CONTENT count as sizes to derive. MATCH_PARENT and fixed sizes are left alone.
   */
  private static boolean isAutoSize(int size) {
    return size == 0 || size == ViewGroup.LayoutParams.WRAP_CONTENT;
  }
}
