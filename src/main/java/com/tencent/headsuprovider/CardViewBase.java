/*
 * Shared base for heads-up card views. It is a horizontal LinearLayout that keeps the card data,
 * the owning HeadsUpView and the presenter callback. It also listens for clicks on itself and on
 * the child controls that subclasses register. onClick maps the clicked view's id to a numeric
 * click code and passes it, with the push scheme, to the callback, then reports stats.
 */
package com.tencent.headsuprovider;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CardViewBase extends LinearLayout implements View.OnClickListener, HeadsUpCard {
    protected TextView bottomText;
    protected Context context;
    protected HeadsUpView headsUpView;
    protected CardData cardData;
    protected ImageView leftIcon;
    protected LinearLayout leftContainer;
    protected TextView leftTitle;
    protected ImageView rightIcon;
    protected LinearLayout rightContainer;
    protected TextView rightTitle;
    protected LinearLayout bottomContainer;
    protected TextView rightSubtitle;
    /**
     * May be null; onClick then only logs and skips both the callback and the stat reports.
     */
    protected HeadsUpTypes.PresenterCallback clickCallback;

    public CardViewBase(Context context, HeadsUpView headsUpView, CardData cardData, HeadsUpTypes.PresenterCallback clickHelper) {
        super(context);
        this.context = context;
        this.headsUpView = headsUpView;
        this.cardData = cardData;
        this.clickCallback = clickHelper;

        // Registering the card itself means a tap outside the child controls also reaches onClick,
        // where it maps to -1 unless its id equals one of the five checked ids.
        setOnClickListener(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public int getCustomHeight() {
        // Card type 3 selects height_heads_up_compact_movie; every other type, such as 0 or 1,
        // gets height_heads_up_compact.
        int consumed = cardData.cardType;
        return getContext().getResources().getDimensionPixelOffset(consumed == 3 ? R.dimen.height_heads_up_compact_movie : R.dimen.height_heads_up_compact);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // 将被点击的控件映射为点击类型，未知控件为 -1
        int clickMap = -1;
        // The checked ids map to 0x1000 through 0x1004 in the order below; for example, a tap on
        // the right title yields 0x1002.
        int vid = v.getId();
        if (vid == R.id.left_text_container) {
            clickMap = 0x1000;
        } else if (vid == R.id.card_view_right_icon) {
            clickMap = 0x1001;
        } else if (vid == R.id.card_view_right_title) {
            clickMap = 0x1002;
        } else if (vid == R.id.right_subtitle_container) {
            clickMap = 0x1003;
        } else if (vid == R.id.card_view_bottom_container) {
            clickMap = 0x1004;
        }
        // This runs before the null check, so the notification flag is cleared even when no
        // callback is set.
        headsUpView.setNeedNotification(false);
        if (clickCallback != null) {
            clickCallback.onError(clickMap, cardData.pushScheme);
            Log.d("CardViewBase", "heads up click now...");
            StatReporter.dispatchEvent(6, 0, cardData.pushScheme);
            StatReporter.reportStat(6, 0, true);
        } else {
            Log.d("CardViewBase", "heads up  click helper is null...");
        }
    }

}
