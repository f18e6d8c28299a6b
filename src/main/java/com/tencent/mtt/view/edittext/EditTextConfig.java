package com.tencent.mtt.view.edittext;

/**
 * Switches of the browser's edit fields: whether Back keeps the focus in the field (else the
 * field gives it up and its observer hears onBackPressed), and whether the input extras bar is on.
 * Nothing in the app sets them, so both stay off.
 */
public class EditTextConfig {

    private static final boolean backKeepsFocus = false;
    private static final boolean inputExtrasEnabled = false;

    public static boolean isBackKeepsFocus() {
        return backKeepsFocus;
    }

    public static boolean isInputExtrasEnabled() {
        return inputExtrasEnabled;
    }
}
