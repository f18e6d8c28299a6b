/*
 * Builds an off-screen picture of one shared comment and saves it as a JPEG. setData drives the
 * whole flow: it fills the name, location, title and comment text, starts the QR and comment image
 * loads, then blocks on lock until isReady() or an interrupt. Then completeShare measures the
 * view, draws it into a bitmap and writes the file. Live ("rose") comments with more than one
 * entry use a separate inner block filled by showInnerRoseComment and the attachment branches.
 * imageLoaded and qrLoaded are the shared readiness flags; each branch that has no image to wait
 * for sets imageLoaded itself.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.reading.job.image.ImageLoadCallback;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FileUtils;
import com.tencent.reading.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCommentShareView extends FrameLayout implements ILifeCycleCallbackEntry{
    private TextView commentContent;
    private TextView newsTitle;
    private TextView userName;
    ImageView qrImage;
    ImageView shareImg;
    LinearLayout commentImgWrapper;
    private ImageView selectCommentImage;
    private TextView selectCommentContent;

    /**
     * Both callbacks are built in init with this view and passed to every ImageLoader call, so
     * late loads report back to this instance.
     */
    private ImageLoadCallback imageLoadCallback;
    private ImageLoadCallback qrImageCallback;
    private Context context;

    /**
     * Together with qrLoaded, this is what isReady() checks; the wait in setData only ends once
     * both are true, unless interrupted is set.
     */
    boolean imageLoaded;
    boolean qrLoaded;
    /**
     * In the shown code this is set only when the wait in setData is interrupted; once set, the
     * image setters, completeShare and saveSnapshot all return early.
     */
    private boolean interrupted;
    private boolean isLive;
    private boolean isMusic;
    private boolean isSpecialType;
    private String titlePrefix = "文章: ";
    private final String indent = "  "; //缩进
    /**
     * Every displayed comment image gets this width, and its height is scaled to keep the aspect
     * ratio (see computeImageSize).
     */
    private final int maxImageWidth = DisplayUtils.dipToPx(270);   // 允许的图片展示最大宽度。计算时根据这个值算出合适的图片高度
    private int screenWidth = DisplayUtils.getScreenWidth(); // 屏幕宽度

    private final int padding = DisplayUtils.dipToPx(25);

    /**
     * Sent as the foreColor and backColor query parameters of the QR image URL in setQrImage.
     */
    private final String foreColor = "0xf88c68";
    private final String backColor = "0xf8f8f8";
    /**
     * The view itself is the monitor that setData waits on.
     */
    final Object lock = this;

    private View selectCommentImageWrapper;
    private ImageView userMediaIconRose;
    private TextView commentContentInnerRose;
    ImageView shareImgInnerRose;
    private View innerImageWrapper;
    private TextView locationText;
    private ImageView locationIcon;

    // 投票
    private View voteLayout;
    private TextView voteTitle;

    private View h5MusicLayout;
    private ImageView h5MusicIcon;
    private TextView h5MusicTitle;

    /**
     * Filled through registerLifeCycleCallback and emptied by destroyCallbacks, either after a
     * snapshot or when the view leaves the window.
     */
    private List<ILifeCycleCallback> lifeCycleCallbacks = new ArrayList<>();

    private boolean isRoseComment = false;

    /**
     * Replacement color that replaceColor writes into the dark pixels of the default QR image.
     */
    private int bgColor = 0xfff88c68;

	/**
	 * Holds the array passed to setData; the special-type branches read index 0 from here while
	 * the main comment is the last element.
	 */
	Comment[] comments;

    public SingleCommentShareView(Context context) {
        super(context);
        init(context);
    }

    public SingleCommentShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleCommentShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void registerLifeCycleCallback(ILifeCycleCallback callback) {
        if (callback != null && !lifeCycleCallbacks.contains(callback)) {
            lifeCycleCallbacks.add(callback);
        }
    }


    /**
     * Removes each callback from the head before calling onDestroy, so the list ends empty and a
     * second call does nothing.
     */
    protected void destroyCallbacks() {
        while(lifeCycleCallbacks.size() > 0) {
            ILifeCycleCallback callback = lifeCycleCallbacks.remove(0);
            if (callback != null) {
                callback.onDestroy();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyCallbacks();
    }

    /**
     * Runs from every constructor; it inflates the layout into this FrameLayout, so the
     * findViewById lookups below only work after the inflate.
     */
    private void init(Context $context) {
        context = $context;
        LayoutInflater.from(context).inflate(R.layout.comment_share_view, this);

        commentContent = (TextView) findViewById(R.id.comment_content);
        newsTitle = (TextView) findViewById(R.id.news_title);
        userName = (TextView) findViewById(R.id.user_name);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        selectCommentImageWrapper = findViewById(R.id.select_comment_image_wrapper);
        selectCommentImage = (ImageView) findViewById(R.id.select_comment_image);
        userMediaIconRose = (ImageView) findViewById(R.id.user_media_icon_rose);
        locationText = (TextView) findViewById(R.id.comment_share_location_text);
        locationIcon = (ImageView) findViewById(R.id.comment_share_location_icon);
        shareImg = (ImageView) findViewById(R.id.share_img);
        commentImgWrapper = (LinearLayout) findViewById(R.id.comment_img_wrapper);

        imageLoadCallback = new CommentImageLoadCallback(this);
        qrImageCallback = new QrImageLoadCallback(this);
    }

    /**
     * 显示默认的qrImage
     */
    final void setDefaultQrImage() {
        Bitmap defaultQrImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_share_default_qr);

        // Pixels that pass replaceColor's dark-pixel test are painted with bgColor before the
        // bitmap is shown.
        Bitmap overWriteNightModeImage = replaceColor(defaultQrImage, 0xff000000, bgColor);
        qrImage.setImageBitmap(overWriteNightModeImage);

        qrImage.setVisibility(View.VISIBLE);
    }

    private void showSelectComment(Comment[] comments) {
        // The selected-comment block needs a second element, which it reads from comments[1].
        if (comments == null || comments.length < 2) {
            return;
        }
        View selectCommentShareInnerLayout = findViewById(R.id.select_comment_share_inner_layout);

        selectCommentShareInnerLayout.setVisibility(VISIBLE);
        TextView selectUserName = (TextView) findViewById(R.id.select_comment_user_name);
        ImageView selectCommentIsAuthor = (ImageView) findViewById(R.id.select_comment_is_author);
        selectCommentContent = (TextView) findViewById(R.id.select_comment_content);

        selectUserName.setText(getNickName(comments[1]));
        selectCommentContent.setText(comments[1].getReplyContent());
        // The author badge is only made visible here and is never hidden, so its default
        // visibility comes from the layout.
        if ("author".equals(comments[1].getCommentUserType())) {
            selectCommentIsAuthor.setVisibility(VISIBLE);
        }
    }

    private void showInnerRoseComment(Comment[] comments) {
        if (comments == null || comments.length < 2) {
            return;
        }
        View commentInnerRose = findViewById(R.id.comment_inner_rose);
        TextView userNameInnerRose = (TextView) findViewById(R.id.user_name_inner_rose);
        // Assigned before showRadioPlay runs, because showRadioPlay hides this view when the first
        // comment has audio.
        commentContentInnerRose = (TextView) findViewById(R.id.comment_content_inner_rose);
        ImageView userMediaIconInnerRose = (ImageView) findViewById(R.id.user_media_icon_inner_rose);
        innerImageWrapper = findViewById(R.id.comment_img_wrapper_inner_rose);
        shareImgInnerRose = (ImageView) findViewById(R.id.share_img_inner_rose);
        voteLayout = findViewById(R.id.vote_layout);
        voteTitle = (TextView) findViewById(R.id.vote_title_inner);
        h5MusicLayout = findViewById(R.id.h5_music_layout);
        h5MusicIcon = (ImageView) findViewById(R.id.h5_music_icon);
        h5MusicTitle = (TextView) findViewById(R.id.h5_music_title);

        showRadioPlay(comments[0]);

        // Only numeric media IDs are parsed; a non-numeric, non-empty ID throws
        // NumberFormatException out of setData.
        boolean isMediaID = !StringUtils.isEmpty(comments[0].getMediaID()) && (Integer.parseInt(comments[0].getMediaID()) > 0);

        commentInnerRose.setVisibility(VISIBLE);
        userMediaIconInnerRose.setVisibility(isMediaID ? VISIBLE : GONE);
        userNameInnerRose.setText(getNickName(comments[0]));
        if (!StringUtils.isEmpty(comments[0].getReplyContent())) {
            commentContentInnerRose.setText(comments[0].getReplyContent());
        }
    }

    public void setTitle(Comment comment, Item news) {
        // The live prefix replaces the field for good, so a later setTitle(String) call also uses
        // it.
        if (isRoseComment) {
            titlePrefix = "直播: ";
        }
        // The comment's own article title wins over the news item's title; if both are empty, the
        // title view keeps its previous text.
        if (!StringUtils.isEmpty(comment.getArticleTitle())) {
            newsTitle.setText(titlePrefix + comment.getArticleTitle());
        } else if (news != null && !StringUtils.isEmpty(news.getTitle())) {
            newsTitle.setText(titlePrefix + news.getTitle());
        }
    }

    public void setTitle(String title) {
        if (newsTitle != null) {
            newsTitle.setText(titlePrefix + title);
        }
    }

    public void setCommentText(SpannableStringBuilder spanBuilder) {
        if (commentContent != null) {
            commentContent.setText(spanBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    public void measureAndLayout() {

        // 宽度固定为屏幕宽度，高度自适应
        int widthSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setCommentImg(String shortUrl) {
        if (interrupted) {
            return;
        }

        // An empty URL counts as loaded, so the readiness wait does not block on a missing image.
        if (StringUtils.isEmpty(shortUrl)) {
            imageLoaded = true;
            return;
        }
        imageLoaded = false;
        if (shareImg != null) {
            // If the loader returns a usable bitmap at once, it is shown and the flag is set here;
            // otherwise imageLoaded stays false and completion depends on imageLoadCallback.
            ImageLoader.ImageResult imageResult = ImageLoader.getInstance().loadImage(shortUrl, shortUrl, ImageRequest.ImageType.DEFAULT, imageLoadCallback, this);
            if (imageResult != null && imageResult.getBitmap() != null && !imageResult.getBitmap().isRecycled()) {
                Bitmap bitmap = imageResult.getBitmap();
                shareImg.setImageBitmap(bitmap);
                imageLoaded = true;
            }
        }

    }

    public void setQrImage(Item news) {
        if (interrupted) {
            return;
        }
        // The QR URL carries the item's channel and article id plus the two color strings; news
        // must be non-null.
        String url = com.tencent.reading.api.ServerConfig.SERVER_URL + "getCommentArticleInfo?chlid=";
        url += news.getChlid();
        url += "&article_id=";
        url += news.getId();
        url += "&foreColor=" + foreColor;
        url += "&backColor=" + backColor;

        // As with the comment image, qrLoaded is set here only on an immediate, unrecycled bitmap;
        // otherwise it is left to qrImageCallback.
        ImageLoader.ImageResult imageResult = ImageLoader.getInstance().loadImage(url, url, ImageRequest.ImageType.DEFAULT, qrImageCallback, this);
        if (imageResult != null && imageResult.getBitmap() != null && !imageResult.getBitmap().isRecycled()) {
            Bitmap bitmap = imageResult.getBitmap();
            qrImage.setImageBitmap(bitmap);
            qrLoaded = true;
        }
    }


    /**
     * Order matters: layout must exist before the snapshot is drawn, and callbacks are destroyed
     * only after the file is written.
     */
    private void completeShare() {
        if (interrupted) { //如果被中断，无需分享
            return;
        }

        if(!isReady()){
            return;
        }

        measureAndLayout();

        saveSnapshot();

        destroyCallbacks();
    }

    private void saveSnapshot() {
        try {
            if (!interrupted) {
                // RGB_565 has no alpha channel, so transparent areas come out opaque in the JPEG.
                Bitmap cacheBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(cacheBitmap);
                this.draw(canvas);
                if (!interrupted) {
                    // interrupted is checked again after drawing so that an interrupt during the
                    // draw skips the file write; the bitmap is recycled either way.
                    FileUtils.saveBitmap(com.tencent.reading.utils.io.StoragePaths.COMMENT_SHARE_IMAGE_PATH, cacheBitmap,
                            Bitmap.CompressFormat.JPEG, 70);
                }
                cacheBitmap.recycle();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void setUserName(String userNameText) {
        if (userName != null) {
            // Prepends a dash and space, e.g. "Tom" becomes "- Tom".
            userName.setText(String.format("- %s", userNameText));
        }
    }

    final boolean isReady() {
        return imageLoaded && qrLoaded;
    }


    /**
     * rawComments must be non-empty; its last element is the main comment, and for comment type 8
     * or live replies the first element supplies the name, location or quoted text. The call
     * blocks the calling thread until both images are ready or the wait is interrupted, then takes
     * the snapshot.
     */
    public void setData(Comment[] rawComments, Item news) {
    	comments = rawComments;
        Comment comment = rawComments[rawComments.length - 1];
        isRoseComment = comment instanceof RoseComment;
        isSpecialType = comment.getCommentType() == 8;
        if (!isSpecialType) {
            setUserName(getNickName(comment));
        } else {
            setUserName(getNickName(comments[0]));
        }
        //设置位置信息
        if (!isSpecialType) {
            setLocationInfo(comment);
        } else {
            setLocationInfo(comments[0]);
        }
        // The QR load starts before the text is set, so it can finish while the rest of the layout
        // is being filled.
        setQrImage(news);

        if (newsTitle != null) {
            setTitle(comment, news);
        }

        SpannableStringBuilder tmpCommentText;

        if(isRoseComment && rawComments.length > 1){//直播多条评论
            tmpCommentText = new SpannableStringBuilder().append(comment.getReplyContent());
            showInnerRoseComment(rawComments);
        }else if (isSpecialType) {
            tmpCommentText = new SpannableStringBuilder().append(comments[0].getReplyContent());
            showSelectComment(comments);
        } else {
            // The general case builds the text from the main comment and the whole reply chain.
            tmpCommentText = com.tencent.reading.comment.text.CommentTextBuilder.build(this.context, comment, rawComments, false, 0, 0, " || ", 0xFF1a1a1a, 0xFF1a1a1a, 0xFF666666, 0xFF666666);
            // The bracketed placeholder text is swapped for the same words without brackets.
            if ("［发表了一张图片］".equals(tmpCommentText.toString())) {
                tmpCommentText.replace(0, tmpCommentText.length(), "发表了一张图片");
            }

            if (rawComments.length > 1){
            	// Only chains with more than one comment check comments[0] for audio entries;
            	// getRadio() must be non-null here.
            	if(comments[0].getRadio().size() > 0){
	                tmpCommentText.append("发表了一段语音");
            	}
            }
        }

        // Two spaces are inserted in front, and the span below covers only the first one:
        // indent.length() - 1 is 1, so the range is [0, 1).
        tmpCommentText.insert(0, indent);

        Drawable d = Application.getInstance().getResources().getDrawable(R.drawable.pic_quote_mark);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        tmpCommentText.setSpan(new QuoteMarkSpan(this, d, 1), 0, indent.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        commentContent.setText(tmpCommentText);

        // Which attachment branch runs is chosen by the first comment's rose data type string;
        // each non-image branch sets imageLoaded itself.
        if (isRoseComment && rawComments.length > 1) { // 直播
            RoseData data = ((RoseComment) rawComments[0]).getRose_data();

            RoseDataAttachment attachment = data.getAttachment();
            String url = attachment.img;
            boolean isH5Music = "128".equals(data.getType());
            boolean isVote = "8".equals(data.getType());
            isLive = "4".equals(data.getType());
            isMusic = "32".equals(data.getType());

            if (isLive) {
                showLiveTag();
            } else if (isH5Music || isMusic) { // H5 音乐
                setH5MusicShareComment(attachment);
            } else if (isVote) { // 投票
                setVoteShareComment(attachment);
            } else { // 普通图片
                showCommentImage(rawComments[0], innerImageWrapper, shareImgInnerRose);
            }
        } else {
            showCommentImage(rawComments[0], commentImgWrapper, shareImg);
        }

        // The loop re-checks both flags after every wakeup, so a spurious wakeup just waits again;
        // an InterruptedException sets interrupted and ends the loop.
        synchronized (lock) {
            while (!isReady() && !interrupted) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        }

        completeShare();
    }

    /**
     * Falls back from mb_nick_name to nick to uin, skipping null or empty values; returns an empty
     * string if none is set or comment is null.
     */
    private String getNickName(Comment comment) {
        String result = "";
        if (comment != null) {
            if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
                result = comment.getMb_nick_name();
            } else if (comment.getNick() != null && comment.getNick().length() > 0) {
                result = comment.getNick();
            } else if (comment.getUin() != null && comment.getUin().length() > 0) {
                result = comment.getUin();
            }
        }
        return result;
    }

    private void setLocationInfo(Comment comment) {
        LocationItem firstLocation = comment.getFirstLocationInfo();
        // Location is shown only when it is not hidden on this device and address, latitude and
        // longitude are all non-empty; otherwise icon and text are both hidden.
        if (!DeviceInfo.shouldHideLocation() && !TextUtils.isEmpty(firstLocation.getAddress()) &&
                !TextUtils.isEmpty(firstLocation.getLat()) && !TextUtils.isEmpty(firstLocation.getLng())) {
            locationText.setText(firstLocation.getAddress());
            locationText.setVisibility(VISIBLE);
            locationIcon.setVisibility(VISIBLE);
        } else {
            locationIcon.setVisibility(GONE);
            locationText.setVisibility(GONE);
        }
    }

    //显示直播标签
    private void showLiveTag() {
        // The live tag has no image to load, so the image flag is set at once.
        imageLoaded = true;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icn_live_camera);
        commentContentInnerRose.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        commentContentInnerRose.setCompoundDrawablePadding(20);
    }

    // 显示投票内容
    private void setVoteShareComment(RoseDataAttachment attachment) {

        // Both vote views are looked up in showInnerRoseComment; if either is missing, imageLoaded
        // is not set here.
        if (voteLayout == null || voteTitle == null) {
            return;
        }
        imageLoaded = true;
        voteLayout.setVisibility(View.VISIBLE);
        voteTitle.setText(getVoteTitle(attachment));
    }

    // 获取投票标题
    private String getVoteTitle(RoseDataAttachment attachment) {
        // Kept as the title when RETCODE is not "0" or the vote JSON cannot be parsed.
        String title = "投票";
        String retcode = attachment.getRETCODE();
        try {
            if ("0".equals(retcode)) {
                JSONObject object = new JSONObject(attachment.getVoteInfo());
                JSONArray array = object.getJSONArray("PROJECT");
                // Only the first project's PJT_TITLE is used; an empty PROJECT array throws
                // JSONException and keeps the default.
                JSONObject projectObj = array.getJSONObject(0);
                if (projectObj != null) {
                    title = projectObj.getString("PJT_TITLE");
                }
            }
        } catch (JSONException e) {

        }
        return title;
    }

    private void showRadioPlay(Comment comment) {
        View radioPlayLayout = findViewById(R.id.radio_play_layout);
        TextView radioSeconds = (TextView) findViewById(R.id.audio_play_layout_seconds);
        boolean isNewRadio = comment.isHasRadio();
        if (isNewRadio) {
            commentContentInnerRose.setVisibility(View.GONE);
            radioPlayLayout.setVisibility(View.VISIBLE);

            int radioTime = 0;
            try {
                // The time string is parsed as a float and rounded, e.g. "11.6" gives 12 and is
                // shown as 12"; any parse or lookup failure leaves 0.
                radioTime = Math.round(Float.valueOf(comment.getRadio().get(0).getTime()));
            } catch (NumberFormatException e) {
            } catch (Exception e) {
            }
            radioSeconds.setText(String.format("%s\"", radioTime));
        } else {
            radioPlayLayout.setVisibility(View.GONE);
        }
    }

    // H5 音乐
    private void setH5MusicShareComment(RoseDataAttachment attachment) {
        // If any of the three views is missing, the method returns before setting imageLoaded.
        if (h5MusicLayout == null || h5MusicIcon == null || h5MusicTitle == null) {
            return;
        }
        imageLoaded = true;
        h5MusicLayout.setVisibility(View.VISIBLE);

        if (isMusic) {
            h5MusicIcon.setImageResource(R.drawable.pic_music);
            // For the music type, the title comes from the last entry of the attachment's music
            // list, which must be non-empty.
            h5MusicTitle.setText(attachment.getQqmusic().get(attachment.getQqmusic().size() - 1).getData());
        } else {
            h5MusicIcon.setImageResource(R.drawable.pic_hyperlink);
            h5MusicTitle.setText(attachment.getH5feed().getTitle());
        }
    }

    private void showCommentImage(Comment comment, View imageWrapper, ImageView imageView) {
        if (comment == null || imageWrapper == null || imageView == null) {
            return;
        }

        RoseDataAttachmentImageInfo imageInfo = comment.getFirstPicInfo();
        if (StringUtils.isEmpty(imageInfo.getUrl())) {
            imageWrapper.setVisibility(View.GONE);
            imageLoaded = true;
        } else {
            imageWrapper.setVisibility(View.VISIBLE);
            int imgWidth = 0, imgHeight = 0;
            try {
                // Original dimensions are preferred when both are non-empty; a parse failure
                // leaves the sizes at 0, which hides the image below.
                if (imageInfo.getOrigWidth().length() > 0 && imageInfo.getOrigHeight().length() > 0) {
                    imgWidth = Integer.valueOf(imageInfo.getOrigWidth());
                    imgHeight = Integer.valueOf(imageInfo.getOrigHeight());
                } else {
                    imgWidth = Integer.valueOf(imageInfo.getWidth());
                    imgHeight = Integer.valueOf(imageInfo.getHeight());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String imgUrl = imageInfo.getUrl();
            // For comment type 5, the URL is a local file path: only its bounds are decoded to get
            // the size, and the path is then wrapped with the file scheme for the loader. outWidth
            // is -1 when decoding fails, so it is clamped to 0.
            if (comment.getCommentType() == 5) {       // local img
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgUrl, option);
                imgUrl = Scheme.FILE.wrap(imgUrl);
                imgWidth = Math.max(option.outWidth, 0);
                imgHeight = Math.max(option.outHeight, 0);
            }
            int[] imageSize = computeImageSize(imgWidth, imgHeight);
            int displayWidth = imageSize[0];
            int displayHeight = imageSize[1];

            // A zero dimension means there is nothing to size the view with, so the wrapper is
            // hidden and the image is treated as loaded.
            if (displayWidth == 0 || displayHeight == 0) {
                imageWrapper.setVisibility(View.GONE);
                imageLoaded = true;
            } else {
                LinearLayout.LayoutParams params;
                ViewGroup.LayoutParams originParams = imageView.getLayoutParams();
                if (originParams == null) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    // Existing params are cast to LinearLayout.LayoutParams, so the image view's
                    // parent is expected to be a LinearLayout.
                    params = (LinearLayout.LayoutParams) originParams;
                }
                params.width = displayWidth;
                params.height = displayHeight;
                imageView.setLayoutParams(params);
                imageWrapper.setVisibility(View.VISIBLE);
                setCommentImg(imgUrl);
            }
        }
    }

    // 按照最大宽度计算图片尺寸
    private int[] computeImageSize(int imgWidth, int imgHeight) {
        int displayWidth = maxImageWidth;
        int displayHeight;
        int[] size = new int[2];

        if (imgWidth == 0 || imgHeight == 0) {
            return size;
        }

        displayHeight = displayWidth * imgHeight / imgWidth;

        size[0] = displayWidth;
        size[1] = displayHeight;
        return size;
    }

    /**
     * Reads all pixels into one array, replaces each pixel whose packed ARGB int is below the
     * threshold with destColor, and writes the result into a new bitmap with the same size and
     * config. The source bitmap is not changed or recycled; a null source gives null.
     */
    public Bitmap replaceColor(Bitmap src, int srcColor, int destColor) {
        if (src == null) {
            return null;
        }
        // 源位图的宽度和高度
        int bitmapWidth = src.getWidth();
        int bitmapHeight = src.getHeight();
        // 源位图中的像素颜色数组
        int[] argb = new int[bitmapWidth * bitmapHeight];

        // 将位图中图像的像素值一次性读取到颜色数组中
        src.getPixels(argb, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        for (int i = 0; i < argb.length; i++) {
            // 颜色值小于阈值（深色像素）时替换
            if((argb[i] < -60000)){
                // 替换颜色值
                argb[i] = destColor;
            }
        }

        // 创建一个新的指定颜色的位图
        src = Bitmap.createBitmap(bitmapWidth, bitmapHeight, src.getConfig());
        // 将替换后的像素写入到新的位图中
        src.setPixels(argb, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        return src;
    }
}
