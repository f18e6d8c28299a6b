/*
 * Inflates the upgrade dialog layout into this ConstraintLayout and offers setters for its texts,
 * force-update line and progress button, plus a listener with three callbacks for the back, close
 * and progress widgets. Each widget click passes through a ThrottledClickListener and reaches the
 * listener only if one is set at click time, so the listener may be attached after construction.
 * Views are looked up by id once, in initView, and later uses check them for null.
 */
package com.tencent.reading.module.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.TextProgressBar;
import com.tencent.reading.utils.ThrottledClickListener;

public class UpgradeDialogView extends ConstraintLayout {
    private Context context;
    private ImageView backView;
    public ClickListener listener;
    private TextView titleView;
    private TextProgressBar progressBar;
    private ImageView closeView;
    private TextView forceTitleView;
    private TextView subTitleView;
    private TextView descView;
    private TextView invoiceNumberView;

    /**
     * Receives the three clickable widgets' actions; it is called only from the click handlers
     * bound in bindListeners.
     */
    public interface ClickListener {
        void onBackClick();

        void onCloseClick();

        void onProgressClick();
    }

    public UpgradeDialogView(Context context) {
        this(context, null);
    }

    public UpgradeDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initProgressStyle() {
        if (this.progressBar != null) {
            this.progressBar.setTextColor(this.context.getResources().getColor(2131100586));
            this.progressBar.setTextSize((float) this.context.getResources().getDimensionPixelSize(2131166055));
            this.progressBar.setFakeBoldText(true);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true the inflated layout becomes a child of this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_v2, this, true);
        this.backView = (ImageView) findViewById(R.id.back);
        this.titleView = (TextView) findViewById(R.id.title);
        this.forceTitleView = (TextView) findViewById(R.id.force_title);
        // The force title and invoice number start hidden; setForceTitle reveals the former when
        // given text, and nothing here shows the latter.
        this.forceTitleView.setVisibility(View.GONE);
        this.subTitleView = (TextView) findViewById(R.id.sub_title);
        this.descView = (TextView) findViewById(R.id.desc);
        this.progressBar = (TextProgressBar) findViewById(R.id.btn);
        this.closeView = (ImageView) findViewById(R.id.close);
        this.invoiceNumberView = (TextView) findViewById(R.id.invoice_number);
        this.invoiceNumberView.setVisibility(View.GONE);
        // Styling and binding run after the lookups because both use the views just found.
        initProgressStyle();
        bindListeners();
    }

    private void bindListeners() {
        if (this.backView != null) {
            this.backView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (UpgradeDialogView.this.listener != null) {
                        UpgradeDialogView.this.listener.onBackClick();
                    }
                }
            });
        }
        if (this.progressBar != null) {
            this.progressBar.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (UpgradeDialogView.this.listener != null) {
                        UpgradeDialogView.this.listener.onProgressClick();
                    }
                }
            });
        }
        if (this.closeView != null) {
            this.closeView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (UpgradeDialogView.this.listener != null) {
                        UpgradeDialogView.this.listener.onCloseClick();
                    }
                }
            });
        }
    }

    /**
     * Handed to the dialog so it can toggle visibility; it is null if the layout has no close id.
     */
    public ImageView getClose() {
        return this.closeView;
    }

    /**
     * Null or empty tips hide the line rather than leave a blank gap; any other text makes it
     * visible and sets it.
     */
    public void setForceTitle(String tips) {
        if (this.forceTitleView == null) {
            return;
        }
        if (TextUtils.isEmpty(tips)) {
            this.forceTitleView.setVisibility(View.GONE);
            return;
        }
        this.forceTitleView.setVisibility(View.VISIBLE);
        this.forceTitleView.setText(tips);
    }

    public void setOnClickWidgetListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each view is updated only if it was found; the strings are passed to setText unchanged.
     */
    public void setTextData(String title, String subtitle, String content) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
        if (this.subTitleView != null) {
            this.subTitleView.setText(subtitle);
        }
        if (this.descView != null) {
            this.descView.setText(content);
        }
    }

    /**
     * Label and progress are set together, so each call replaces both.
     */
    public void setUpgradeBtnData(String text, int progress) {
        if (this.progressBar != null) {
            this.progressBar.setText(text);
            this.progressBar.setProgress(progress);
        }
    }
}
