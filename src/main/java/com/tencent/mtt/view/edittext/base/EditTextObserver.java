package com.tencent.mtt.view.edittext.base;

/**
 * The owner of an edit field: gives its look and starting text, and hears the text, focus, back
 * and editor actions and the paste state (4 pasting with the animation, 0 done).
 */
public interface EditTextObserver {

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    CharSequence getText();

    int getMaxLength();

    void setPasteState(int state);

    void onFocusChange(boolean focused);

    void onBackPressed();

    void onEditorAction(int actionCode);

    void onTextChanged(String text);
}
