/*
 * Header view for a rose page: a head image with shadow, a row of flower icons and a large and
 * small title. In normal mode the image height follows the width at 640:130 and the flower row
 * shows the rose count. After setSlideShowMode the image takes a fixed large height, the flowers
 * are hidden and the titles are shown. applyScrollOffset then shifts and fades those titles as the
 * page scrolls. setData branches on the mode, so setSlideShowMode must be called before it.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.reading.R;
import com.tencent.reading.job.fresco.imagepipeline.request.ImageRequest$ImageType;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.RoseDetailData;
import com.tencent.reading.ui.view.SelfDownloadImageView;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.RoseNumUnits;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

public class TopImageHeadView extends RelativeLayout {
    private Context context;
    private RoseDetailData detailData;
    private LinearLayout flowerLayout;
    private AsyncImageView headImage;
    private View headImageLayout;
    private String headImgUrl;
    private View headShadow;
    /**
     * Full-scroll horizontal title inset. It starts from a dimension and setData may raise it to
     * fit the title text.
     */
    private int largeHeadHeight = 0;
    private int largeTitleTransHor = 0;
    private int largeTitleTransVer = 0;
    private TextView largeTitle;
    private boolean rosesHidden = false;
    /**
     * While true, setFlowerCount does nothing, so the flower row stays empty.
     */
    private boolean flowersDisabled = false;
    private boolean slideShowMode = false;
    private int smallHeadHeight = 0;
    private TextView smallTitle;
    private ThemeHelper themeHelper = null;
    private int titleMarginHor = 0;
    private LinearLayout titleLayout;

    public TopImageHeadView(Context context) {
        super(context);
        init(context);
    }

    public TopImageHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopImageHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view, then looks up the children. Every size used later in
     * measuring and scrolling is read here once from dimension resources.
     */
    private void init(Context context) {
        this.context = context;
        this.themeHelper = ThemeHelper.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.rose_top_image_layout, this, true);
        this.headImage = (AsyncImageView) findViewById(R.id.head_image);
        this.headImageLayout = findViewById(R.id.head_image_layout);
        this.headShadow = findViewById(R.id.head_shadow);
        this.flowerLayout = (LinearLayout) findViewById(R.id.flower_layout);
        this.flowerLayout.setOnClickListener(new FlowerLayoutClickListener(this));
        this.titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        this.largeTitle = (TextView) findViewById(R.id.title_large);
        this.smallTitle = (TextView) findViewById(R.id.title_small);
        this.largeHeadHeight = getResources().getDimensionPixelSize(R.dimen.rose_slideshow_headimage_large);
        this.smallHeadHeight = getResources().getDimensionPixelSize(R.dimen.rose_slideshow_headimage_small);
        this.largeTitleTransVer = getResources().getDimensionPixelSize(R.dimen.rose_slideshow_headimage_largetitle_trans_ver);
        this.largeTitleTransHor = getResources().getDimensionPixelSize(R.dimen.rose_slideshow_headimage_largetitle_trans_hor);
        this.titleMarginHor = getResources().getDimensionPixelSize(R.dimen.rose_slideshow_headimage_title_marginhor);
    }

    /**
     * One-way switch; no method turns slide-show mode off. Hides the flower row (GONE) and shows
     * the title layout and shadow (VISIBLE).
     */
    public void setSlideShowMode() {
        this.slideShowMode = true;
        this.flowerLayout.setVisibility(8);
        this.titleLayout.setVisibility(0);
        this.headShadow.setVisibility(0);
    }

    /**
     * Both heights are changed before super.onMeasure, so the children are measured at the new
     * height. Example: width 1080 gives 1080*130/640 = 219 px outside slide-show mode.
     * setLayoutParams is called only when a height actually changes, which avoids a new layout
     * pass on every measure. A zero width leaves both heights untouched.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            int height = 0;
            if (this.slideShowMode) {
                height = this.largeHeadHeight;
            } else {
                // outside slide show mode the head image keeps a 640:130 ratio
                height = (width * 130) / 640;
            }
            LayoutParams params = (LayoutParams) this.headImageLayout.getLayoutParams();
            if (params.height != height) {
                params.height = height;
                this.headImageLayout.setLayoutParams(params);
            }
            params = (LayoutParams) this.headImage.getLayoutParams();
            if (params.height != height) {
                params.height = height;
                this.headImage.setLayoutParams(params);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * data must not be null. In normal mode its update_info must also be set, because its rose
     * count sizes the flower row.
     */
    public void setData(RoseDetailData data) {
        this.detailData = data;
        this.headImgUrl = this.detailData.getHead_img();
        if (!StringUtils2.isEmpty(this.headImgUrl)) {
            loadHeadImage(this.headImgUrl);
        }
        if (this.slideShowMode) {
            if (StringUtils2.isEmpty(this.detailData.getTitle())) {
                this.largeTitle.setVisibility(8);
            } else {
                this.largeTitle.setText(this.detailData.getTitle());
                try {
                    // The horizontal travel is the larger of the dimension and the space that
                    // centres the text. Example: screen 1080, margin 30, text 600 gives (1080 - 60
                    // - 600)/2 = 210, which replaces a dimension of 100.
                    int textWidth = (int) this.largeTitle.getPaint().measureText(this.detailData.getTitle());
                    int sideSpace = (DisplayUtils.getScreenWidth() - this.titleMarginHor * 2 - textWidth) / 2;
                    this.largeTitleTransHor = Math.max(this.largeTitleTransHor, sideSpace);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (StringUtils2.isEmpty(this.detailData.getIntro())) {
                this.smallTitle.setVisibility(8);
            } else {
                this.smallTitle.setText(this.detailData.getIntro());
            }
        } else {
            setFlowerCount(this.detailData.getUpdate_info().getRose_num());
        }
    }

    /**
     * Rebuilds the row with one flower fewer than it now holds: 5 children become 4. An empty row
     * passes -1, the loop does not run and the row stays empty.
     */
    public void refreshFlowers() {
        setFlowerCount(this.flowerLayout.getChildCount() - 1);
    }

    /**
     * The row is rebuilt from scratch only when cnt differs from the current child count. Each
     * flower loads the image URL from RoseNumUnits, or uses the pressed-flower drawable when that
     * URL is empty.
     */
    public void setFlowerCount(int cnt) {
        if (!this.flowersDisabled && this.flowerLayout.getChildCount() != cnt) {
            this.flowerLayout.removeAllViews();
            for (int i = 0; i < cnt; i++) {
                View flower = LayoutInflater.from(this.context).inflate(R.layout.rose_flower_layout, this.flowerLayout, false);
                SelfDownloadImageView flowerImage = (SelfDownloadImageView) flower.findViewById(R.id.flower_image);
                String url = RoseNumUnits.getFlowerImageUrl();
                if (StringUtils2.isEmpty(url)) {
                    flowerImage.setImageResource(R.drawable.rose_icon_flower_press);
                } else {
                    flowerImage.loadImage(url, ImageType.SMALL_IMAGE, url, this.themeHelper, R.drawable.rose_icon_flower_press, false);
                }
                this.flowerLayout.addView(flower);
            }
        }
    }

    /**
     * Ignored in slide-show mode. Disabling also removes every child, so getRoseFlowersCnt then
     * returns 0.
     */
    public void setDisableShowFlowers(boolean isDisable) {
        if (!this.slideShowMode) {
            this.flowersDisabled = isDisable;
            if (this.flowersDisabled) {
                this.flowerLayout.removeAllViews();
                this.flowerLayout.setVisibility(8);
            } else {
                this.flowerLayout.setVisibility(0);
            }
        }
    }

    /**
     * Counts only children whose visibility is VISIBLE (0); invisible or gone flowers are skipped.
     */
    public int getRoseFlowersCnt() {
        int cnt = 0;
        int childCnt = this.flowerLayout.getChildCount();
        int i = 0;
        while (i < childCnt) {
            int cnt2;
            if (this.flowerLayout.getChildAt(i).getVisibility() == 0) {
                cnt2 = cnt + 1;
            } else {
                cnt2 = cnt;
            }
            i++;
            cnt = cnt2;
        }
        return cnt;
    }

    /**
     * Returns the last flower view, or null when the row is empty.
     */
    public View getLastFlowerView() {
        int len = this.flowerLayout.getChildCount();
        return len > 0 ? this.flowerLayout.getChildAt(len - 1) : null;
    }

    /**
     * The background colour and placeholder bitmap follow the night theme, so the placeholder
     * matches the theme while the URL loads.
     */
    public void loadHeadImage(String detailUrl) {
        this.headImage.setBackgroundColor(getResources().getColor(this.themeHelper.isNightTheme() ? R.color.night_default_logo_bg_color : R.color.default_logo_bg_color));
        Bitmap defaultImg = this.themeHelper.isNightTheme() ? BitmapUtils.getNightLogoBitmap() : BitmapUtils.getLogoBitmap();
        this.headImage.setUrl(detailUrl, ImageRequest$ImageType.DEFAULT, new BitmapDrawable(defaultImg));
    }

    /**
     * INVISIBLE (4) keeps the row's space in the layout, unlike the GONE used elsewhere.
     */
    public void setHideAllRose() {
        if (this.flowerLayout != null) {
            this.flowerLayout.setVisibility(4);
        }
    }

    /**
     * Acts only in slide-show mode. scrollRate = |currentY| / (large - small head height).
     * Example: heights 300 and 100 with currentY 100 give 0.5, so the large title's side margins
     * are half of largeTitleTransHor and the small title's alpha is 0.5. Hidden titles are left
     * untouched.
     */
    public void applyScrollOffset(int currentY, int maxY) {
        if (this.slideShowMode && this.largeTitle != null && this.smallTitle != null) {
            float scrollRate = Math.abs(((float) currentY) / ((float) (this.largeHeadHeight - this.smallHeadHeight)));
            if (this.largeTitle.getVisibility() == 0) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.largeTitle.getLayoutParams();
                if (param != null) {
                    param.rightMargin = (int) (((float) this.largeTitleTransHor) * scrollRate);
                    param.leftMargin = (int) (((float) this.largeTitleTransHor) * scrollRate);
                    this.largeTitle.setLayoutParams(param);
                }
                ViewHelper.b(this.largeTitle, ((float) this.largeTitleTransVer) * scrollRate);
            }
            if (this.smallTitle.getVisibility() == 0) {
                ViewHelper.setAlpha(this.smallTitle, 1.0f - scrollRate);
            }
        }
    }
}
