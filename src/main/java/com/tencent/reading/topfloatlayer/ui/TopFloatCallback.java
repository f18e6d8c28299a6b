package com.tencent.reading.topfloatlayer.ui;

/**
 * What happens to a top float card, told to whoever showed it; each call carries the card's tag.
 */
public interface TopFloatCallback {

    void onShow(String type);

    /**
     * The card's show time ran out.
     */
    void onAutoDismiss(String type);

    void onClick(String type);

    /**
     * The user swiped the card away.
     */
    void onClose(String type);
}
