/*
 * Builds a concrete heads-up card by inflating card_view_kuaibao into the base LinearLayout and
 * copying the CardData logo, titles, picture, comment and like text into its views. Each tappable
 * section registers the base class as its listener, so every tap goes through
 * CardViewBase.onClick. The comment and bottom sections are hidden when their text is empty. On
 * Lollipop and later, the left text container gets elevation and a rounded, clipped outline.
 */
package com.tencent.headsuprovider;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

public class CardViewKuaiBao extends CardViewBase {

    public CardViewKuaiBao(Context context, HeadsUpView headsUpView, CardData cardData, HeadsUpTypes.PresenterCallback clickCallback) {
        super(context, headsUpView, cardData, clickCallback);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to the card and returns the card, so the
        // findViewById calls below search the card's own children.
        View view = inflater.inflate(R.layout.card_view_kuaibao, this);

        LinearLayout txtContainer = (LinearLayout) view.findViewById(R.id.left_text_container);
        leftContainer = txtContainer;
        txtContainer.setOnClickListener(this);

        leftIcon = view.findViewById(R.id.card_view_left_logo);
        leftIcon.setImageBitmap(cardData.logoBitmap);

        leftTitle = view.findViewById(R.id.card_view_txt);
        leftTitle.setText(cardData.appTitle);

        rightIcon = view.findViewById(R.id.card_view_right_icon);
        rightIcon.setImageBitmap(cardData.picBitmap);
        rightIcon.setOnClickListener(this);

        rightTitle = view.findViewById(R.id.card_view_right_title);
        rightTitle.setText(cardData.pushTitle);
        rightTitle.setOnClickListener(this);

        rightContainer = view.findViewById(R.id.right_subtitle_container);
        // With an empty or null comment the section is hidden and gets no click listener, and
        // rightSubtitle stays null.
        if(TextUtils.isEmpty(cardData.comment)){
            rightContainer.setVisibility(GONE);
        }else{
            rightContainer.setVisibility(VISIBLE);
            rightSubtitle = view.findViewById(R.id.right_subtitle);
            rightSubtitle.setText(cardData.comment);

            rightContainer.setOnClickListener(this);
        }

        bottomContainer = view.findViewById(R.id.card_view_bottom_container);
        // Empty like text follows the same rule: bottomText stays null and the container is not
        // clickable.
        if(TextUtils.isEmpty(cardData.like)){
            bottomContainer.setVisibility(GONE);
        }else{
            bottomText = view.findViewById(R.id.card_view_bottom_txt);
            bottomText.setText(cardData.like);

            bottomContainer.setOnClickListener(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 设置阴影与圆角
            leftContainer.setElevation(context.getResources().getDimensionPixelSize(R.dimen.cards_elevation));
            leftContainer.setClipToOutline(true);
            leftContainer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is looked up on each outline request and the rectangle uses the
                    // container's current size, so the rounding follows layout changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            context.getResources().getDimensionPixelOffset(R.dimen.cards_corner_radius));
                }
            });
        }
    }

}
