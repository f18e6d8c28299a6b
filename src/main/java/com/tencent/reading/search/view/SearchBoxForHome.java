/*
 * Extends SearchBox with a cancel-and-return button. The button is looked up after the parent has
 * inflated its layout, so it must be part of that layout, or the getter returns null.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

@Deprecated
public class SearchBoxForHome extends SearchBox {

    private Context context;

    private Button cancelAndReturnButton;

    public SearchBoxForHome(Context context) {
        this(context, null);
    }

    public SearchBoxForHome(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SearchBoxForHome(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Being private, this does not replace SearchBox.init: the parent's version runs first inside
     * super, then this one.
     */
    private void init(Context context) {
        this.context = context;
        this.cancelAndReturnButton = (Button) findViewById(2131362099);
    }

    public Button getSearchButtonCancelAndReturn() {
        return this.cancelAndReturnButton;
    }
}
