/*
 * An overlay that inflates focus_recommend_mask_view into itself and keeps references to its mask
 * image, the pointer groups above and below with their stick and stickTop images, the hint texts
 * and the root. Construction stores the context, then inflates and looks up the children. It then
 * attaches a RecommendMaskClickListener, built with this view, to the root, so a tap anywhere on
 * the root is handled there. The getters and setters let callers reach these children; a setter
 * only swaps the cached reference and leaves the view tree unchanged.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class FocusRecommendMaskView extends RelativeLayout {
    private ImageView stick;
    private ImageView stickTop;
    private TextView hintLeft;
    private TextView hintRight;
    private LinearLayout pointerBelow;
    private LinearLayout hint;
    private LinearLayout hintAll;
    private RecommendMaskImageView mask;
    /**
     * Package-private, so classes in this package can read root directly instead of through
     * getRoot.
     */
    RelativeLayout root;
    NewsWebView webView;
    private Context context;
    private LinearLayout pointerAbove;
    private ImageView stickAbove;
    private ImageView stickTopAbove;

    public ImageView getmStickAbove() {
        return this.stickAbove;
    }

    /**
     * Like the other setters here, this replaces only the stored reference and does not add or
     * remove any view.
     */
    public void setmStickAbove(ImageView imageView) {
        this.stickAbove = imageView;
    }

    public ImageView getmStickTopAbove() {
        return this.stickTopAbove;
    }

    public void setmStickTopAbove(ImageView imageView) {
        this.stickTopAbove = imageView;
    }

    public LinearLayout getmPointerAbove() {
        return this.pointerAbove;
    }

    public void setmPointerAbove(LinearLayout linearLayout) {
        this.pointerAbove = linearLayout;
    }

    public FocusRecommendMaskView(Context context) {
        super(context);
        // context is stored before init because findViews inflates with it; the other two
        // constructors follow the same order.
        this.context = context;
        init();
    }

    public FocusRecommendMaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public FocusRecommendMaskView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    /**
     * Views must be found before listeners are set, since setListeners uses root.
     */
    private void init() {
        findViews();
        setListeners();
    }

    private void findViews() {
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(this.context).inflate(R.layout.focus_recommend_mask_view, this, true);
        this.mask = (RecommendMaskImageView) findViewById(R.id.focus_recommend_mask);
        this.stick = (ImageView) findViewById(R.id.focus_pointer_stick);
        this.stickTop = (ImageView) findViewById(R.id.focus_pointer_top);
        this.hintLeft = (TextView) findViewById(R.id.focus_hint_text);
        this.hintRight = (TextView) findViewById(R.id.focus_hint_right);
        this.pointerBelow = (LinearLayout) findViewById(R.id.focus_pointer_below);
        // The above group and its two images are looked up alongside the below group, so both sets
        // are available through the getters.
        this.pointerAbove = (LinearLayout) findViewById(R.id.focus_pointer_above);
        this.stickAbove = (ImageView) findViewById(R.id.focus_pointer_stick_above);
        this.stickTopAbove = (ImageView) findViewById(R.id.focus_pointer_top_above);
        this.hint = (LinearLayout) findViewById(R.id.focus_hint);
        this.root = (RelativeLayout) findViewById(R.id.focus_recommend_root);
        this.hintAll = (LinearLayout) findViewById(R.id.focus_hint_all);
    }

    private void setListeners() {
        // The listener is attached to the root found at this point; replacing root later through
        // setRoot does not move it.
        this.root.setOnClickListener(new RecommendMaskClickListener(this));
    }

    public LinearLayout getmHintAll() {
        return this.hintAll;
    }

    public void setmHintAll(LinearLayout linearLayout) {
        this.hintAll = linearLayout;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * The new view receives no click listener, and the old root keeps its own.
     */
    public void setRoot(RelativeLayout relativeLayout) {
        this.root = relativeLayout;
    }

    public RecommendMaskImageView getmMask() {
        return this.mask;
    }

    public void setmMask(RecommendMaskImageView recommendMaskImageView) {
        this.mask = recommendMaskImageView;
    }

    public ImageView getmStick() {
        return this.stick;
    }

    public void setmStick(ImageView imageView) {
        this.stick = imageView;
    }

    public ImageView getmStickTop() {
        return this.stickTop;
    }

    public void setmStickTop(ImageView imageView) {
        this.stickTop = imageView;
    }

    public TextView getmHintLeft() {
        return this.hintLeft;
    }

    public void setmHintLeft(TextView textView) {
        this.hintLeft = textView;
    }

    public TextView getmHintRight() {
        return this.hintRight;
    }

    public void setmHintRight(TextView textView) {
        this.hintRight = textView;
    }

    public LinearLayout getmPointerBelow() {
        return this.pointerBelow;
    }

    public void setmPointerBelow(LinearLayout linearLayout) {
        this.pointerBelow = linearLayout;
    }

    public LinearLayout getmHint() {
        return this.hint;
    }

    public void setmHint(LinearLayout linearLayout) {
        this.hint = linearLayout;
    }
}
