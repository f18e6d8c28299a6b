/*
 * Shows a short text tag with an optional circular icon and a plus view, at a fixed 25dp height.
 * Construction inflates the layout and sets up the icon once. setData then decides whether the
 * whole view, the icon and the plus view are visible. setTextShown toggles the text and where this
 * view sits beside the bar's function layout.
 */
package com.tencent.reading.life.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.job.image.BitmapHelper;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 生活tag视图
 */
public class LifeVideoTagView extends RelativeLayout {

    private Context context;
    /**
     * Fixed height of the whole tag in pixels; the icon at imageSize (21dp) is 4dp smaller, so it
     * fits inside.
     */
    private static final int tagHeight = DisplayUtils.dp2px(25);
    private TextView tagTextView;
    private ImageLoaderView tagImageView;
    private static final int imageSize = DisplayUtils.dp2px(21);
    private ImageView bigPlusView;

    public LifeVideoTagView(Context context) {
        super(context);
        initView(context);
    }

    public LifeVideoTagView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public LifeVideoTagView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.layout_life_video_tag_view, this);
        // Width wraps the content (-2 is WRAP_CONTENT), while the height is pinned to tagHeight.
        setLayoutParams(new RelativeLayout.LayoutParams(-2, tagHeight));
        tagTextView = (TextView)view.findViewById(R.id.tag_textview);
        tagImageView = (ImageLoaderView)view.findViewById(R.id.tag_imageview);
        bigPlusView = (ImageView) view.findViewById(R.id.big_plus);

        // The icon's existing params are reused so rules from the layout file survive;
        // wrap-content params are created only when none exist. Both sides are then forced to
        // imageSize.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) tagImageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(-2, -2);
        }
        layoutParams.width = layoutParams.height = imageSize;
        tagImageView.setLayoutParams(layoutParams);
        // The default head image is decoded at the icon size and used as the placeholder, drawn as
        // a circle with no fade-in.
        Bitmap bitmap = BitmapHelper.decodeBitmap(R.drawable.comment_wemedia_head, imageSize, imageSize);
        tagImageView.roundAsCircle(true)
                  .fadeIn(false)
                  .scaleType(ScaleType.CENTER_INSIDE)
                  .placeholder(new BitmapDrawable(getContext().getResources(), bitmap));
    }

    public void setData(String tag, String icon, String specialType, String vipNum) {
        setData(tag, icon, specialType, vipNum, false);
    }

    /**
     * An empty tag hides the whole view (8 is GONE) and leaves the icon untouched. A non-empty tag
     * shows the view. With an icon URL, the icon appears only when specialType is "7". Without
     * one, the icon appears, loaded with an empty URL, only when forceShowTag is true.
     */
    public void setData(String tag, String icon, String specialType, String vipNum, boolean forceShowTag) {
        if (!StringUtils.isEmpty((CharSequence)tag)) {
            tagTextView.setText(tag);
            setVisibility(0);
            if(!TextUtils.isEmpty(icon)) {
                updateTagImage(icon, TextUtils.equals(specialType, "7"), vipNum);
            } else {
                updateTagImage("", forceShowTag, vipNum);
            }
        } else {
            setVisibility(8);
        }

    }

    /**
     * The plus view follows vipNum. Empty counts as "0" and hides it, "12" parses to 12 and shows
     * it, and "-3" hides it. A non-numeric value such as "abc" makes valueOf throw, which hides
     * the plus view and returns early. Any other throwable also hides it before being rethrown.
     */
    private void updateTagImage(String url, boolean deafultIsVipTag, String vipNum) {
        if (deafultIsVipTag) {
            tagImageView.url(url).load();
            tagImageView.setVisibility(0);
            String tmp = TextUtils.isEmpty(vipNum) ? "0" : vipNum;
            int num;
            try {
                num = Integer.valueOf(tmp);
            } catch (Exception e) {
                if(bigPlusView != null) {
                    bigPlusView.setVisibility(8);
                }
                return;
            } catch (Throwable e) {
                if(bigPlusView != null) {
                    bigPlusView.setVisibility(8);
                }
                throw e;
            }
            if(bigPlusView != null) {
                if(num > 0) {
                    bigPlusView.setVisibility(0);
                } else {
                    bigPlusView.setVisibility(8);
                }
            }
        } else {
            // When the icon is not wanted, the plus view is hidden too, so it never shows without
            // the icon.
            tagImageView.setVisibility(8);
            if(bigPlusView != null) {
                bigPlusView.setVisibility(8);
            }
        }
    }

    /**
     * Showing the text anchors this view to the left of bar_func_layout (rule 0 is LEFT_OF);
     * hiding it clears that anchor by setting the rule's subject to 0. The layout rule is skipped
     * when this view has no params yet.
     */
    public void setTextShown(boolean showTextTag) {
        if (tagTextView != null) {
            tagTextView.setVisibility(showTextTag ? 0 : 8);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutParams != null) {
                if (showTextTag) {
                    layoutParams.addRule(0, R.id.bar_func_layout);
                } else {
                    layoutParams.addRule(0, 0);
                }
            }
        }
    }

}
