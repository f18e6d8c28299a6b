/*
 * Lists what a click on an ad button should do, each intent with a numeric code, and looks an
 * intent up by its code.
 */
package com.tencent.cmsdk.constant;

public enum BtnClickIntent {
    DEFAULT(0),
    TKCAdClickPositionTitle(2),
    FUNCTION_BAR(3),
    GIFT(4),
    JUMP_URL(5),
    NO_JUMP_URL(6),
    ORDER(8),

    DOWNLOAD_PAUSE_BTN(10),
    DOWNLOAD_START_BTN(11),
    DOWNLOAD_CONTINUE_BTN(12),
    DOWNLOAD_OPEN_BTN(13),
    DOWNLOAD_INSTALL_BTN(14);
    private int intent;
    private BtnClickIntent(int value) {
        this.intent = value;
    }

    public int getIntent() {
        return intent;
    }

    /**
     * Scans all constants for a matching code. Codes that are not listed throw: 1, 7 and 9 all
     * fail, because the numbering skips them.
     */
    public static BtnClickIntent valof(int intent)
    {
        for(BtnClickIntent item : values())
        {
            if(item.getIntent() == intent)
            {
                return item;
            }
        }
        throw new IllegalStateException("can not match intent:" + intent);
    }

}
