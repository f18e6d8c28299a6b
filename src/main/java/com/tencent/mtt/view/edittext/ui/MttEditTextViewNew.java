/*
 * An Android text input view that forwards its state (text, focus, back key, editor actions, paste
 * state) to an optional observer and shows or hides the input method on a delay around paste
 * animations. Construction runs init, which seeds colour, size, text and length limit from the
 * observer, sets the IME options, switches off context-menu item 8 and registers a text watcher.
 * clear disables the view for 500 ms, and the mIsClearing flag it sets keeps text changes from
 * reaching the observer until then. onClickTextContextMenu turns menu bit ids into framework menu
 * ids, and paste actions also notify the context-menu listener.
 */
package com.tencent.mtt.view.edittext.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Editable;
import android.text.InputFilter;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.tencent.mtt.hippy.extension.TKDClipboardManager;
import com.tencent.mtt.view.edittext.EditTextConfig;
import com.tencent.mtt.view.edittext.base.EditTextObserver;
import com.tencent.mtt.view.edittext.base.EditTextViewBaseNew;
import android.text.Layout;

import java.util.ArrayList;
import java.util.HashMap;

public class MttEditTextViewNew extends EditTextViewBaseNew {
    /**
     * A NoCopySpan, so text copied out of a Spannable does not carry it; startSelecting and
     * stopSelecting set and remove this one shared object as a zero-length marker.
     */
    static final Object SELECTING = new NoCopySpan.Concrete();
    static final InputFilter[] NO_FILTERS = new InputFilter[0];
    /**
     * Set once when the class loads from judgeInputMethodBotherAnimation, which returns true, so
     * the input method is always deferred around the paste animation.
     */
    public static final boolean mIsInputMethodBotherAnimation = judgeInputMethodBotherAnimation();

    public static boolean judgeInputMethodBotherAnimation() {
        return true;
    }

    public static boolean getIsInputMethodBotherAnimation() {
        return mIsInputMethodBotherAnimation;
    }

    public interface OnTextReplaceListener {
        public void onTextReplaced(CharSequence text);
    }

    public interface ContextMenuClickListener {
        void onTextPasted(String text);

        void onStopPreRender();
    }

    /**
     * Created lazily by showInputMethodManagerDelay, and that one instance is posted again on
     * every later call.
     */
    class ShowInputMethodRunnable implements Runnable {

        @Override
        public void run() {
            MttEditTextViewNew.this.getInputMethodManager();
            MttEditTextViewNew.this.showInputMethodManager();
        }
    }

    public EditTextViewBaseNew.OnEditorActionListener mEditorActionListener;
    boolean mCancelLongClick;
    private IMEExtension mEditTextViewIMEExtension;
    ShowInputMethodRunnable mShowInputMethodManagerRunnable;
    public boolean mIsClearing;
    TextWatcher mTextWatcher;
    MttEditTextViewNew.OnTextReplaceListener mOnTextReplaceListener;
    ContextMenuClickListener mContextMenuListener;
    /**
     * Cursor line saved on a DPAD up/down key down, read on the matching key up; -1 when there is
     * no layout.
     */
    int mCurrCursorLine = -1;
    /**
     * A null map means every menu item is enabled; it is only created when an item is switched
     * off.
     */
    HashMap<Integer, Boolean> mContextMenuItemsSwitch;

    public MttEditTextViewNew(Context context) {
        super(context);
        init(context, null);
    }

