package com.tencent.reading.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 评论输入框: the comment dialog's input. It tells its listener of a back press before the input
 * method takes it, so the dialog can close itself and its emoji panel at once.
 */
public class PublishEditText extends EditText {

    /** Returns true when the back press was handled. */
    public interface OnBackPreImeListener {
        boolean onBackPreIme();
    }

    private OnBackPreImeListener onBackPreImeListener;

    public PublishEditText(Context context) {
        super(context);
    }

    public PublishEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackPreImeListener(OnBackPreImeListener listener) {
        this.onBackPreImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackPreImeListener != null && onBackPreImeListener.onBackPreIme()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
