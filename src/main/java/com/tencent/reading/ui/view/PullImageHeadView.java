/*
 * A list header view whose inflated layout holds two layouts: an image mode with a large picture,
 * a title and a corner flag, and a text mode with title, abstract, issue number, and comment and
 * image counts. initViews runs from each constructor and binds every child view. setStyleMode
 * chooses which mode is visible. setData, setHeadTitle and setHeadImageUrl fill image mode, while
 * setTextMode fills text mode from an Item. Flag icons go through bindFlagImage, which prefers the
 * Item's day/night image URLs and otherwise maps the flag string to a bundled icon. onMeasure
 * keeps the header image at a 330:640 height-to-width ratio of the available width.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.IconResMapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.imagelib.ScaleType;

public class PullImageHeadView extends FrameLayout{

    /**
     * Read once when the class loads; setHeadTitle caps the title width at this minus a reserve.
     */
    private static int screenWidth = DeviceUtils2.getScreenShortSide();
    // 在计算Tag宽度时，额外预留的宽度以放置数字等
    private static final int textReserveWidth = DeviceUtils2.scaleIntToPx(21);
    /**
     * The wider reserve applies when a flag is shown or hidden on purpose, leaving room beside the
     * title for the flag or numbers.
     */
    private static final int textReserveWideWidth = DeviceUtils2.scaleIntToPx(57);
    /** 默认的小边距 */
    private static final int smallPadding= DeviceUtils2.scaleIntToPx(15);
    protected LinearLayout textModeLayout;
    private LinearLayout imageModeLayout;
    private AsyncImageView headImage;
    private TextView titleView;
    private AsyncImageViewEx flagImage;
    private AsyncImageViewEx textFlagImage;
    private TextView issueView;
    private TextView textTitleView;
    private TextView abstractView;
    private TextView commentCountView; //评论数
    private TextView imageCountView; //图片数量
    private TextView advertFlagView;//广告角标
    private View divider;
    private String adTitle;
    protected SettingInfo settingInfo;
    protected ActivityStack imageCacheManager;
    private String clickUrl;
    private String headImageUrl;

    private Boolean headFlagEnabled = Boolean.valueOf(true);
    private String headFlag = "";
    /**
     * Set only by setTextMode, true when the item has an issue number other than empty or "0".
     */
    public boolean hasIssueNumber;

    private Context mContext;
    private FocusRecommendTextView focusRecommendTag;
    private ImageView focusSpecial;

    private ChannelListTagView  channelListTagView;

    private FrameLayout imageFrame;

    public PullImageHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public PullImageHeadView(Context context,AttributeSet attrs){
        super(context,attrs);
        initViews(context);
    }

    public PullImageHeadView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        initViews(context);
    }
    /** 设置图片 */
    private void loadHeadImage(){
        headImage.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        headImage.setActualImageScaleType(ScaleType.CENTER_CROP);
        headImage.setUrl(ImageRequest.of(headImageUrl,null, BitmapUtils2.getPlaceholderBitmap(),-1).build());
        headImage.setBackgroundColor(mContext.getResources().getColor(R.color.page_head_default_drawable));
    }

    /** 设置角标图标 */
    private boolean bindFlagImage(AsyncImageViewEx flagImg, Item item, String paramString) {
        if ((item != null) && ((item.getDay().length()) > 0) && (item.getNight().length() > 0)) {
            String day = item.getDay();
            flagImg.setVisibility(View.VISIBLE);
            flagImg.setFixedHeight(getResources().getDimensionPixelSize(R.dimen.textmode_list_item_image_additional_space_flag_height));
            flagImg.setUrl(ImageRequest.of(day,null,null,-1).build());
            return true;
        } else if ((paramString != null) && (!"0".equals(paramString))) {
            if ((settingInfo != null) && (settingInfo.isIfTextMode()) && ("list_icon_photo_flag".equals(paramString))) {
                flagImg.setVisibility(View.GONE);
                return false;
            } else {
                int i;
                boolean defaultMode = !FontSizeSetting.getInstance().getSettingInfo().isIfTextMode();
                if (defaultMode) {
                    i = IconResMapper.getSmallIconResId(paramString);
                } else {
                    i = IconResMapper.getIconResId(paramString);
                }
                if (i != 0) {
                    flagImg.setVisibility(View.VISIBLE);
                    flagImg.setFixedHeight(getResources().getDimensionPixelSize(R.dimen.textmode_list_item_image_additional_space_flag_height));
                    flagImg.setUrl(ImageRequest.of(null, null, null, i).build());
                    return false;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    protected String getAdTitle() {
        return StringUtils2.nullToEmpty(adTitle);
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public ImageView getFocusSpecial() {
        return focusSpecial;
    }

    public String getHeadFlag() {
        return StringUtils2.nullToEmpty(headFlag);
    }

    public ChannelListTagView getmChannelListTagView() {
        return channelListTagView;
    }

    public View getmDivider() {
        return divider;
    }

    public FocusRecommendTextView getmFocusRecommendTag() {
        return focusRecommendTag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Multiplying before dividing keeps integer precision. A width of 640 gives an image
        // height of 330, and 1080 gives 556. A width of 0 leaves the height unchanged. The height
        // is set before super.onMeasure so the children are measured with it.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            int imageHeight = 330 * width / 640;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headImage.getLayoutParams();
            layoutParams.height = imageHeight;
            headImage.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void setAdTitle(String title) {
        this.adTitle = title;
    }

    /**
     * 1 shows the adText label and 2 shows the gdt_adText label; any other value hides the badge.
     * The call does nothing if the layout has no badge view.
     */
    public void setAdvertFlag(int flag) {
        if(advertFlagView==null){
            return;
        }
        if (flag == 1) {
            advertFlagView.setVisibility(VISIBLE);
            advertFlagView.setText(mContext.getResources().getText(R.string.adText));
        } else if(flag == 2){
            advertFlagView.setVisibility(VISIBLE);
            advertFlagView.setText(mContext.getResources().getText(R.string.gdt_adText));
        } else{
            advertFlagView.setVisibility(GONE);
        }
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Fills image mode with no issue number and no Item, so the flag can only come from the
     * bundled icon mapping.
     */
    public void setData(String title,String flag,String headImageUrl){
        setHeadTitle(title,flag,null,false,null);
        this.headImageUrl = headImageUrl;
        loadHeadImage();
    }

    public void setFocusSpecial(ImageView imageView) {
        this.focusSpecial = imageView;
    }

    public void setHeadClickListener(View.OnClickListener listener){
        this.setOnClickListener(listener);
    }

    /**
     * Stores the raw flag for getHeadFlag. A null flag hides the view without binding; "0" hides
     * it before binding, but bindFlagImage can still show it when the Item has day/night URLs.
     */
    public void setHeadFlag(String headFlag,Item item){
        this.headFlag = headFlag;
        if ((headFlag != null) && (headFlagEnabled)) {
            if("0".equals(headFlag)){
                flagImage.setVisibility(View.GONE);
            } else {
                flagImage.setVisibility(View.VISIBLE);
            }
            bindFlagImage(flagImage, item, headFlag);
        } else {
            flagImage.setVisibility(View.GONE);
        }
    }

    public void setHeadImageUrl(String headImageUrl){
        this.headImageUrl = headImageUrl ;
        this.loadHeadImage();
    }

    public void setHeadTitle(String title, String flag, String qishu, boolean isHidingFlag, Item item){
        // The title gets the wider reserve when a real flag is present or the flag is deliberately
        // hidden, and the narrower reserve otherwise.
        if(((flag)!=null && !"0".equals(flag)) || isHidingFlag){
            titleView.setMaxWidth(screenWidth - textReserveWideWidth);
        }else{
            titleView.setMaxWidth(screenWidth - textReserveWidth);
        }
        if ((qishu == null) || (qishu.equals("")) || ("0".equals(qishu))) {
            titleView.setText(title);
        } else {
            // A non-empty issue number other than "0" prefixes the title as "第N期" followed by two
            // tabs.
            titleView.setText("第" + qishu + "期\t\t" + title);
        }
        if (isHidingFlag) {
            // Hiding passes a null flag, which makes setHeadFlag hide the flag view.
            setHeadFlag(null,item);
        } else {
            setHeadFlag(flag,item);
        }
    }

    public void setStyleMode(boolean isTextMode) {
        if (isTextMode) {
            textModeLayout.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.GONE);
            imageModeLayout.setVisibility(View.GONE);
            imageFrame.setVisibility(GONE);
        } else {
            headImage.setVisibility(View.VISIBLE);
            imageModeLayout.setVisibility(View.VISIBLE);
            textModeLayout.setVisibility(View.GONE);
            imageFrame.setVisibility(VISIBLE);
        }
    }

    public void setTextMode(Item item) {
        if (item == null) {
            return;
        }
        //默认已读的，否则未读的
        textTitleView.setTextColor(NewsReadPrefs.isRead(item.getId()) ? mContext.getResources().getColor(R.color.j) : mContext.getResources().getColor(R.color.a6));
        // The abstract is trimmed and then cut to its first 35 characters; a null abstract stays
        // null until it is normalised.
        String strAbstract=null; //摘要
        if(item.getBstract() != null){
            strAbstract = item.getBstract().trim();
            if (strAbstract.length() > 35) {
                strAbstract = strAbstract.substring(0, 35);
            }
        }
        strAbstract = StringUtils2.normalizeBrackets(strAbstract);
        String qishu = item.getQishu();
        if ((qishu == null) || (qishu.equals("")) || ("0".equals(qishu))) {
            issueView.setVisibility(GONE);
            hasIssueNumber = false;
        } else {
            issueView.setVisibility(VISIBLE);
            issueView.setText("第" + qishu + "期");
            hasIssueNumber = true;
        }
        textTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.textmode_list_item_title_size));
        textTitleView.setText(item.getTitle());
        abstractView.setText(strAbstract);
        CommentSpanBuilder.setCommentCount(commentCountView, item.getCommentNum()); //评论数
        // Article type "1" shows the picture count, and any other type hides it.
        if(item.getArticletype().equals("1")){
            imageCountView.setVisibility(VISIBLE);
        } else {
            imageCountView.setVisibility(GONE);
        }

        CommentSpanBuilder.setPictureCountText(imageCountView, item.getImageCount());

        String flag = item.getFlag();
        // A flag icon is shown only when there is no issue number, so the two never compete for
        // space. When the flag is "0", the image-mode flag view is hidden and passed to
        // bindFlagImage; otherwise the text-mode flag view is shown and bound.
        if ((flag != null) && ((qishu == null) || (qishu.equals("")) || ("0".equals(qishu)))) {
            AsyncImageViewEx targetFlagImage;
            if("0".equals(flag)){
                flagImage.setVisibility(View.GONE);
                targetFlagImage = flagImage;
            } else {
                textFlagImage.setVisibility(View.VISIBLE);
                targetFlagImage = textFlagImage;
            }
            bindFlagImage(targetFlagImage,item,flag);
        }else{
            textFlagImage.setVisibility(View.GONE);
        }

    }

    public void setmChannelListTagView(ChannelListTagView channelListTagView) {
        this.channelListTagView = channelListTagView;
    }

    public void setmFocusRecommendTag(FocusRecommendTextView focusRecommendTag) {
        this.focusRecommendTag = focusRecommendTag;
    }

    protected void initViews(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.list_item_headview_layout, this,true);
        // 图片模式
        imageModeLayout = (LinearLayout) findViewById(R.id.list_head_image_mode);
        // 图片模式下新闻主图片
        headImage = (AsyncImageView) findViewById(R.id.head_img);
        // 图片模式下主标题
        titleView = (TextView) findViewById(R.id.list_item_head_title);
        // 图片模式下角标（如直播）
        flagImage = (AsyncImageViewEx) findViewById(R.id.head_flag);
        //  文字模式
        textModeLayout = (LinearLayout) findViewById(R.id.list_head_text_mode);
        // 文字模式下期数
        issueView = (TextView) findViewById(R.id.list_item_head_issue);
        // 文字模式下主标题
        textTitleView = (TextView) findViewById(R.id.list_item_head_text_title);
        // 摘要
        abstractView = (TextView) findViewById(R.id.list_item_text_title_content);
        // 评论数
        commentCountView = (TextView) findViewById(R.id.list_item_comment_number_text);
        // 角标（如直播）
        textFlagImage = (AsyncImageViewEx) findViewById(R.id.text_head_flag);
        // 图片数量
        imageCountView = (TextView) findViewById(R.id.list_item_image_number_text);
        // 底部分割线
        divider = findViewById(R.id.bottom_divider);
        // 广告角标
        advertFlagView = (TextView) findViewById(R.id.advert_flag);
        imageCacheManager = ActivityStack.getInstance();
        // Snapshot of the font-size settings that bindFlagImage checks for text mode.
        settingInfo = FontSizeSetting.getInstance().getSettingInfo();

        channelListTagView = (ChannelListTagView) findViewById(R.id.head_channel_list_tag_view);
        // The inflated tag view is put in head mode as soon as it is bound.
        channelListTagView.setIsHeadMode(true);

        focusRecommendTag = (FocusRecommendTextView) findViewById(R.id.focus_guest_tag);
        focusSpecial = (ImageView) findViewById(R.id.list_item_special_focus_arrow);
        imageFrame = (FrameLayout) findViewById(R.id.list_item_head_image_area);
    }

}