    public MttEditTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, null);
    }

    public MttEditTextViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null);
    }

    public MttEditTextViewNew(Context context, EditTextObserver observer) {
        super(context);
        init(context, observer);
    }

    /**
     * mObserver is assigned before the observer-driven setters below run, so overrides such as
     * onTextChanged can already see it.
     */
    void init(Context context, EditTextObserver observer) {
        setBackgroundColor(Color.TRANSPARENT);

        mObserver = observer;

        ShapeDrawable tSd = new ShapeDrawable(new RectShape());
        Paint tPaint = tSd.getPaint();
        tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (observer != null) {
            new ColorDrawable(observer.getBackgroundColor());
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextPaint pnt = this.getPaint();
        pnt.setFlags(pnt.getFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (observer != null) {
            this.setTextColor(observer.getTextColor());
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, observer.getTextSize());
            this.setText(observer.getText());
            // A max length of -1 from the observer removes all input filters; any other value
            // installs a length filter.
            setMaxLength(observer.getMaxLength());
        }

        // The Enter key reports DONE, and the input method is asked not to go fullscreen.
        setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // Disables the "paste and go" context menu item
        setContextMenuItemEnabled(8, false);

        // init only runs from constructors, where this field is still null, so a new watcher is
        // always created here; removeTextChangedListener later detaches it and nulls the field.
        if (mTextWatcher == null) {
            mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A null Editable is reported as an empty string, so the replace listener
                    // never receives null.
                    String text = s == null ? "" : s.toString();
                    if (mOnTextReplaceListener != null) {
                        mOnTextReplaceListener.onTextReplaced(text);
                    }
                }
            };
        }

        addTextChangedListener(mTextWatcher);
    }

    public void removeTextChangedListener() {
        removeTextChangedListener(mTextWatcher);
        mTextWatcher = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEditTextViewIMEExtension != null) {
            mEditTextViewIMEExtension.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mEditTextViewIMEExtension != null) {
            mEditTextViewIMEExtension.onDetach();
        }
    }

    /**
     * Appends every view in the list, without checking for duplicates; a null list throws
     * NullPointerException in the loop.
     */
    public void setBrotherEditTextView(ArrayList<EditTextViewBaseNew> arrlstBrotherEditText) {
    /* 将相关联的输入框加入的brother中 */
        for (final EditTextViewBaseNew editTextViewBase : arrlstBrotherEditText) {
            mBrotherEditTextView.add(editTextViewBase);
        }
    }

    public void setContextMenuItemEnabled(int enabletId, boolean enabled) {
        // Enabling an id while no map exists changes nothing, because a missing map already means
        // enabled.
        if (enabled && mContextMenuItemsSwitch == null) {
            return;
        }
        if (mContextMenuItemsSwitch == null) {
            mContextMenuItemsSwitch = new HashMap<Integer, Boolean>();
        }
        // Example: init stores 8 → false; a later call with (8, true) overwrites it, so the map
        // keeps the last value per id.
        mContextMenuItemsSwitch.put(enabletId, enabled);
    }

    @Override
    public boolean isContextMenuItemEnabled(int id) {
        // Ids with no entry count as enabled: after init, id 8 is false and id 1 returns true.
        if (mContextMenuItemsSwitch == null) {
            return true;
        }

        Boolean enabled = mContextMenuItemsSwitch.get(id);
        return enabled == null ? true : enabled.booleanValue();
    }

    /**
     * Moves the cursor to 0, drops focusability, hides the extension bar and disables input;
     * focusability is not restored by the delayed runnable.
     */
    public void clear() {
        setSelection(0);
        setFocusable(false);
        checkInputMethodExtBarStatus(false);

        setEnabled(false);
        // While true, onTextChanged returns before notifying the observer; the runnable resets it
        // and re-enables the view after 500 ms.
        mIsClearing = true;
        postDelayed(new Runnable() {

            @Override
            public void run() {
                mIsClearing = false;
                setEnabled(true);

            }
        }, 500);
    }

    public void preRender() {
    }

    public void stopPreRender() {
        if (mContextMenuListener != null) {
            mContextMenuListener.onStopPreRender();
        }
    }

    @Override
    protected void startPasteAnimation() {
        // Does not call super; sets the observer's paste state to 4 and repaints it when the
        // observer is itself a View.
        if (mObserver != null) {
            mObserver.setPasteState(4);
            if (mObserver instanceof android.view.View) {
                ((android.view.View) mObserver).invalidate();
            }
        }
    }

    @Override
    protected void stopPasteAnimation() {
        // Resets the observer's paste state to 0, then shows the input method 100 ms later, which
        // is the call showInputMethodWithMenuId skipped for an animated paste.
        super.stopPasteAnimation();
        if (mObserver != null) {
            mObserver.setPasteState(0);
        }
        if (mIsInputMethodBotherAnimation) {
            showInputMethodManagerDelay(100);
        }
    }

    void setMaxLength(int len) {
        if (-1 == len) {
            // Either branch replaces every filter set before, not just a length filter.
            setFilters(NO_FILTERS);
        } else {
            setFilters(new InputFilter[] {new InputFilter.LengthFilter(len)});
        }
    }

    @Override
    public void setSingleLine(boolean enabled) {
        super.setSingleLine(enabled);

    }

    /**
     * Order matters: the view must be focusable in touch mode before requestFocus can take focus,
     * and only then are the bar and input method shown.
     */
    public void doActive() {
        setFocusable(focusable);
        setFocusableInTouchMode(true);
        requestFocus();
        checkInputMethodExtBarStatus(true);
        showInputMethodManager();
    }

    public void clearBrotherInput() {
        mBrotherEditTextView.clear();
    }

    public void checkPasteText(String text) {
        if (mContextMenuListener != null) {
            mContextMenuListener.onTextPasted(text);
        }
        pasteText(text);
    }

    @Override
    public void checkPaste(boolean isManualPaste) {
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mObserver != null) {
            mObserver.onFocusChange(focused);
        }
        checkInputMethodExtBarStatus(focused);
    }

    void checkInputMethodExtBarStatus(boolean focused) {
        if (mEditTextViewIMEExtension != null) {
            mEditTextViewIMEExtension.setBarShown(focused);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Read before super.onKeyDown, so this is the line the cursor was on before the key
            // moved it.
            mCurrCursorLine = getCursorLine();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Unless the config keeps focus on Back, focus is cleared and the observer told;
                // super.onKeyUp still runs either way.
                if (!EditTextConfig.isBackKeepsFocus()) {
                    clearFocus();
                    if (mObserver != null) {
                        mObserver.onBackPressed();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // When handleCursorAction returns true, the key up is consumed and super.onKeyUp
                // is skipped.
                if (handleCursorAction(keyCode)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Enter is sent to the observer as a DONE action on key up, and super still
                // handles the key after that.
                if (mObserver != null) {
                    mObserver.onEditorAction(EditorInfo.IME_ACTION_DONE);
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    int getCursorLine() {
        Layout l = getLayout();
        if (l != null) {
            // Line index of the selection end, i.e. the cursor position.
            return l.getLineForOffset(getSelectionEnd());
        }
        return -1;
    }

    boolean handleCursorAction(int keyCode) {
        if (!mSingleLine) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mCurrCursorLine <= 0) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mCurrCursorLine >= getLineCount() - 1) {
                return true;
            }
        }
        return false;
    }

    public void setEditorActionListener(EditTextViewBaseNew.OnEditorActionListener l) {
        mEditorActionListener = l;
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        // Only GO, SEARCH and DONE go to the observer, while the listener below gets every action
        // code with a null KeyEvent.
        if ((actionCode == EditorInfo.IME_ACTION_GO
                || actionCode == EditorInfo.IME_ACTION_SEARCH
                || actionCode == EditorInfo.IME_ACTION_DONE) && mObserver != null) {
            mObserver.onEditorAction(actionCode);
        }
        if (mEditorActionListener != null) {
            mEditorActionListener.onEditorAction(this, actionCode, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Every new gesture resets the flag; while it is true, UP and CANCEL are swallowed so
            // super never finishes the gesture.
            mCancelLongClick = false;
        }
        if (mCancelLongClick && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void hideInputMethodDelay() {
        // Hides the input method 50 ms after the call, on the view's message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideInputMethod();
            }
        }, 50);
    }

    public void setIMEExtension(IMEExtension extension) {
        // The extension is attached before it is stored; null simply clears the field.
        if (extension != null) {
            extension.attachTo(this);
        }
        mEditTextViewIMEExtension = extension;
    }

    @Override
    public void switchSkin() {
        super.switchSkin();

        // After a skin change, the text colour is taken from the observer again.
        if (mObserver != null) {
            setTextColor(mObserver.getTextColor());
        }
    }

    public void setContextMenuClickListener(ContextMenuClickListener l) {
        mContextMenuListener = l;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // Text changes made during clear never reach the observer.
        if(mIsClearing) {
            return ;
        }

        if (mObserver != null) {
            // The observer receives the whole current text, not just the changed range.
            String content = getText().toString();
            mObserver.onTextChanged(content);
        }
    }

    void onPasteAndGo() {
        // Turns off the paste animation only for this one paste and then puts the previous value
        // back.
        boolean temp = mIsPasteAnimEnable;
        mIsPasteAnimEnable = false;
        onTextContextMenuItem(android.R.id.paste);
        mIsPasteAnimEnable = temp;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = false;
        switch (id) {
            case android.R.id.paste:
                // The listener is told what was pasted: the clipboard URL when mIsPasteOnlyUrl is
                // set, otherwise the last clipboard text.
                if (mContextMenuListener != null) {
                    String text = mIsPasteOnlyUrl ? TKDClipboardManager.getInstance().getUrl()
                            : TKDClipboardManager.getInstance().getLastText();
                    mContextMenuListener.onTextPasted(text);
                }
                break;
            default:
                break;
        }
        // consumed is never set, so super always runs and performs the actual paste or other
        // action.
        return consumed || super.onTextContextMenuItem(id);
    }

    @Override
    public boolean showContextMenu() {
        // Always reports no menu, so the system context menu is never opened from here.
        return false;
    }

    @Override
    public boolean isContextMenuShowing() {
        return false;
    }

    // Menu ids: 1 copy, 2 select, 4 select all, 8 paste and go, 16 cut, 32 paste
    public boolean onClickTextContextMenu(int id) {
        // Known bit ids return true even if the framework action does nothing; id 8 goes through
        // onPasteAndGo, and any other id returns false.
        switch (id) {
            case 1:
                onTextContextMenuItem(android.R.id.copy);
                return true;
            case 16:
                onTextContextMenuItem(android.R.id.cut);
                return true;
            case 8:
                onPasteAndGo();
                return true;
            case 32:
                onTextContextMenuItem(android.R.id.paste);
                return true;
            case 4:
                onTextContextMenuItem(android.R.id.selectAll);
                return true;
            case 2:
                onTextContextMenuItem(android.R.id.startSelectingText);
                return true;
            default:
                return false;
        }
    }

    public void stopSelecting(Spannable spannable) {
        spannable.removeSpan(SELECTING);
    }

    public void startSelecting(Spannable spannable) {
        // A zero-length mark at offset 0, with one user bit shifted into the flag's user range;
        // setting it again moves the same span.
        spannable.setSpan(SELECTING, 0, 0, Spannable.SPAN_MARK_MARK | (1 << Spannable.SPAN_USER_SHIFT));
    }

    public void showInputMethodManagerDelay() {
        // A delay of 0 still posts the runnable, so the input method is shown on a later message,
        // not inside this call.
        showInputMethodManagerDelay(0);
    }

    public void showInputMethodManagerDelay(int delay) {
        if (mShowInputMethodManagerRunnable == null) {
            mShowInputMethodManagerRunnable = new ShowInputMethodRunnable();
        }
        // Each call posts once more without removing earlier posts, so repeated calls can show the
        // input method more than once.
        postDelayed(mShowInputMethodManagerRunnable, delay);
    }

    public void showInputMethodWithMenuId(int id) {
        // Paste (32) with animation defers the input method until the animation stops
        if (id == 32 && mIsPasteAnimEnable && mIsInputMethodBotherAnimation) {
            // An animated paste posts nothing here; stopPasteAnimation shows the input method once
            // the animation ends.
            return;
        }
        // Paste and go (8) does not show the input method
        if (id != 8) {
            // Every other id, unknown ones included, shows the input method after 100 ms.
            showInputMethodManagerDelay(100);
        }
    }

}
