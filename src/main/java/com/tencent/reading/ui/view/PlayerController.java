/*
 * Keeps a VideoPlayer reference and a loading flag and shows or hides the volume controls; the
 * title-bar setter does nothing.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 播放器控制器
 */
@SuppressLint({"ViewConstructor"})
public class PlayerController extends LinearLayout
{
  private ImageButton volumeButton;
  private LinearLayout volumeLayout;
  private VideoPlayer mediaPlayer;
  private boolean loadingState;

  public void setTitleBarVisible(boolean arg0)
  {
  }

  /**
   * 是否隐藏声音
   */
  public void setIfHideVolumeButton(boolean newVal)
  {
    // Hiding affects both the layout and the button; showing only makes the button visible and
    // leaves the layout as it was; a null view is skipped.
    if (newVal)
    {
      if (this.volumeLayout != null)
        this.volumeLayout.setVisibility(View.GONE);
      if (this.volumeButton != null)
        this.volumeButton.setVisibility(View.GONE);
      return;
    }
    if (this.volumeButton != null)
    {
      this.volumeButton.setVisibility(View.VISIBLE);
      return;
    }
  }

  public void setMediaPlayer(VideoPlayer mediaPlayer)
  {
    this.mediaPlayer = mediaPlayer;
  }

  public void setLoadingState(boolean paramBoolean)
  {
    this.loadingState = paramBoolean;
  }

  protected PlayerController()
  {
    super(null);
  }
}
