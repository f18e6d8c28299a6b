package com.tencent.mtt.view.edittext.ui;

/**
 * A bar shown with the input method for an edit field (extra keys above the keyboard): attached to
 * the field, it follows the field's window and focus.
 */
public interface IMEExtension {

    void attachTo(MttEditTextViewNew editText);

    void onAttach();

    void onDetach();

    void setBarShown(boolean shown);
}
