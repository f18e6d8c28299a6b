package com.tencent.reading.promotion.redenvelope.pendant;

import android.widget.FrameLayout;

/**
 * 福利挂件的显示接口：PendantManager 通过它驱动挂件视图（NewPendantView）。
 * The view is placed in a parent frame with a bottom margin, shows and hides for a task, and plays
 * the icon's finish animation (startAnimation), its progress ring (setData) and the ring's pause
 * (bindIcon).
 */
public interface PendantDisplay {
    void setParentView(FrameLayout frameLayout);

    FrameLayout getParentView();

    void setPendantMarginBottom(int marginBottom);

    float getPendantMarginBottom();

    void setProgress(float progress);

    void setData(PendantTask pendantTask);

    void hide(boolean animated);

    boolean isShowing();

    void bindIcon(PendantTask pendantTask);

    void startAnimation(PendantTask pendantTask);

    void startImmediate(PendantTask pendantTask);

    void show(PendantTask pendantTask);

    void update(PendantTask pendantTask);
}
