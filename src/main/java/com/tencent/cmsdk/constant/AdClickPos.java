/*
 * Lists where on an ad a click landed, each position with a numeric code, and lets a button intent
 * be attached to a position.
 */
package com.tencent.cmsdk.constant;

public enum AdClickPos {
    AdLogo(1),
    AdvertisersAvatar(2),
    AdvertisersName(3),
    Title(4),
    Image(5),
    VideoPlay(6),
    Button(8),
    CloseButton(40),
    BlankArea(1000);

    private int value;

    /**
     * Each enum constant exists only once, so setIntent changes this value for every user of that
     * position until it is set again.
     */
    private BtnClickIntent intent = BtnClickIntent.DEFAULT;

    private AdClickPos(int value) {
        this.value = value;
    }

    public BtnClickIntent getIntent()
    {
        return intent;
    }

    public AdClickPos setIntent(BtnClickIntent intent)
    {
        this.intent = intent;
        return this;
    }


    public int getValue() {
        return value;
    }

    /**
     * Looks up the constant by a linear scan of its code. A code with no match throws: valof(7)
     * fails because the codes skip from 6 to 8.
     */
    public static AdClickPos valof(int value)
    {
        for(AdClickPos item : values())
        {
            if(value == item.value)
            {
                return item;
            }
        }
        throw new IllegalStateException("can not mactch clickPos:" + value);
    }

}
