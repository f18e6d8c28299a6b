/*
 * Captures a view's size and on-screen position, shifted by given offsets, so a later animation
 * can return the view to where it started.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

import android.view.View;

import java.io.Serializable;

public class AnimationStartPosition implements Serializable {
  private static final long serialVersionUID = -6641254876908014166L;

  public int width;

  public int height;

  public int posX;

  public int posY;

  /**
   * The offsets are subtracted from the screen location. For example, a view at screen y 400 with
   * offsetY 100 gives posY 300.
   */
  public static AnimationStartPosition create(View startView, int offsetX, int offsetY) {
    AnimationStartPosition position = new AnimationStartPosition();
    position.width = startView.getWidth();
    position.height = startView.getHeight();

    int[] location4 = new int[2];
    startView.getLocationOnScreen(location4);
    position.posX = location4[0] - offsetX;
    position.posY = location4[1] - offsetY;

    return position;
  }
}
