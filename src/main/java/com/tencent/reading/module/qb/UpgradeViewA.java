/*
 * Builds upgrade layout A, a frame holding an image, title, version, upgrade button, close control
 * and help and privacy links. Construction inflates the layout, looks up the child views and binds
 * the click handlers once. The dialog then calls the setters to fill texts and image and to supply
 * the close and upgrade callbacks. The handlers read those callbacks at click time, so they may be
 * set after construction, and a click before then does nothing. Help and privacy clicks open fixed
 * pages through Router without involving the dialog.
 */
package com.tencent.reading.module.qb;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.reading.job.bitmap.BitmapUtils2;

public class UpgradeViewA extends FrameLayout implements UpgradeView {

    public Context context;

    private View closeView;
    private TextView buttonText;
    private AsyncImageView image;
    private TextView titleText;
    private TextView versionText;
    private View helpView;
    private View privacyView;

    /**
     * Both shorter constructors funnel into the three-argument one, so init runs exactly once per
     * instance.
     */
    public UpgradeViewA(Context context) {
        this(context, null);
    }

    public UpgradeViewA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setButtonText(String text) {
        buttonText.setText(text);
    }

    @Override
    public void setImageUrl(String url) {
        // Builds the request with BitmapUtils2's default bitmap as its third argument; layout B
        // passes the placeholder bitmap there.
        image.setUrl(ImageRequest.of(url, null, BitmapUtils2.getDefaultBitmap(), 0).build());
    }

    /**
     * Public, and read on each close click; null means the click is ignored.
     */
    public OnClickListener onCloseListener;

    @Override
    public void setOnCloseListener(OnClickListener onClickListener) {
        this.onCloseListener = onClickListener;
    }

    public OnClickListener onUpgradeListener;

    @Override
    public void setOnUpgradeListener(OnClickListener onClickListener) {
        this.onUpgradeListener = onClickListener;
    }

    @Override
    public void setTitle(String text) {
        titleText.setText(text);
    }

    @Override
    public void setVersion(String version) {
        // A null or empty version falls back to a fixed default, then sits in parentheses after
        // the label, e.g. 1.2 becomes the label followed by (1.2).
        if (TextUtils.isEmpty(version)) {
            version = "V10.0.5.5502";
        }
        versionText.setText("QQ浏览器" + "(" + version + ")");
    }

    protected void init(Context context) {
        // The context is stored first because initViews and the help and privacy clicks read it.
        this.context = context;
        // Inflating with this as root attaches the layout's views to the frame, which findViewById
        // then searches.
        LayoutInflater.from(context).inflate(R.layout.upgrade_view_a, this);

        // Views are looked up before listeners are bound, since bindListeners dereferences them.
        initViews();
        bindListeners();
    }

    private void initViews() {
        closeView = findViewById(R.id.txt_close_panel);
        buttonText = findViewById(R.id.upgrade);
        image = findViewById(R.id.image);
        titleText = findViewById(R.id.update_title);
        versionText = findViewById(R.id.update_version);
        helpView = findViewById(R.id.update_dialog_help);
        privacyView = findViewById(R.id.update_dialog_privacy);

        Resources res = context.getResources();
        int imageRadius = res.getDimensionPixelSize(R.dimen.upgrade_view_image_corner_radius);
        int dialogRadius = res.getDimensionPixelSize(R.dimen.upgrade_view_dialog_corner_radius);
        // The first two radii come from the image corner dimension and the last two from the
        // dialog corner dimension, in the order RoundingParams.fromRadii takes them.
        image.setShapeParam(RoundingParams.fromRadii(imageRadius, imageRadius, dialogRadius, dialogRadius));
    }

    private void bindListeners() {
        // Clicks pass through ThrottledClickListener, whose onSingleClick is overridden here, and
        // forward to the close callback.
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClick(v);
                }
            }
        });
        buttonText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onUpgradeListener != null) {
                    onUpgradeListener.onClick(v);
                }
            }
        });
        helpView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens a fixed help page through Router using the stored context.
                Router.route(context, Uri.parse("https://help.example/app-info/browser.html")).open();
            }
        });
        privacyView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                Router.route(context,
                        Uri.parse("https://privacy.example/document/preview/sample-document?addressbar=hide"))
                        .open();
            }
        });
    }

}
