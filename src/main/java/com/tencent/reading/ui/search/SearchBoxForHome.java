/*
 * Home-screen variant of SearchBox that adds a cancel-and-return Button from the same layout. It
 * also applies the top navigation bar drawable to the header after the base theme, while
 * applyBaseTheme leaves that drawable out.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class SearchBoxForHome extends SearchBox {
    private Context context2;
    private Button cancelButton2 = null;

    public SearchBoxForHome(Context context) {
        super(context);
        initCancelButton(context);
    }

    public SearchBoxForHome(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initCancelButton(context);
    }

    public SearchBoxForHome(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initCancelButton(context);
    }

    /**
     * Runs after the base constructor has inflated the layout, so btnCancel can be found among its
     * children.
     */
    private void initCancelButton(Context context) {
        this.context2 = context;
        this.cancelButton2 = (Button) findViewById(R.id.btnCancel);
    }

    public Button getSearchButtonCancelAndReturn() {
        return this.cancelButton2;
    }

    @Override
    public void applyTheme(Context context) {
        super.applyTheme(context);
        this.themeHelper = ThemeHelper.getInstance();
        this.themeHelper.setBackgroundResource(context, super.getSearchHeader(), R.drawable.navigation_bar_top);
    }

    // Applies only the base search box theme, without the home header background.
    public void applyBaseTheme(Context context) {
        super.applyTheme(context);
    }
}
