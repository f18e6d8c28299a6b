/*
 * Declares the home-screen search box that SearchProxy creates and HomeSearchManager drives: its
 * visibility and editability, the keyboard, pause, resume and theme hooks, and styling setters
 * that take colors as strings. It also has separate setters for the old icon and bottom-line
 * colors. getView returns the box as a LinearLayout.
 */
package com.tencent.reading.search;

import android.content.Context;
import android.widget.LinearLayout;

public interface HomeSearchBox {

    public void refresh();

    public void setVisible(boolean isShow);

    public void setEditable(boolean canEditable);

    public void setRealContext(Context context);

    public void setScene(String scene);

    public LinearLayout getView();

    public void setImmersive(boolean isImmersive);

    public void hideKeyboard();

    public void showKeyboard();

    public void onPause();

    public void onResume();

    public void onThemeChanged();

    public void setBottomLineVisible(boolean isVisible);

    public void setTopLineVisible(boolean isVisible);

    public void setImmersiveBtnShow(boolean isShow);

    public void setSearchFontColor(String color);

    public void setIconColor(String color);

    public void setBottomLineColor(String color);

    public void setHint(String text);

    public void setOldIconColor(String color);

    public void setOldBottomLineColor(String color);

    void reset();

    void reportHotWordsShow(boolean z);
}
