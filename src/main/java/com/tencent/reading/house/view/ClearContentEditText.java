/*
 * Text field that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a touch is released over that icon. Both constructors load the icon and fix
 * the padding first, then make the view its own touch and focus listener and add a text watcher.
 * Focus changes call updateClearIcon, which puts the right compound drawable in or takes it out.
 */
package com.tencent.reading.house.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;

@SuppressLint({"ClickableViewAccessibility"})
public class ClearContentEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable clearIcon;
    EditTextWatcherListener textWatcherListener;
    private ThemeHelper themeManager;

    public ClearContentEditText(Context context) {
        super(context);
        this.themeManager = null;
        this.textWatcherListener = null;
        initView(context);
        initListeners();
    }

    public ClearContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.themeManager = null;
        this.textWatcherListener = null;
        initView(context);
        initListeners();
    }

    public void setEditTextWatcherChangeListener(EditTextWatcherListener listener) {
        this.textWatcherListener = listener;
    }

    private void initView(Context context) {
        this.themeManager = ThemeHelper.getInstance();
        if (this.themeManager.isNightMode()) {
            this.clearIcon = getResources().getDrawable(R.drawable.btn_remove);
        } else {
            this.clearIcon = getResources().getDrawable(R.drawable.btn_remove);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the icon needs its
        // intrinsic size here or it would show nothing.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        // A zero right padding becomes 10 dp so the icon does not sit flush against the edge; any
        // nonzero padding from XML is kept.
        if (getPaddingRight() == 0) {
            setPadding(getPaddingLeft(), getPaddingTop(), DisplayUtils.dp2px(10), getPaddingBottom());
        }
    }

    private void initListeners() {
        // A later external setOnTouchListener or setOnFocusChangeListener call would replace
        // these, which would stop clearing or icon updates.
        setOnTouchListener(this);
        setOnFocusChangeListener(this);
        addTextChangedListener(new ContentTextWatcher(this));
    }

    // Shows the clear icon only while focused and not empty
    final void updateClearIcon() {
        boolean z = true;
        if (!(isFocused() && !TextUtils.isEmpty(getText().toString()))) {
            z = false;
        }
        // Left, top and bottom drawables are read back and passed through unchanged, so only the
        // right slot changes.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], z ? this.clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch released over the right-hand icon clears the text
        if (getCompoundDrawables()[2] != null && event.getAction() == 1 && event.getX() > getWidth() - getPaddingRight() - this.clearIcon.getIntrinsicWidth()) {
            setText("");
        }
        // Returning false lets EditText still handle the touch for focus and cursor placement.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
    }
}
