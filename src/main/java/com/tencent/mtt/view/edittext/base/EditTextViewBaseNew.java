package com.tencent.mtt.view.edittext.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * The browser's edit field: an EditText with an observer, "brother" fields that are cleared
 * together, the paste hooks (checkPaste, the paste animation switches) and the input method
 * helpers. Subclasses add the context menu and the skin.
 */
public class EditTextViewBaseNew extends EditText {

    /**
     * Told of an editor action (the IME's Done/Go/Search key) on the field.
     */
    public interface OnEditorActionListener {
        boolean onEditorAction(EditTextViewBaseNew v, int actionId, KeyEvent event);
    }

    protected EditTextObserver mObserver;
    protected ArrayList<EditTextViewBaseNew> mBrotherEditTextView = new ArrayList<EditTextViewBaseNew>();
    protected boolean mIsPasteAnimEnable = true;
    protected boolean mIsPasteOnlyUrl;
    protected boolean mSingleLine;
    protected boolean focusable = true;
    private boolean pasteAnimating;

    public EditTextViewBaseNew(Context context) {
        super(context);
    }

    public EditTextViewBaseNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextViewBaseNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        super.setSingleLine(singleLine);
    }

    @Override
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        super.setFocusable(focusable);
    }

    /**
     * Whether a context menu item (by id) is offered; all are unless a subclass says otherwise.
     */
    public boolean isContextMenuItemEnabled(int id) {
        return true;
    }

    public boolean isContextMenuShowing() {
        return false;
    }

    /**
     * Called before a paste; a subclass decides what to paste.
     */
    public void checkPaste(boolean isManualPaste) {
    }

    protected void startPasteAnimation() {
        pasteAnimating = mIsPasteAnimEnable;
    }

    protected void stopPasteAnimation() {
        pasteAnimating = false;
    }

    public boolean isPasteAnimating() {
        return pasteAnimating;
    }

    /**
     * Replaces the selection (or inserts at the cursor) with the text.
     */
    public void pasteText(String text) {
        if (text == null) {
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        getText().replace(start, end, text);
    }

    /**
     * The skin changed; a subclass takes its colors again.
     */
    public void switchSkin() {
    }

    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showInputMethodManager() {
        InputMethodManager imm = getInputMethodManager();
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = getInputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
