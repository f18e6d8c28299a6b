/*
 * Builds the header of an image-and-text live page in one of three inflated layouts: a match
 * layout with two team icons, a plain match scoreboard, or a title banner with an optional summary
 * block. Each setData overload first picks a layout through updateViewType, which inflates it and
 * caches its child views in fields, and only then fills those views. Team icons go through setPic,
 * which shows a cached bitmap or a placeholder at once and lets onResponse swap in the image when
 * ImageLoader delivers it, with applyImage routing each bitmap by a string key. When AppObservable
 * reports offline loading, the image URLs are blanked before use, so no image is requested.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageListener;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.PinsMatchData;
import com.tencent.reading.model.pojo.PinsTitleData;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

public class ImgTxtLiveHeadView extends LinearLayout implements AsyncImageListener {
    private LinearLayout matchTypeTwoLayout;
    private FrameLayout titleLayout;
    private TextView matchNameView;
    private TextView matchPeriodView;
    private AsyncImageView leftHeadIcon;
    private ImageViewRounded rightHeadIcon;
    private TextView leftTeamNameView;
    private TextView rightTeamNameView;
    private TextView leftTeamGoalView;
    private TextView rightTeamGoalView;
    private TextView titleView;
    private AsyncImageViewEx photoItemImage;
    private TextView introView;
    private TextView introSubcontentView;
    /**
     * Code of the layout currently inflated; it starts at 0, so the first updateViewType call
     * always inflates a layout.
     */
    private int currentViewType;
    private Context mContext;
    private PinsMatchData matchData;
    static SpannableStringBuilder ssb = new SpannableStringBuilder();
    protected ThemeHelper themeHelper = null;
    /**
     * Passed to applyImage for banner placeholders; at or below 0.01 the banner height follows the
     * bitmap's own aspect ratio instead.
     */
    private float bannerRatio = 0;
    /**
     * Stays null until the title layout is inflated, which is why hideSpecialIntro checks it.
     */
    private RelativeLayout specialIntroLayout = null;

    public ImgTxtLiveHeadView(Context c) {
        super(c);
        initialize(c);
    }

    public ImgTxtLiveHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context c) {
        mContext = c;
        currentViewType = 0;
        themeHelper = ThemeHelper.getInstance();
    }

    /**
     * Rebuilds the children only when the requested layout differs from the current one, so
     * repeated setData calls with the same kind of data reuse the existing views. Fields found in
     * an earlier layout are not cleared when another layout replaces it.
     */
    private void updateViewType(int viewType) {
        if (currentViewType != viewType) {
            removeAllViews();
            if (viewType == 0x201) {
                if (themeHelper.isNightMode()) {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_imgtxtlivehead_match_typeone, this, true);
                } else {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_imgtxtlivehead_match_typeone, this, true);
                }
                currentViewType = 0x201;
                leftHeadIcon = (AsyncImageView) findViewById(R.id.lefthead_icon);
                rightHeadIcon = (ImageViewRounded) findViewById(R.id.righthead_icon);
                matchNameView = (TextView) findViewById(R.id.match_name);
                matchPeriodView = (TextView) findViewById(R.id.match_period);
            } else if (viewType == 0x202) {
                if (themeHelper.isNightMode()) {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_imgtxtlivehead_match_typetwo, this, true);
                } else {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_imgtxtlivehead_match_typetwo, this, true);
                }
                currentViewType = 0x202;
                matchTypeTwoLayout = (LinearLayout) this.findViewById(R.id.layout_imgtxtlivehead_match_typetwo_id);
                // The scoreboard is sized to the screen width minus 24dp; on a 1080px screen at
                // density 3 that is 1080 - 72 = 1008px.
                int w = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(24);
                // The cast holds because the layout was inflated into this LinearLayout, and
                // LayoutParams here is the inherited LinearLayout.LayoutParams.
                LayoutParams layoutParams = (LayoutParams) matchTypeTwoLayout.getLayoutParams();
                layoutParams.width = w;
                matchTypeTwoLayout.setLayoutParams(layoutParams);
            } else if (viewType == 0x203) {
                if (themeHelper.isNightMode()) {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_imgtxtlivehead_match_typethree, this, true);
                } else {
                    LayoutInflater.from(mContext).inflate(R.layout.layout_imgtxtlivehead_match_typethree, this, true);
                }
                currentViewType = 0x203;
                titleLayout = (FrameLayout) findViewById(R.id.title_layout);
                titleView = (TextView) findViewById(R.id.imgtxtlive_title);
                photoItemImage = (AsyncImageViewEx) findViewById(R.id.photo_item_image);

                introView = (TextView) this.findViewById(R.id.view_intro);
                introSubcontentView = (TextView) this.findViewById(R.id.view_intro_subcontent);
                specialIntroLayout = (RelativeLayout) this.findViewById(R.id.view_special_intro);
                // Theme colours are applied only when the title layout is freshly inflated, after
                // its intro views have been found.
                applyThemeColors();
            }

            // Both match layouts provide the same team name and goal views, so they are looked up
            // in one place.
            if (viewType == 0x201 || viewType == 0x202) {
                leftTeamNameView = (TextView) findViewById(R.id.left_team_name);
                rightTeamNameView = (TextView) findViewById(R.id.right_team_name);
                leftTeamGoalView = (TextView) findViewById(R.id.left_team_goal);
                rightTeamGoalView = (TextView) findViewById(R.id.right_team_goal);
            }
        }
    }

    private void applyThemeColors() {
        themeHelper.setBackground(mContext, specialIntroLayout, R.color.specailList_view_special_intro_1);
        themeHelper.setTextColor(mContext, introView, R.color.view_intro_color);
        themeHelper.setBackground(mContext, introSubcontentView, R.color.view_intro_subcontent_bg_color);
        themeHelper.setTextColor(mContext, introSubcontentView, R.color.view_intro_subcontent_color);
    }

    /**
     * Uses the icon layout only when both head URLs are non-empty, otherwise the scoreboard
     * layout, and forwards currentFlag to the icon URLs. A null argument leaves the view
     * unchanged.
     */
    public void setData(PinsMatchData pinsMatchData, int currentFlag) {
        if (pinsMatchData != null) {
            matchData = pinsMatchData;
            LoadEvent loadEvent = AppObservable.getInstance().getLoadEvent();
            if (loadEvent != null) {
                if (loadEvent.isOffline()) {
                    // Changes the caller's object: with an empty left head URL the icon layout can
                    // no longer be chosen.
                    matchData.setLefthead("");
                }
            }

            // Local copy of the chosen layout code, used below only to decide whether team names
            // get padding.
            int viewType = 0x202;
            if (matchData.getLefthead() != null && matchData.getLefthead().length() > 0 && matchData.getRighthead() != null && matchData.getRighthead().length() > 0) {
                viewType = 0x201;
                updateViewType(0x201);
                if (matchData.getMatchName() != null && matchData.getMatchName().length() > 0) {
                    matchNameView.setText(matchData.getMatchName());
                    matchNameView.setVisibility(View.VISIBLE);
                } else {
                    matchNameView.setVisibility(View.GONE);
                }

                setPic(matchData.getLefthead(), "lefthead_icon", currentFlag);
                setPic(matchData.getRighthead(), "righthead_icon", currentFlag);

                // Joins period and time with one space when both are present, e.g. period "P1" and
                // time "12:00" give "P1 12:00"; either one alone is used as is, and neither gives
                // an empty label.
                String matchTime = "";
                if (matchData.getPeriod() != null && matchData.getPeriod().length() > 0) {
                    matchTime = matchData.getPeriod();
                }
                if (matchData.getTime() != null && matchData.getTime().length() > 0) {
                    if (matchTime.length() > 0) {
                        matchTime += " ";
                    }
                    matchTime += matchData.getTime();
                }

                matchPeriodView.setText(matchTime);

            } else {
                updateViewType(0x202);
            }

            if (matchData.getLeftname() != null && matchData.getLeftname().length() > 0) {
                String name = matchData.getLeftname();
                if (viewType == 0x201) {
                    // pad the name so it takes a fixed width beside the head icon
                    int textWidth = StringUtils2.getTextWidth(name);
                    int i;
                    // Adds one leading ASCII space per unit of width below 6, then a full-width
                    // space in front when the width is at most 7, or an ASCII space when it is 8.
                    // Width 4 gets two spaces and then a full-width space; width 8 gets one space;
                    // width 9 or more is left unchanged.
                    for (i = 6 - textWidth; i > 0; i--) {
                        name = " " + name;
                    }
                    if (textWidth <= 7) {
                        name = "　" + name;
                    } else if (textWidth <= 8) {
                        name = " " + name;
                    }

                }
                leftTeamNameView.setText(name);
            } else {
                leftTeamNameView.setText("");
            }

            if (matchData.getRightname() != null && matchData.getRightname().length() > 0) {
                String name = matchData.getRightname();
                if (viewType == 0x201) {
                    int textWidth = StringUtils2.getTextWidth(name);
                    // Same padding rule as the left name, but the spaces are appended after the
                    // text instead of prepended.
                    for (int i = 6 - textWidth; i > 0; i--) {
                        name += " ";
                    }
                    if (textWidth <= 7) {
                        name += "　";
                    } else if (textWidth <= 8) {
                        name += " ";
                    }

                }
                rightTeamNameView.setText(name);
            } else {
                rightTeamNameView.setText("");
            }

            // Goals are shown as given; a missing value clears the text so numbers from earlier
            // data do not remain.
            if (matchData.getLeftgoal() != null && matchData.getLeftgoal().length() > 0) {
                leftTeamGoalView.setText(matchData.getLeftgoal());
            } else {
                leftTeamGoalView.setText("");
            }

            if (matchData.getRightgoal() != null && matchData.getRightgoal().length() > 0) {
                rightTeamGoalView.setText(matchData.getRightgoal());
            } else {
                rightTeamGoalView.setText("");
            }
        }
    }

    /**
     * Always switches to the title layout. An image URL takes priority over the text title: the
     * title bar is hidden first and shown only when there is no image but there is a title. The
     * summary block is shown only for a non-empty summary.
     */
    public void setData(PinsTitleData pinsTitleData, int currentFlag) {
        if (pinsTitleData != null) {
            LoadEvent loadEvent = AppObservable.getInstance().getLoadEvent();
            if (loadEvent != null) {
                if (loadEvent.isOffline()) {
                    // Changes the caller's object; when offline the banner image is skipped and
                    // the text title is used if present.
                    pinsTitleData.setTitleimg("");
                }
            }

            updateViewType(0x203);
            titleLayout.setVisibility(View.GONE);
            if (pinsTitleData.getTitleimg() != null && pinsTitleData.getTitleimg().length() > 0) {
                String url = pinsTitleData.getTitleimg();

                // indexOf("?") > 0 means a "?" at index 0 counts as no query. For example,
                // "a.jpg?x=1" with flag 2 becomes "a.jpg?x=1&currentflag=2".
                if (url != null && !url.equals("") && currentFlag > 0) {
                    if (url.indexOf("?") > 0) {
                        url += "&currentflag=" + currentFlag;
                    } else {
                        url += "?currentflag=" + currentFlag;
                    }
                }

                if (url == null || url.equals("")) {
                    photoItemImage.setVisibility(View.GONE);
                } else {
                    photoItemImage.setVisibility(View.VISIBLE);
                }
                // Night and day modes use different default banners, which are shown until the
                // image loads.
                Bitmap defaultBitmap = themeHelper.isNightMode() ? BitmapUtils.getNightBanner() : BitmapUtils.getBanner();

                photoItemImage.setTargetWidth(DisplayUtils.getScreenWidth());
                photoItemImage.setUrl(url, ImageType.SMALL_IMAGE, defaultBitmap);
            } else if (pinsTitleData.getTitle() != null && pinsTitleData.getTitle().length() > 0){
                titleView.setText(pinsTitleData.getTitle());
                titleLayout.setVisibility(View.VISIBLE);
            }

            if (pinsTitleData.getSummery() != null && pinsTitleData.getSummery().length() > 0) {
                setIntroText(pinsTitleData.getIntro_name(), pinsTitleData.getSummery());
                specialIntroLayout.setVisibility(View.VISIBLE);
            } else {
                specialIntroLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has no effect before the title layout has been inflated.
     */
    public void hideSpecialIntro() {
        if (specialIntroLayout != null) {
            specialIntroLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the label (introName, or the default label when introName is empty) in
     * introSubcontentView and prefixes the summary in introView with one full-width space per
     * label character, one more, and an ASCII space. A blank summary or a missing label view
     * leaves both views unchanged.
     */
    private void setIntroText(final String introName, final String summery) {
        if (summery == null || summery.trim().length() <= 0) return;
        String text = StringUtils2.formatSummary(summery);
        String subContent = "摘要";
        if (introName != null && introName.length() > 0) {
            subContent = introName;
        }
        if (introSubcontentView == null) return;
        introSubcontentView.setText(subContent);
        if (introSubcontentView.getText() != null && introSubcontentView.length() > 0) {
            int indent = introSubcontentView.getText().length();
            String cutspace = "";
            // For the two-character default label the loop runs three times, matching the fixed
            // three-space prefix in the else branch.
            for (int i = 0; i <= indent; i++) {
                cutspace += "　";
            }
            introView.setText(cutspace + " " + text);
        } else {
            introSubcontentView.setText(subContent);
            introView.setText("　　　 " + text);
        }
    }

    /**
     * Routes a bitmap by key: the two icon keys set the icon images, and the banner key resizes
     * the image view to the screen width before showing it. Any other key is ignored. The
     * bannerRatio parameter shadows the field.
     */
    private void applyImage(Bitmap bmp, String key, float bannerRatio) {
        if ("lefthead_icon".equals(key) && leftHeadIcon != null) {
            leftHeadIcon.setImageBitmap(bmp);
        } else if ("righthead_icon".equals(key) && leftHeadIcon != null) {
            rightHeadIcon.setImageBitmap(bmp);
        } else if ("banner_image".equals(key) && photoItemImage != null) {
            int width = DisplayUtils.getScreenWidth();
            int icon_h = bmp.getHeight();
            int icon_w = bmp.getWidth();
            int h = 0;
            // Height is width times bannerRatio when that is above 0.01, otherwise width divided
            // by the bitmap's aspect ratio. For a 1080px screen and a 600x300 bitmap: 1080 / 2.0 =
            // 540.
            if (bannerRatio > 0.01) {
                h = (int) (width * bannerRatio);
            } else {
                h = (int) (width / (icon_w * 1.0 / icon_h));
            }

            LayoutParams layoutParams = (LayoutParams) photoItemImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = h;
            photoItemImage.setLayoutParams(layoutParams);

            // CENTER_CROP fills the resized view and crops the overflow when the bitmap aspect
            // differs from the chosen height.
            photoItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            photoItemImage.setImageBitmap(bmp);
            photoItemImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty URL, or a request with no bitmap ready yet, shows the placeholder; when the image
     * arrives later, onResponse replaces it under the same key.
     */
    public void setPic(String url, String key, int currentFlag) {
        if (url == null || url.equals("")) {
            setDefaultImage(key);
            return;
        }

        Bitmap bitmap = loadImageBitmap(url, key, currentFlag);
        if (bitmap != null) {
            applyImage(bitmap, key, 0);
        } else {
            setDefaultImage(key);
        }
    }

    /**
     * Banner keys get the banner default scaled by the bannerRatio field; any other key gets the
     * placeholder with ratio 0, which applyImage ignores for icons.
     */
    public void setDefaultImage(String key) {
        if (themeHelper.isNightMode()) {
            if ("banner_image".equals(key)) {
                applyImage(BitmapUtils.getNightBanner(), key, bannerRatio);
            } else {
                applyImage(BitmapUtils.getNightPlaceholder(), key, 0);
            }
        } else {
            if ("banner_image".equals(key)) {
                applyImage(BitmapUtils.getBanner(), key, bannerRatio);
            } else {
                applyImage(BitmapUtils.getPlaceholder(), key, 0);
            }
        }
    }

    /**
     * Returns only a bitmap already present in the response from requestImage, or null. This view
     * is passed as the listener, so a later download comes back through onResponse.
     */
    protected Bitmap loadImageBitmap(String url, String key, int currentFlag) {
        Bitmap bitmap = null;
        if (url == null || url.equals("")) return bitmap;

        // Same query rule as the title image: "a.jpg" with flag 3 becomes "a.jpg?currentflag=3",
        // and a flag of 0 or below leaves the URL unchanged.
        if (currentFlag > 0) {
            if (url.indexOf("?") > 0) {
                url += "&currentflag=" + currentFlag;
            } else {
                url += "?currentflag=" + currentFlag;
            }
        }

        ImageResponse imgResp = ImageLoader.getInstance().requestImage(url, key, ImageType.SMALL_IMAGE, this);
        if (imgResp == null || imgResp.getBitmap() == null) return null;
        bitmap = imgResp.getBitmap();
        return bitmap;
    }

    /**
     * Failures and progress are ignored, so the placeholder shown by setPic stays in place.
     */
    @Override
    public void onError(ImageResponse response) {
    }

    @Override
    public void onReceiving(ImageResponse response, int total, int read) {
    }

    @Override
    public void onResponse(ImageResponse response) {
        // applyImage compares response.getKey() against the key strings that setPic passes to
        // requestImage, which selects the view to update.
        if (response.getBitmap() != null) {
            applyImage(response.getBitmap(), response.getKey().toString(), 0);
        }
    }
}
