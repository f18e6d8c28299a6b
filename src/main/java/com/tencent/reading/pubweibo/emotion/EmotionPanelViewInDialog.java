/*
 * Variant of the emotion panel for a panel inside a Dialog, where toggling the panel and keyboard
 * would otherwise move the dialog window. Before each swap it pins the window to the top at the
 * anchor's screen position, and 200 ms later it restores the saved gravity and a y offset of 0.
 * bindDialog must be called in place of bindViews so the dialog and source are set, and it turns
 * off the height animation.
 */
package com.tencent.reading.pubweibo.emotion;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.tencent.reading.utils.DeviceUtils2;

public class EmotionPanelViewInDialog extends EmotionPanelViewBase {
    private String TAG2 = "EmotionPanelViewInDialog";
    public Dialog dialog;
    public int originalGravity;

    public EmotionPanelViewInDialog(Context context) {
        super(context);
    }

    public EmotionPanelViewInDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmotionPanelViewInDialog(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public static EmotionPanelViewInDialog newInstance(Context context) {
        return new EmotionPanelViewInDialog(context);
    }

    /**
     * Returns null and binds nothing if any view other than rootAnchor, or the dialog, is null.
     */
    public EmotionPanelViewInDialog bindDialog(int source, ViewGroup emotionPanel, View emotionButton, View anchorView, EditText editText, View rootAnchor, Dialog dialog) {
        if (emotionPanel == null || emotionButton == null || anchorView == null || editText == null || dialog == null) {
            return null;
        }
        this.source = source;
        super.bindViews(emotionPanel, emotionButton, anchorView, editText, rootAnchor);
        this.dialog = dialog;
        // Animation is turned off, so panel shows and hides in the dialog change height or
        // visibility at once.
        this.animated = false;
        return this;
    }

    @Override
    protected void adjustLayoutBeforeToggle() {
        if (this.anchorView != null) {
            if (this.dialog != null && this.dialog.getWindow() != null) {
                int[] location = new int[2];
                this.anchorView.getLocationOnScreen(location);
                int anchorY = location[1];
                // The gravity is saved each time so restoreLayoutAfterToggle can put back whatever
                // the dialog had before the pin.
                this.originalGravity = this.dialog.getWindow().getAttributes().gravity;
                // Pin the dialog window at the anchor's current on-screen position
                this.dialog.getWindow().setGravity(Gravity.TOP | Gravity.CLIP_VERTICAL);
                WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
                // Window y is measured below the status bar; an anchor at screen y 900 with a 60
                // px status bar gives y = 840.
                attributes.y = anchorY - DeviceUtils2.getStatusBarHeight(this.context);
                this.dialog.getWindow().setAttributes(attributes);
                requestLayout();
            }
        }
    }

    @Override
    protected void bindEditText(EditText editText) {
        super.bindEditText(editText);
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the EditText gains focus the panel is dropped without calling showKeyboard,
                // leaving the keyboard to focus handling.
                if (hasFocus) {
                    EmotionPanelViewInDialog.this.hidePanel(false);
                }
            }
        });
    }

    @Override
    protected void restoreLayoutAfterToggle() {
        if (this.anchorView != null) {
            if (this.dialog != null && this.dialog.getWindow() != null) {
                // The 200 ms delay gives the keyboard or panel time to settle before the window is
                // released from its pinned position.
                this.anchorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EmotionPanelViewInDialog.this.dialog.getWindow().setGravity(EmotionPanelViewInDialog.this.originalGravity);
                        WindowManager.LayoutParams attributes = EmotionPanelViewInDialog.this.dialog.getWindow().getAttributes();
                        attributes.y = 0;
                        EmotionPanelViewInDialog.this.dialog.getWindow().setAttributes(attributes);
                        EmotionPanelViewInDialog.this.requestLayout();
                    }
                }, 200);
            }
        }
    }
}
