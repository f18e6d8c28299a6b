/*
 * A search header built from one layout that exposes its input field, clear button, header
 * container and back button for callers to wire; it adds no behaviour of its own. The constructors
 * run init, which looks up the views once, so the getters return them from construction on.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

@Deprecated
public class SearchBox extends FrameLayout {

    private Context context;

    private EditText inputSearch;

    private ImageView searchClearButton;

    private View searchHeader;

    private ImageView backBtn;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SearchBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(2131559185, this, true);
        this.inputSearch = (EditText) findViewById(2131363060);
        this.searchClearButton = (ImageView) findViewById(2131364329);
        this.searchHeader = findViewById(2131361804);
        this.backBtn = (ImageView) findViewById(2131362008);
    }

    public ImageView getBackBtn() {
        return this.backBtn;
    }

    public EditText getInputSearch() {
        return this.inputSearch;
    }

    public ImageView getSearchClearButton() {
        return this.searchClearButton;
    }

    public View getSearchHeader() {
        return this.searchHeader;
    }
}
