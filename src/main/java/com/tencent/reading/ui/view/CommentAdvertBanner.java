/*
 * Advert banner shown with comments: inflates a layout holding an async image, a bottom tag line
 * and a flag label. Callers load the image through getBannerView, choose the flag text with
 * setFlag, and set the tag line with setTag.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.ui.componment.R;

/**
 * 评论广告位banner 图
 */
public class CommentAdvertBanner extends RelativeLayout {

    private Context context;
    private AsyncImageViewEx bannerView;// 广告banner
    private TextView tagView;// 底部标签栏
    private TextView flagView;// banner图标志位
    private String tagText;

    public CommentAdvertBanner(Context context) {
        this(context, null);
    }

    public CommentAdvertBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once per instance.
     */
    public CommentAdvertBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_comment_advert_banner, this, true);
        bannerView = (AsyncImageViewEx) findViewById(R.id.banner_iv);
        tagView = (TextView) findViewById(R.id.tag_tv);
        flagView = (TextView) findViewById(R.id.banner_flag);
    }

    public AsyncImageViewEx getBannerView() {
        return bannerView;
    }

    /**
     * Flags 1 and 2 each show their own string resource; any other value, including 0, hides the
     * label.
     */
    public void setFlag(int flag) {
        switch (flag) {
            case 1:
                flagView.setVisibility(View.VISIBLE);
                flagView.setText(context.getResources().getText(R.string.article_banner_flag_gyoq));
                break;
            case 2:
                flagView.setVisibility(View.VISIBLE);
                flagView.setText(context.getResources().getText(R.string.article_banner_flag_product));
                break;
            default:
                flagView.setVisibility(View.GONE);
                break;
        }
    }

    public void setTag(String tag) {
        // A null or empty tag hides the tag line.
        if (tag == null || "".equals(tag)) {
            tagView.setVisibility(View.GONE);
            return;
        }
        tagView.setText(tag);
        // The tag shows only if the banner itself is VISIBLE when this runs. Called while the
        // banner is hidden or gone, it leaves the tag GONE even after the banner is shown, so make
        // the banner visible first.
        tagView.setVisibility(this.getVisibility() == VISIBLE ? View.VISIBLE : View.GONE);
        if (this.getVisibility() == VISIBLE) {
        }
    }

    public void setTagText(String text) {
        tagText = text;
    }
}
