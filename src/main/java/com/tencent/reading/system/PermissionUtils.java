package com.tencent.reading.system;

import android.content.Context;

/**
 * The free-data (king card) permission that the video cards, the detail page's video tips and the
 * live player ask about: on a king card, video plays on the mobile network without a prompt.
 */
public class PermissionUtils {

    public static boolean isKingCard() {
        return KingCardManager.isKingCard;
    }

    public static boolean hasKingcardPermission() {
        return isKingCard();
    }

    public static boolean isFreeFlow() {
        return isKingCard();
    }

    public static boolean isPermissionGranted() {
        return isKingCard();
    }

    /**
     * Video may start by itself on the mobile network only with the free-data card.
     */
    public static boolean isAutoPlayAllowed() {
        return isKingCard();
    }

    /**
     * Checks the card again before a video plays, so that a card put in since the last check
     * counts.
     */
    public static void requestPermission(Context context) {
        KingCardManager.getInstance().checkKingCard();
    }
}
