package com.tencent.mtt.view.edittext;

/**
 * Switches of the browser's edit fields: whether Back keeps the focus in the field (else the
 * field gives it up and its observer hears onBackPressed), and whether the input extras bar is on.
 */
public class EditTextConfig {

    private static volatile boolean backKeepsFocus = false;
    private static volatile boolean inputExtrasEnabled = false;

    public static boolean isBackKeepsFocus() {
        return backKeepsFocus;
    }

    public static void setBackKeepsFocus(boolean keeps) {
        backKeepsFocus = keeps;
    }

    public static boolean isInputExtrasEnabled() {
        return inputExtrasEnabled;
    }

    public static void setInputExtrasEnabled(boolean enabled) {
        inputExtrasEnabled = enabled;
    }
}
