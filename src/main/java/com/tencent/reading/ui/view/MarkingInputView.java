/*
 * Shows a floating annotation box at a point inside this view, in one of two modes chosen by
 * `editable`. In editable mode, `container` holds an EditText, a finish button and a copy action.
 * Otherwise `container2` shows a hint picked at random from six strings. `showAt` pulls the box
 * left when it would cross the right edge and shifts the pointer arrow by the same amount, so the
 * arrow still points at the requested x. It needs this view to be laid out first. Helper listener
 * classes get this instance and reach the package-private fields; `finishMarking` hides everything
 * and then notifies the finish listener. The soft keyboard is shown and hidden through runnables
 * posted 200 ms later on `handler`.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

import java.util.ArrayList;
import java.util.Random;

public class MarkingInputView extends FrameLayout {
    /**
     * Left margin of whichever container is visible, after `showAt` has clamped it; `markingY` is
     * the matching top margin.
     */
    int markingX;
    /**
     * Created on the thread that builds the view and used only to delay the keyboard runnables.
     */
    Handler handler;
    EditText markingInput;
    FrameLayout rootLayout;
    ImageView bgArrow;
    RelativeLayout container;
    private TextView copyText;
    CopyListener copyListener;
    private FinishListener finishListener;
    FocusListener focusListener;
    private ShowInputMethodListener showInputMethodListener;
    /**
     * Six strings loaded in init; non-editable mode shows one of them, picked at random on each
     * `showAt`.
     */
    private ArrayList<String> hints;
    private Random random;
    /**
     * Set to true only by the editable branch of `showAt`.
     */
    boolean inputShown;
    int markingY;
    ImageView finishButton;
    private RelativeLayout itemsContainer;
    TextView overMaxSizeHint;
    boolean inputActive;
    /**
     * Minimum box width from resources; `showAt` uses it when the pre-measured input is narrower.
     */
    private int inputInitialWidth;
    private ImageView dividingLine;
    private RelativeLayout container2;
    private TextView markingInput2;
    int arrowMarginLeft;
    private ImageView bgArrow2;
    private RelativeLayout itemsContainer2;
    private TextView copyText2;
    int inputMarginTop;
    private ImageView dividingLine2;
    int containerMarginLeft;
    int containerMarginRight;
    /**
     * Resource value kept apart so `arrowMarginLeft` can return to it after a shift.
     */
    private int defaultArrowMarginLeft;
    private int arrowWidth;
    private int showCopyPaddingRight;
    private int hideCopyPaddingRight;
    /**
     * Natural width of the empty input, measured once in init, so it does not follow later text.
     */
    private int inputMeasuredWidth;
    /**
     * Pre-layout container height, returned by `getMarkingInputViewHeight` until a real measure
     * pass has run.
     */
    private int containerMeasuredHeight;
    private int containerMaxHeight;
    int inputPaddingRightGap;
    /**
     * Chooses which container `showAt`, `showCopy` and `hideCopy` act on, so set it before calling
     * them.
     */
    private boolean editable = true;

    /**
     * Focus is requested first because the input method attaches to the focused view; flag 2 is
     * SHOW_FORCED.
     */
    private Runnable showInputMethodRunnable = new Runnable() {
        @Override
        public void run() {
            MarkingInputView.this.markingInput.requestFocus();
            ((InputMethodManager) MarkingInputView.this.markingInput.getContext().getSystemService("input_method")).showSoftInput(MarkingInputView.this.markingInput, 2);
        }
    };

    /**
     * Drops focus, then hides the keyboard using the input's window token with no flags.
     */
    private Runnable hideInputMethodRunnable = new Runnable() {
        @Override
        public void run() {
            MarkingInputView.this.markingInput.clearFocus();
            ((InputMethodManager) MarkingInputView.this.markingInput.getContext().getSystemService("input_method")).hideSoftInputFromWindow(MarkingInputView.this.markingInput.getWindowToken(), 0);
        }
    };

    /**
     * Puts the box back into edit state: finish button visible, copy hidden (which also restores
     * the finish-button right padding), keyboard raised after the delay.
     */
    Runnable resumeEditingRunnable = new Runnable() {
        @Override
        public void run() {
            MarkingInputView.this.showFinishButton();
            MarkingInputView.this.hideCopy();
            MarkingInputView.this.showInputMethod();
        }
    };

    /**
     * Each helper listener receives this instance and acts on it through its package-private
     * members.
     */
    private View.OnClickListener finishClickListener = new MarkingFinishClickListener(this);
    private View.OnClickListener copyClickListener = new MarkingCopyClickListener(this);
    private View.OnTouchListener inputTouchListener = new MarkingInputTouchListener(this);
    private View.OnFocusChangeListener inputFocusChangeListener = new MarkingInputFocusListener(this);
    private TextView.OnEditorActionListener editorActionListener = new MarkingEditorActionListener(this);
    private TextWatcher textWatcher = new MarkingTextWatcher(this);

    public MarkingInputView(Context context) {
        super(context);
        init(context);
    }

    public MarkingInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarkingInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Loads dimensions and hints, then inflates the layout with no parent; it is attached by
     * `addView` at the end. Next it finds both containers' children and wires the listeners. Last
     * it pre-measures with unspecified specs, so natural sizes such as the finish button width are
     * available before the first layout.
     */
    private void init(Context context) {
        this.handler = new Handler();
        Resources res = getResources();
        this.inputInitialWidth = getResources().getDimensionPixelSize(R.dimen.marking_input_min_width);
        this.arrowMarginLeft = res.getDimensionPixelSize(R.dimen.marking_bg_arrow_margin_left_default);
        this.inputMarginTop = res.getDimensionPixelSize(R.dimen.marking_input_margin_top_default);
        this.containerMarginLeft = res.getDimensionPixelSize(R.dimen.marking_container_margin_left);
        this.containerMarginRight = res.getDimensionPixelSize(R.dimen.marking_container_margin_right);
        this.arrowWidth = res.getDimensionPixelSize(R.dimen.marking_bg_arrow_width);
        this.showCopyPaddingRight = res.getDimensionPixelSize(R.dimen.marking_input_show_copy_padding_right);
        this.hideCopyPaddingRight = res.getDimensionPixelSize(R.dimen.marking_input_hide_copy_padding_right);
        this.containerMaxHeight = res.getDimensionPixelSize(R.dimen.marking_container_max_height);
        this.inputPaddingRightGap = res.getDimensionPixelSize(R.dimen.marking_input_padding_right_gap);
        this.defaultArrowMarginLeft = this.arrowMarginLeft;
        this.hints = new ArrayList<>(6);
        this.hints.add(res.getString(R.string.marking_hint_1));
        this.hints.add(res.getString(R.string.marking_hint_2));
        this.hints.add(res.getString(R.string.marking_hint_3));
        this.hints.add(res.getString(R.string.marking_hint_4));
        this.hints.add(res.getString(R.string.marking_hint_5));
        this.hints.add(res.getString(R.string.marking_hint_6));
        this.random = new Random();
        this.rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.marking_input_layout, null);
        this.container = (RelativeLayout) this.rootLayout.findViewById(R.id.marking_container);
        this.markingInput = (EditText) this.container.findViewById(R.id.marking_input);
        this.bgArrow = (ImageView) this.container.findViewById(R.id.marking_bg_arrow);
        this.finishButton = (ImageView) this.container.findViewById(R.id.marking_finish);
        this.itemsContainer = (RelativeLayout) this.container.findViewById(R.id.marking_items_container);
        this.dividingLine = (ImageView) this.container.findViewById(R.id.marking_dividing_line);
        this.copyText = (TextView) this.container.findViewById(R.id.marking_text_copy);
        this.overMaxSizeHint = (TextView) this.container.findViewById(R.id.hint_over_max_size);
        this.container2 = (RelativeLayout) this.rootLayout.findViewById(R.id.marking_container2);
        this.markingInput2 = (TextView) this.container2.findViewById(R.id.marking_input2);
        this.bgArrow2 = (ImageView) this.container2.findViewById(R.id.marking_bg_arrow2);
        this.itemsContainer2 = (RelativeLayout) this.container2.findViewById(R.id.marking_items_container2);
        this.dividingLine2 = (ImageView) this.container2.findViewById(R.id.marking_dividing_line2);
        this.copyText2 = (TextView) this.container2.findViewById(R.id.marking_text_copy2);
        this.finishButton.setOnClickListener(this.finishClickListener);
        this.copyText.setOnClickListener(this.copyClickListener);
        this.copyText2.setOnClickListener(this.copyClickListener);
        this.markingInput.addTextChangedListener(this.textWatcher);
        this.markingInput.setOnEditorActionListener(this.editorActionListener);
        this.markingInput.setOnTouchListener(this.inputTouchListener);
        this.markingInput.setOnFocusChangeListener(this.inputFocusChangeListener);
        // Size 0 with mode 0 is MeasureSpec.UNSPECIFIED, so each view reports its natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.markingInput.measure(widthSpec, heightSpec);
        this.markingInput2.measure(widthSpec, heightSpec);
        this.finishButton.measure(widthSpec, heightSpec);
        this.inputMeasuredWidth = this.markingInput.getMeasuredWidth();
        this.container.measure(widthSpec, heightSpec);
        this.containerMeasuredHeight = this.container.getMeasuredHeight();
        addView(this.rootLayout);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Null becomes empty so `setSelection(text.length())` can put the cursor after the last
     * character. If the copy action is visible, the finish button is hidden so the two do not show
     * together.
     */
    public void setMarkingInputText(String text) {
        if (text == null) {
            text = "";
        }
        this.markingInput.setText(text);
        this.markingInput.setSelection(text.length());
        // Visibility 0 is VISIBLE.
        if (this.copyText.getVisibility() == 0) {
            hideFinishButton();
        }
    }

    public String getMarkingInputText() {
        return this.markingInput.getText().toString();
    }

    public void setOnFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public void setOnCopyListener(CopyListener listener) {
        this.copyListener = listener;
    }

    public void setOnFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnShowInputMethodListener(ShowInputMethodListener listener) {
        this.showInputMethodListener = listener;
    }

    /**
     * Throws IllegalStateException until the root has a positive measured width. Example for the
     * shift: root 1080, x 900, box width 300, right margin 20 gives overflow 900+300+20-1080 =
     * 140, so the box moves to x 760 and the arrow margin becomes 140 plus the default.
     */
    public void showAt(int x, int y) {
        if (this.editable) {
            if (this.rootLayout.getMeasuredWidth() <= 0) {
                throw new IllegalStateException("Measured Width is 0! MarkingInputView's getMeasuredWidth() must be positive if you want to invoke this method!");
            }
            int markingViewWidth;
            // Uses the larger of the natural input width and the configured minimum.
            if (this.inputMeasuredWidth >= this.inputInitialWidth) {
                markingViewWidth = this.inputMeasuredWidth;
            } else {
                markingViewWidth = this.inputInitialWidth;
            }
            // Shift the box left when it would pass the right edge and move the arrow by the same amount
            int overflow = x + markingViewWidth + this.containerMarginRight - this.rootLayout.getMeasuredWidth();
            if (overflow > 0) {
                x -= overflow;
                this.arrowMarginLeft = overflow + this.defaultArrowMarginLeft;
                // Caps the arrow margin at the box width less the arrow width, keeping the arrow
                // inside the box; the dimension value stands in while the arrow is unmeasured.
                int width = markingViewWidth - (this.bgArrow.getMeasuredWidth() > 0 ? this.bgArrow.getMeasuredWidth() : this.arrowWidth);
                if (this.arrowMarginLeft > width) {
                    this.arrowMarginLeft = width;
                }
            } else {
                this.arrowMarginLeft = this.defaultArrowMarginLeft;
            }
            this.markingX = x;
            this.markingY = y;
            this.inputShown = true;
            // Visibility 8 is GONE; only one container is shown at a time.
            this.container2.setVisibility(8);
            // Each show starts with empty text and the cursor at 0.
            this.markingInput.setText("");
            this.markingInput.setSelection(0);
            if (this.copyText.getVisibility() == 0) {
                hideFinishButton();
            }
            RelativeLayout.LayoutParams bgArrowParams = (RelativeLayout.LayoutParams) this.bgArrow.getLayoutParams();
            bgArrowParams.setMargins(this.arrowMarginLeft, 0, 0, 0);
            this.bgArrow.setLayoutParams(bgArrowParams);
            // -2 is WRAP_CONTENT, and rule 3 is RelativeLayout.BELOW, which keeps the input under
            // the arrow.
            RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(-2, -2);
            inputParams.addRule(3, R.id.marking_bg_arrow);
            inputParams.setMargins(0, this.inputMarginTop, 0, 0);
            // The right padding reserves the finish button's width plus a gap, so text does not
            // run under the button.
            this.markingInput.setPadding(this.markingInput.getPaddingLeft(), this.markingInput.getPaddingTop(), this.finishButton.getMeasuredWidth() + this.inputPaddingRightGap, this.markingInput.getPaddingBottom());
            this.markingInput.setLayoutParams(inputParams);
            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
            // The container is positioned purely by margins inside the root FrameLayout; the right
            // margin keeps a gap from the edge.
            containerParams.setMargins(this.markingX, this.markingY, this.containerMarginRight, 0);
            this.container.setLayoutParams(containerParams);
            this.container.setVisibility(0);
        } else {
            if (this.rootLayout.getMeasuredWidth() <= 0) {
                throw new IllegalStateException("Measured Width is 0! MarkingInputView's getMeasuredWidth() must be positive if you want to invoke this method!");
            }
            // `nextInt(size)` returns an index from 0 up to size-1, so any of the six hints can be
            // chosen.
            String hint = this.hints.get(this.random.nextInt(this.hints.size()));
            // Width comes from the paint and the paddings of the chosen hint, because this text
            // changes on every call and the init measurement would not match it.
            int textWidth = (int) this.markingInput2.getPaint().measureText(hint);
            this.markingInput2.setText(hint);
            int paddedWidth = this.markingInput2.getPaddingLeft() + textWidth;
            int hintWidth = this.markingInput2.getPaddingRight() + paddedWidth;
            int overflow2 = x + hintWidth + this.containerMarginRight - this.rootLayout.getMeasuredWidth();
            if (overflow2 > 0) {
                x -= overflow2;
                this.arrowMarginLeft = overflow2 + this.defaultArrowMarginLeft;
                int width2 = hintWidth - (this.bgArrow2.getMeasuredWidth() > 0 ? this.bgArrow2.getMeasuredWidth() : this.arrowWidth);
                if (this.arrowMarginLeft > width2) {
                    this.arrowMarginLeft = width2;
                }
            } else {
                this.arrowMarginLeft = this.defaultArrowMarginLeft;
            }
            this.markingX = x;
            this.markingY = y;
            this.container.setVisibility(8);
            RelativeLayout.LayoutParams bgArrowParams2 = (RelativeLayout.LayoutParams) this.bgArrow2.getLayoutParams();
            bgArrowParams2.setMargins(this.arrowMarginLeft, 0, 0, 0);
            this.bgArrow2.setLayoutParams(bgArrowParams2);
            RelativeLayout.LayoutParams markingParams = new RelativeLayout.LayoutParams(-2, -2);
            markingParams.addRule(3, R.id.marking_bg_arrow2);
            markingParams.setMargins(0, this.inputMarginTop, 0, 0);
            this.markingInput2.setLayoutParams(markingParams);
            FrameLayout.LayoutParams containerParams2 = (FrameLayout.LayoutParams) this.container2.getLayoutParams();
            containerParams2.setMargins(this.markingX, this.markingY, this.containerMarginRight, 0);
            this.container2.setLayoutParams(containerParams2);
            this.container2.setVisibility(0);
        }
        // Makes this view visible in both modes; `hide` never undoes this, it only hides the
        // containers.
        setVisibility(0);
    }

    /**
     * Hides both containers but leaves this view's own visibility alone; `isShowing` checks only
     * the containers.
     */
    public void hide() {
        this.container.setVisibility(8);
        this.container2.setVisibility(8);
    }

    /**
     * The listener is told at once, while the keyboard appears 200 ms later; each call posts
     * another runnable.
     */
    public void showInputMethod() {
        if (this.showInputMethodListener != null) {
            this.showInputMethodListener.onShowInputMethod();
        }
        this.handler.postDelayed(this.showInputMethodRunnable, 200L);
    }

    public void hideInputMethod() {
        this.handler.postDelayed(this.hideInputMethodRunnable, 200L);
    }

    /**
     * Widens the right padding to `showCopyPaddingRight` to make room for the copy action in the
     * active mode.
     */
    public void showCopy() {
        if (this.editable) {
            this.dividingLine.setVisibility(0);
            this.copyText.setVisibility(0);
            this.markingInput.setPadding(this.markingInput.getPaddingLeft(), this.markingInput.getPaddingTop(), this.showCopyPaddingRight, this.markingInput.getPaddingBottom());
        } else {
            this.dividingLine2.setVisibility(0);
            this.copyText2.setVisibility(0);
            this.markingInput2.setPadding(this.markingInput2.getPaddingLeft(), this.markingInput2.getPaddingTop(), this.showCopyPaddingRight, this.markingInput2.getPaddingBottom());
        }
    }

    /**
     * Editable mode gets back the same finish-button padding `showAt` sets; non-editable mode uses
     * `hideCopyPaddingRight`.
     */
    public void hideCopy() {
        if (this.editable) {
            this.dividingLine.setVisibility(8);
            this.copyText.setVisibility(8);
            this.markingInput.setPadding(this.markingInput.getPaddingLeft(), this.markingInput.getPaddingTop(), this.finishButton.getMeasuredWidth() + this.inputPaddingRightGap, this.markingInput.getPaddingBottom());
        } else {
            this.dividingLine2.setVisibility(8);
            this.copyText2.setVisibility(8);
            this.markingInput2.setPadding(this.markingInput2.getPaddingLeft(), this.markingInput2.getPaddingTop(), this.hideCopyPaddingRight, this.markingInput2.getPaddingBottom());
        }
    }

    public void showFinishButton() {
        if (this.finishButton.getVisibility() != 0) {
            this.finishButton.setVisibility(0);
        }
    }

    public void hideFinishButton() {
        if (this.finishButton.getVisibility() != 8) {
            this.finishButton.setVisibility(8);
        }
    }

    /**
     * Uses the real measured height once layout has run, otherwise the height pre-measured in
     * init.
     */
    public int getMarkingInputViewHeight() {
        return this.container.getMeasuredHeight() > 0 ? this.container.getMeasuredHeight() : this.containerMeasuredHeight;
    }

    public int getMarkingInputViewMaxHeight() {
        return this.containerMaxHeight;
    }

    /**
     * Package-private so the helper listeners can call it. The keyboard hide is posted with a
     * delay, so `onFinish` runs before the keyboard is gone.
     */
    final void finishMarking() {
        // Text is over the size limit: shake the warning instead of finishing
        if (this.overMaxSizeHint.getVisibility() == 0) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_shake);
            this.overMaxSizeHint.startAnimation(shakeAnimation);
        } else {
            hideInputMethod();
            hide();
            if (this.finishListener != null) {
                this.finishListener.onFinish();
            }
        }
    }

    /**
     * True if either mode's container is VISIBLE.
     */
    public boolean isShowing() {
        return this.container.getVisibility() == 0 || this.container2.getVisibility() == 0;
    }

    /**
     * Sets the hint on the editable input only; non-editable mode always shows a random hint.
     */
    public void setInputHint(String hint) {
        if (this.markingInput != null) {
            this.markingInput.setHint(hint);
        }
    }
}
