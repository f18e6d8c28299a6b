/*
 * Home-screen button with an icon, a title and a number, configured from XML attributes.
 * Construction reads the attributes, inflates the layout and fills in the texts. It then applies
 * fixed colors, the icon and a selector background; setNumber later replaces the number text.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.StyleableAttrs;
import com.tencent.reading.utils.ThemeHelper;

public class HouseHomeButton extends RelativeLayout {
    private Context context;
    private Drawable icon;
    private ImageView iconView;
    private Drawable badgeIcon;
    private String numberText;
    private TextView numberView;
    protected ThemeHelper themeManager = null;
    private String titleText;
    private TextView titleView;

    public HouseHomeButton(Context context) {
        // Every constructor chains to the three-argument one, so setup runs once and in a fixed
        // order.
        this(context, null);
    }

    public HouseHomeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseHomeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Must run before initViews, which copies titleText and numberText into the views.
        readAttributes(attrs);
        initViews();
        applyTheme();
    }

    private void readAttributes(AttributeSet attrs) {
        // Values are read by index 0 to 3, so the StyleableAttrs.HouseHomeButton array must list
        // icon, badge icon, title and number in that order.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, StyleableAttrs.HouseHomeButton);
        this.icon = typedArray.getDrawable(0);
        this.badgeIcon = typedArray.getDrawable(1);
        this.titleText = typedArray.getString(2);
        this.numberText = typedArray.getString(3);
        // A TypedArray must be recycled after use; the values above have already been copied out.
        typedArray.recycle();
    }

    private void initViews() {
        this.themeManager = ThemeHelper.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.house_home_button, this, true);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.titleView = (TextView) findViewById(R.id.title);
        this.numberView = (TextView) findViewById(R.id.numer);
        this.titleView.setText(this.titleText);
        this.numberView.setText(this.numberText);
    }

    public void setNumber(String number) {
        this.numberView.setText(number);
    }

    public void applyTheme() {
        this.titleView.setTextColor(Color.parseColor("#2C2E32"));
        this.numberView.setTextColor(Color.parseColor("#C4C4C4"));
        // The icon from XML is set here rather than in initViews, so each applyTheme call resets
        // the image to it.
        this.iconView.setImageDrawable(this.icon);
        setBackgroundResource(R.drawable.btn_house_home_button_selector);
    }
}
