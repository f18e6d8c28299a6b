/*
 * Fills the film/TV screen with a placeholder icon and message for one of two states: no content
 * of interest, or a failed network load of channels. The layout is inflated once during
 * construction. After that, setStatus swaps the icon and text, and the view starts in the
 * network-error state.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.feeds.R;

public class FilmTvErrorStateView extends FrameLayout {
    /**
     * Status codes accepted by setStatus; any other value leaves the current icon and text
     * unchanged.
     */
    private static final int FILM_TV_ERROR_EMPTY = 0;
    private static final int FILM_TV_ERROR_NET = 2;

    private ImageView icon;
    private TextView message;
    private View container;
    private View button;
    private int status;

    public FilmTvErrorStateView(Context context) {
        super(context);
        initView(context, null);
    }

    public FilmTvErrorStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmTvErrorStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void showEmptyState() {
        icon.setImageResource(R.drawable.empty_search_icon);
        message.setText(R.string.film_tv_errorstate_view_str_no_interested_in);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCommentStateView);
        status = FILM_TV_ERROR_NET;
        a.recycle();
        // Inflating into this view with attachToRoot true has to come before the findViewById
        // calls below, which search this view's children.
        LayoutInflater.from(context).inflate(R.layout.film_tv_error_view, this, true);
        icon = (ImageView) findViewById(R.id.icon);
        message = (TextView) findViewById(R.id.message);
        container = findViewById(R.id.container);
        button = findViewById(R.id.film_tv_errorstate_retry_btn);
        setStatus(status);
    }

    private void showErrorState() {
        icon.setImageResource(R.drawable.empty_network_icon);
        SpannableStringBuilder ssb = new SpannableStringBuilder(); // 带样式的字符串
        ssb.append(getResources().getString(R.string.film_tv_errorstate_view_str_cannot_get_channel));
        int color = getResources().getColor(R.color.film_tv_items_span_color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Colors only the last two characters of the message; for a 10-character string the span
        // covers indices 8 to 10. The string needs at least two characters for the start index to
        // stay non-negative.
        ssb.setSpan(colorSpan, ssb.length() - 2, ssb.length(), 0);
        message.setText(ssb);
    }

    public void setStatus(int s) {
        switch (s) {
            case FILM_TV_ERROR_EMPTY:
                showEmptyState();
                break;
            case FILM_TV_ERROR_NET:
                showErrorState();
                break;
            default:
                break;
        }
    }
}
