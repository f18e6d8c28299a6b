/*
 * Builds an off-screen share card for a comment thread and saves it as a JPEG snapshot. setData
 * binds the outer (last) comment, an optional inner comment taken from the first array entry, the
 * article title and a QR code. These bindings start up to four asynchronous image loads, and each
 * load's callback sets a readiness flag under lock and notifies when isAllReady becomes true.
 * setData waits on the same lock until every flag is set or the wait is interrupted. layoutAndSave
 * then measures the view at the screen's short side and draws it into a bitmap that is written to
 * disk, while pending loads are disposed when the view leaves a window.
 */
package com.tencent.reading.comment.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleCommentShareView extends FrameLayout {
    /**
     * Prefix put before the article title; bindArticleTitle overwrites it for video and live
     * article types, and because it is a field the changed prefix stays for any later call.
     */
    private String articlePrefix = "文章: ";
    private TextView articleTitleText;
    private TextView authorTag;
    /**
     * Set only when the wait in setData is interrupted; once true, the wait loop exits and the
     * image setters and snapshot steps skip their work.
     */
    private boolean cancelled;
    private Context context;
    /**
     * Collects every image-load subscription so onDetachedFromWindow can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ImageView godBadge;
    private IconFont godIcon;
    private View h5Layout;
    private TextView h5TitleText;
    public ImageView innerImage;
    public View innerImageLayout;
    /**
     * Each readiness flag starts false and becomes true when its image has loaded, has failed, or
     * turned out not to be needed; isAllReady requires all four.
     */
    public boolean innerImageReady;
    /**
     * The monitor for the readiness flags is the view itself: load callbacks notify on it and
     * setData waits on it.
     */
    public final Object lock = this;
    private boolean isMusicType;
    private View musicLayout;
    private TextView musicText;
    public ImageView outerImage;
    public LinearLayout outerImageLayout;
    private TextView outerCommentText;
    private TextView outerUserName;
    public boolean outerImageReady;
    public View outUserIconLayout;
    public ImageView outUserIcon;
    public boolean outUserIconReady;
    public ImageView qrImage;
    public boolean qrImageReady;
    private TextView radioDurationText;
    private TextView replyLabel;
    /**
     * Exact width used when measuring the card for the snapshot.
     */
    private int screenWidth = DeviceUtils2.getScreenShortSide();
    private ImageView shareIcon;
    private TextView roleTag;
    private View specialLayout;
    private ImageView vipIcon;
    private TextView voteText;
    private View voteLayout;

    /**
     * Shows the inner H5 box with the attachment's h5feed title; does nothing when initSubComments
     * has not looked those views up.
     */
    private void setH5ShareComment(RoseDataAttachment att) {
        if (h5Layout != null && h5TitleText != null) {
            h5Layout.setVisibility(View.VISIBLE);
            h5TitleText.setText(att.getH5feed().getTitle());
        }
    }

    /**
     * Delegates to loadPicture with isOutImage false, so the inner readiness flag is the one it
     * updates.
     */
    private void setInnerImage(Comment cmt) {
        if (innerImage != null && innerImageLayout != null && cmt != null) {
            loadPicture(cmt, innerImageLayout, innerImage, false);
        }
    }

    /**
     * An empty URL means there is nothing to wait for, so the flag is set at once. Otherwise the
     * flag is cleared before the load starts and set again by both the success and error
     * callbacks, so the wait in setData can end once the load is over either way.
     */
    private void setInnerImgUrl(String item_img_url) {
        if (!cancelled && innerImage != null && innerImageLayout != null) {
            if (StringUtils2.isEmpty((CharSequence) item_img_url)) {
                innerImageReady = true;
                return;
            }
            innerImageReady = false;
            // Results are delivered on the main thread; the flag update and notify happen under
            // lock so the waiter in setData sees the change.
            disposables.add(((ImageRequest) ThreadPoolManager.getInstance().
                    createImageLoader(context).
                    setCornerRadius((float) DeviceUtils2.dipToPx(3)).
                    load(item_img_url)).toObservable().
                    observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Bitmap>) bitmap -> {
                        // A failure while setting the bitmap is only logged; the flag is still set
                        // below so the snapshot is not held back.
                        try {
                            innerImage.setImageBitmap(bitmap);
                            innerImageLayout.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        synchronized (lock) {
                            innerImageReady = true;
                            if (isAllReady()) {
                                lock.notify();
                            }
                        }
                    }, throwable -> {
                        // On load error the box is hidden rather than left empty in the snapshot,
                        // and the flag is still marked ready.
                        innerImageLayout.setVisibility(View.GONE);
                        synchronized (lock) {
                            innerImageReady = true;
                            if (isAllReady()) {
                                lock.notify();
                            }
                        }
                    }));
        }
    }

    private void setMusicShareComment(RoseDataAttachment att) {
        if (musicLayout != null && musicText != null) {
            musicLayout.setVisibility(View.VISIBLE);
            // Uses the data of the last QQMusic entry in the attachment's list.
            musicText.setText(((QQMusic) att.getQqmusic().get(att.getQqmusic().size() - 1)).getData());
        }
    }

    private void setOutUserIcon(Comment cmt) {
        if (outUserIcon != null && cmt != null) {
            // Prefers the mb head URL when it is non-empty, otherwise falls back to the plain head
            // URL.
            String headUrl = cmt.getMb_head_url().length() > 0 ? cmt.getMb_head_url() : cmt.getHeadUrl();
            // Loaded cropped to a circle; as with the other loads, success and failure both set
            // outUserIconReady and notify under lock once all flags are set.
            disposables.add(((ImageRequest) ThreadPoolManager.getInstance().
                    createImageLoader(this.context).
                    setCircle(true).
                    load(headUrl)).toObservable().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe((Consumer<Bitmap>) bitmap -> {
                        try {
                            outUserIcon.setImageBitmap(bitmap);
                            outUserIconLayout.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        synchronized (lock) {
                            outUserIconReady = true;
                            if (isAllReady()) {
                                lock.notify();
                            }
                        }
                    }, throwable -> {
                        outUserIconLayout.setVisibility(View.GONE);
                        synchronized (lock) {
                            outUserIconReady = true;
                            if (isAllReady()) {
                                lock.notify();
                            }
                        }
                    }));
        }
    }

    private void setOuterImage(Comment cmt) {
        if (outerImage != null && outerImageLayout != null && cmt != null) {
            loadPicture(cmt, outerImageLayout, outerImage, true);
        }
    }

    /**
     * Same flow as setInnerImgUrl but for the outer comment's picture and outerImageReady, loading
     * through url() with a 3dp corner radius.
     */
    private void setOuterImgUrl(String item_img_url) {
        if (!cancelled && outerImage != null && outerImageLayout != null) {
            if (StringUtils2.isEmpty((CharSequence) item_img_url)) {
                outerImageReady = true;
                return;
            }
            outerImageReady = false;
            ImageDecodeOption decodeOption = new ImageDecodeOption();
            decodeOption.rounded = true;
            decodeOption.cornerRadius = DeviceUtils2.dipToPx(3);

            disposables.add(((ImageRequest) ThreadPoolManager.getInstance().
                    createImageLoader(context).
                    url(item_img_url).
                    setCornerRadius((float) DeviceUtils2.dipToPx(3))).
                    toObservable().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe((Consumer<Bitmap>) bitmap -> {
                        try {
                            outerImage.setImageBitmap(bitmap);
                            outerImageLayout.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        synchronized (lock) {
                            outerImageReady = true;
                            if (isAllReady()) {
                                lock.notify();
                            }
                        }
                    }, throwable -> {
                        outerImageLayout.setVisibility(View.GONE);
                        synchronized (lock) {
                            outerImageReady = true;
                            if (isAllReady()) {
                                lock.notify();
                            }
                        }
                    }));
        }
    }

    /**
     * A null or non-god comment shows the share horn and hides both god marks; a god comment does
     * the reverse. Each view is skipped when it is absent.
     */
    private void setShareIcon(Comment cmt) {
        if (cmt == null || !cmt.isGodComment()) {
            if (shareIcon != null) {
                shareIcon.setVisibility(View.VISIBLE);
            }
            if (godIcon != null) {
                godIcon.setVisibility(View.GONE);
            }
            if (godBadge != null) {
                this.godBadge.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (this.shareIcon != null) {
            this.shareIcon.setVisibility(View.GONE);
        }
        if (this.godIcon != null) {
            this.godIcon.setVisibility(View.VISIBLE);
        }
        if (this.godBadge != null) {
            this.godBadge.setVisibility(View.VISIBLE);
        }
    }

    private void setVoteShareComment(RoseDataAttachment att) {
        if (voteLayout != null && voteText != null) {
            voteLayout.setVisibility(VISIBLE);
            voteText.setText(getVoteTitle(att));
        }
    }

    /**
     * Returns the first non-empty value of mb nick name, nick and uin, in that order; returns an
     * empty string for a null comment or when all three are empty.
     */
    private String getDisplayName(Comment cmt) {
        if (cmt == null) {
            return "";
        }
        if (cmt.getMb_nick_name() != null && cmt.getMb_nick_name().length() > 0) {
            return cmt.getMb_nick_name();
        }
        if (cmt.getNick() != null && cmt.getNick().length() > 0) {
            return cmt.getNick();
        }
        if (cmt.getUin() == null || cmt.getUin().length() <= 0) {
            return "";
        }
        return cmt.getUin();
    }

    /**
     * Returns the default vote title unless RETCODE is "0", in which case it reads PJT_TITLE from
     * the first PROJECT entry of the vote JSON. Any JSONException, such as a missing key or an
     * empty array, falls back to the default.
     */
    private String getVoteTitle(RoseDataAttachment att) {
        String strVoteTitle = "投票";
        String retcode = att.getRETCODE();
        try {
            if ("0".equals(retcode)) {
                JSONObject project = new JSONObject(att.getVoteInfo()).getJSONArray("PROJECT").getJSONObject(0);
                if (project == null) {
                    return strVoteTitle;
                }
                return project.getString("PJT_TITLE");
            }
            return strVoteTitle;
        } catch (JSONException ex) {
            return strVoteTitle;
        }
    }

    /**
     * Inflates the card layout into this view and looks up the outer comment's views; the inner
     * comment's views are looked up later by initSubComments, only when an inner comment exists.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_single_comment_share, this);
        this.outerCommentText = findViewById(R.id.txt_second_content);
        this.outerUserName = findViewById(R.id.txt_second_nick);
        this.replyLabel = findViewById(R.id.tv_reply_prefix);
        this.authorTag = findViewById(R.id.txt_article_author_tag);
        this.roleTag = findViewById(R.id.txt_role_tag);
        this.vipIcon = findViewById(R.id.txt_vip_tag);
        this.outerImage = findViewById(R.id.img_second);
        this.outerImageLayout = findViewById(R.id.img_second_layout);
        this.articleTitleText = findViewById(R.id.first_article_title);
        this.qrImage = findViewById(R.id.two_dimension_image);
        this.outUserIcon = findViewById(2131364980);
        this.outUserIconLayout = findViewById(R.id.sheep_icon_layout);
        this.specialLayout = findViewById(R.id.share_special_layout);
        this.shareIcon = findViewById(R.id.share_horn);
        this.godIcon = findViewById(R.id.comment_god_sign);
        this.godBadge = findViewById(R.id.share_god_icon);
    }

    /**
     * Shown only for vip types 1 and 2; any other value hides the icon.
     */
    private void updateVipIcon(ImageView vipIcon, Comment comment) {
        if (comment != null && vipIcon != null) {
            vipIcon.setVisibility(comment.getVip_type() == 1 || comment.getVip_type() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills the given view with the bidi-wrapped display name, a colon and the reply text. The
     * view is hidden when the reply is empty or the comment carries a voice clip, since bindRadio
     * shows the player for that case.
     */
    private void bindReplyContent(TextView radioDurationText, Comment comment) {
        if (radioDurationText != null && comment != null) {
            String replyContent = comment.getReplyContent();
            String text = StringUtils2.wrapBidi(getDisplayName(comment)) + ": " + replyContent;
            if (StringUtils2.isEmpty((CharSequence) replyContent) || comment.isHasRadio()) {
                radioDurationText.setVisibility(View.GONE);
                return;
            }
            radioDurationText.setVisibility(View.VISIBLE);
            radioDurationText.setText(text);
        }
    }

    /**
     * A comment user type of fan or author picks that badge directly. Otherwise the author badge
     * appears only when the item's media id is non-empty and equals the comment's media id; a null
     * item or differing ids hide the badge.
     */
    private void bindAuthorTag(TextView authorTag, Comment comment, Item item) {
        if (authorTag != null && comment != null) {
            String str;
            if ("author".equals(comment.getCommentUserType()) || ("fan".equals(comment.getCommentUserType()))) {
                if ("fan".equals(comment.getCommentUserType())) {
                    authorTag.setBackgroundResource(R.drawable.discuss_bg_fan);
                    authorTag.setVisibility(View.VISIBLE);
                    authorTag.setText("粉丝");
                    return;
                }
                authorTag.setBackgroundResource(R.drawable.discuss_bg_author);
                authorTag.setVisibility(View.VISIBLE);
                authorTag.setText("作者");
            } else if (item == null) {
                authorTag.setVisibility(View.GONE);
            } else {
                str = item.getMediaId();
                if (StringUtils2.isEmpty((CharSequence) str) || !str.equals(comment.getMediaID())) {
                    authorTag.setVisibility(View.GONE);
                } else {
                    authorTag.setBackgroundResource(R.drawable.discuss_bg_author);
                    authorTag.setVisibility(View.VISIBLE);
                    authorTag.setText("作者");
                }
            }
        }
    }

    /**
     * For a comment with a voice clip, hides the reply text and shows the player button with the
     * first clip's duration in whole seconds; e.g. a time of "12.6" rounds to 13 and is shown as
     * 13 followed by a double quote.
     */
    private void bindRadio(Comment hotComment) {
        View radio = findViewById(R.id.share_comment_inner_palyer_btn);
        TextView duration = findViewById(R.id.radio_play_duration);
        if (hotComment.isHasRadio()) {
            this.radioDurationText.setVisibility(View.GONE);
            radio.setVisibility(View.VISIBLE);
            int time = 0;
            try {
                // Any parse failure or missing clip leaves time at 0, so the card still shows a
                // duration instead of aborting.
                time = Math.round(Float.valueOf(((Radio) hotComment.getRadio().get(0)).getTime()).floatValue());
            } catch (Exception e) {
            }
            duration.setText(String.format("%s\"", new Object[]{Integer.valueOf(time)}));
            return;
        }
        radio.setVisibility(View.GONE);
    }

    /**
     * Sizes and loads a comment's first picture into the given box and updates the outer or inner
     * flag chosen by isOutImage. With no URL, or a size that resolves to zero, the box is hidden
     * and the flag set directly because no load will start. Otherwise the box is sized by
     * computeImageSize and the load goes to setOuterImgUrl or setInnerImgUrl, which set the flag
     * when done.
     */
    private void loadPicture(Comment mHottestComment, View imageLayout, ImageView image, boolean isOutImage) {
        String image_url;
        RoseDataAttachmentImageInfo comreplyPicInfo = mHottestComment.getFirstPicInfo();
        if (StringUtils2.isEmpty((CharSequence) comreplyPicInfo.getUrl())) {
            imageLayout.setVisibility(View.GONE);
            if (isOutImage) {
                outerImageReady = true;
            } else {
                innerImageReady = true;
            }
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            int bmpWidth = 0;
            int bmpHeight = 0;
            try {
                // Original dimensions are used only when both are non-empty, else the display
                // width and height. A parse failure is logged and leaves the size at 0, which
                // later hides the box.
                if (comreplyPicInfo.getOrigWidth().length() <= 0 || comreplyPicInfo.getOrigHeight().length() <= 0) {
                    bmpWidth = Integer.valueOf(comreplyPicInfo.getWidth()).intValue();
                    bmpHeight = Integer.valueOf(comreplyPicInfo.getHeight()).intValue();
                } else {
                    bmpWidth = Integer.valueOf(comreplyPicInfo.getOrigWidth()).intValue();
                    bmpHeight = Integer.valueOf(comreplyPicInfo.getOrigHeight()).intValue();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            image_url = comreplyPicInfo.getUrl();
            // Local pictures: read the real size from the file and load it through the file scheme
            if (mHottestComment.getCommentType() == 5) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so no pixel memory is allocated just to read the
                // size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image_url, options);
                // Wrapped only after decodeFile, which needs the plain file path.
                image_url = Scheme.FILE.wrap(image_url);
                bmpWidth = options.outWidth;
                bmpHeight = options.outHeight;
            }
            int[] imageSize = computeImageSize(bmpWidth, bmpHeight);
            int width = imageSize[0];
            int height = imageSize[1];
            // Zero in either dimension means the size is unknown; the box is hidden and the flag
            // set so setData does not wait for a load that never starts.
            if (width == 0 || height == 0) {
                imageLayout.setVisibility(View.GONE);
                if (isOutImage) {
                    outerImageReady = true;
                    return;
                } else {
                    innerImageReady = true;
                    return;
                }
            }
            // The cast expects the image to sit inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            if (params == null) {
                // Width and height are overwritten right after.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            params.width = width;
            params.height = height;
            image.setLayoutParams(params);
            imageLayout.setVisibility(View.VISIBLE);
            if (isOutImage) {
                setOuterImgUrl(image_url);
            } else {
                setInnerImgUrl(image_url);
            }
        }
    }

    /**
     * Display width of every comment picture: 270dp converted to pixels.
     */
    private final int imageMaxWidth = DeviceUtils2.dipToPx(270);

    /**
     * Picks the prefix from the article type (4 or 116, or 102 or 110; other types keep the
     * current prefix) and sets prefix plus the item's title, or plus the comment's article title
     * when the item's is empty. When both are empty the text is left as it was.
     */
    private void bindArticleTitle(Comment comment, Item item) {
        if (item != null && comment != null) {
            if ("4".equals(item.getArticletype()) || "116".equals(item.getArticletype())) {
                this.articlePrefix = "视频: ";
            } else if ("102".equals(item.getArticletype()) || "110".equals(item.getArticletype())) {
                this.articlePrefix = "直播: ";
            }
            if (!StringUtils2.isEmpty((CharSequence) item.getTitle())) {
                this.articleTitleText.setText(this.articlePrefix + item.getTitle());
            } else if (!StringUtils2.isEmpty((CharSequence) comment.getArticleTitle())) {
                this.articleTitleText.setText(this.articlePrefix + comment.getArticleTitle());
            }
        }
    }

    /**
     * Title priority: the share title of the comment's own news item, then the passed item's share
     * title, then bindArticleTitle applied to the comment's news item when present, else to the
     * passed item.
     */
    private void bindShareTitle(Item item, Comment comment) {
        if (!(this.articleTitleText == null || comment == null || item == null)) {
            Item realItem = comment.news_listitem;
            if (realItem == null || StringUtils2.isEmpty(realItem.commentShareTitle)) {
                if (StringUtils2.isEmpty(item.commentShareTitle)) {
                    if (realItem != null) {
                        bindArticleTitle(comment, realItem);
                    } else {
                        bindArticleTitle(comment, item);
                    }
                } else {
                    this.articleTitleText.setText(item.commentShareTitle);
                }
            } else {
                this.articleTitleText.setText(realItem.commentShareTitle);
            }
        }
    }

    /**
     * Runs only with two or more entries, treating comments[0] as the inner, quoted comment. It
     * shows the inner container and looks up the inner views; without an inner comment these
     * fields stay null and their setters skip work.
     */
    private void initSubComments(Comment[] comments) {
        if (comments != null && comments.length >= 2) {
            Comment hotComment = comments[0];
            findViewById(R.id.inner_comment_container).setVisibility(View.VISIBLE);

            this.radioDurationText = findViewById(R.id.comment_in_text);

            this.innerImageLayout = findViewById(R.id.comment_share_inner_img_layout);
            this.innerImage = findViewById(R.id.comment_share_inner_img);
            voteLayout = findViewById(R.id.vote_title_layout);
            voteText = findViewById(R.id.vote_share_title);
            h5Layout = findViewById(R.id.h5_title_layout);
            h5TitleText = findViewById(R.id.h5_share_title);
            musicLayout = findViewById(R.id.music_title_layout);
            this.musicText = findViewById(R.id.music_share_data);
            bindRadio(hotComment);
        }
    }

    /**
     * Binds the inner comment's picture and reply text, then, for a RoseComment, shows at most one
     * extra box by rose data type, checked in this order: "4" special, "128" H5, "8" vote, "32"
     * music.
     */
    private void bindContent(Comment[] comments, Item item) {
        setInnerImage(comments[0]);
        bindReplyContent(this.radioDurationText, comments[0]);
        if (comments[0] instanceof RoseComment) {
            RoseComment hotComment = (RoseComment) comments[0];
            RoseData att = hotComment.getRose_data();
            RoseDataAttachment data = att.getAttachment();
            boolean isH5Comment = "128".equals(att.getType());
            boolean isVoteComment = "8".equals(att.getType());
            boolean isSpecialComment = "4".equals(att.getType());
            this.isMusicType = "32".equals(att.getType());
            if (isSpecialComment) {
                showSpecialLayout();
            } else if (isH5Comment) {
                setH5ShareComment(data);
            } else if (isVoteComment) {
                setVoteShareComment(data);
            } else if (this.isMusicType) {
                setMusicShareComment(data);
            }
        }
    }

    // Scales the picture to the fixed target width, keeping its aspect ratio
    private int[] computeImageSize(int ruleWidth, int ruleHeight) {
        int mTargetWidth = this.imageMaxWidth;
        int result1 = 0;
        int result2 = 0;
        int[] retular = new int[2];
        // Either dimension zero returns {0, 0}, which loadPicture treats as no picture. Otherwise
        // the height is multiplied before the integer division; e.g. with a target of 810 px, a
        // 1000 x 500 picture gives 500 * 810 / 1000 = 405. Pictures narrower than the target are
        // scaled up too.
        if (!(ruleWidth == 0 || ruleHeight == 0)) {
            result1 = mTargetWidth;
            result2 = (ruleHeight * mTargetWidth) / ruleWidth;
        }
        retular[0] = result1;
        retular[1] = result2;
        return retular;
    }

    /**
     * Shown only for a RoseComment whose role name is non-empty and whose rose data type is not
     * "16". Text and background change only when the name differs from the current text; the three
     * known role names each pick a background, and any other name keeps the previous one.
     */
    private void bindRoleTag(TextView roleTag, Comment comment) {
        if (roleTag != null && comment != null && (comment instanceof RoseComment)) {
            RoseComment hotComment = (RoseComment) comment;
            boolean roleNameNeedShow = false;
            if (CommentDataHelper.getRoleName(hotComment).length() > 0 && !"16".equals(hotComment.getRose_data().getType())) {
                String roleName = CommentDataHelper.getRoleName(hotComment);
                if (!roleName.equals(roleTag.getText())) {
                    roleTag.setText(roleName);
                    if ("主持人".equals(roleName)) {
                        roleTag.setBackgroundResource(R.drawable.discuss_bg_host);
                    } else if ("嘉宾".equals(roleName)) {
                        roleTag.setBackgroundResource(R.drawable.discuss_bg_vip);
                    } else if ("直播员".equals(roleName)) {
                        roleTag.setBackgroundResource(R.drawable.discuss_bg_broadcaster);
                    }
                }
                roleNameNeedShow = true;
            }
            if (roleNameNeedShow) {
                roleTag.setVisibility(View.VISIBLE);
            } else {
                roleTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only when all images are ready and nothing was cancelled, so an interrupted wait writes
     * no file.
     */
    private void layoutAndSave() {
        if (!cancelled && isAllReady()) {
            measureAndLayout();
            saveSnapshot();
        }
    }

    // Renders the view into a bitmap and writes it out as a JPEG
    private void saveSnapshot() {
        try {
            if (!cancelled) {
                // Sized from the last measure pass, so measureAndLayout must run first; RGB_565
                // uses two bytes per pixel and has no alpha channel, which JPEG does not keep
                // anyway.
                Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                draw(canvas);
                // Cancellation is checked again before writing; the bitmap is recycled whether or
                // not it was saved.
                if (!cancelled) {
                    FileUtil2.saveBitmap(AppPaths.dooImageFile, bitmap, Bitmap.CompressFormat.JPEG, 70);
                }
                bitmap.recycle();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void showSpecialLayout() {
        if (this.specialLayout != null) {
            this.specialLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disposing drops every pending image load, so their callbacks no longer run after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * The layout is inflated in the constructor, so the view can be filled and snapshotted without
     * being attached to a window.
     */
    public SingleCommentShareView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The last comment is the outer one, shown with its user, tags, text and picture; with two or
     * more entries the first is the inner, quoted comment. Every call that starts a load runs
     * before the wait below. With a single entry innerImageReady is set here because no inner
     * picture exists, and a null or empty array does nothing.
     */
    public void setData(Comment[] comments, Item item) {
        if (comments != null && comments.length >= 1) {
            Comment comment = comments[comments.length - 1];
            setOuterUserName(this.outerUserName, comments);
            setOutUserIcon(comment);
            bindAuthorTag(this.authorTag, comment, item);
            bindRoleTag(this.roleTag, comment);
            updateVipIcon(this.vipIcon, comment);
            setOuterCommentText(this.outerCommentText, comments);
            setOuterImage(comment);
            setQrImage(item);
            bindShareTitle(item, comment);
            setShareIcon(comment);
            if (comments.length >= 2) {
                initSubComments(comments);
                bindContent(comments, item);
            } else {
                this.innerImageReady = true;
            }
            // Block until every image has finished loading or the wait is interrupted
            synchronized (this.lock) {
                while (!isAllReady() && !this.cancelled) {
                    try {
                        // The loop re-checks after each wake-up because notify can come before
                        // every flag is set; an interrupt sets cancelled, which ends the loop and
                        // makes layoutAndSave skip the snapshot.
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        this.cancelled = true;
                    }
                }
            }
            layoutAndSave();
        }
    }

    /**
     * With exactly three comments the text comes from CommentSpanBuilder for the last two;
     * otherwise it is the last comment's reply text, and the view is hidden when that text is
     * empty.
     */
    public void setOuterCommentText(TextView tv, Comment[] comments) {
        if (tv != null && comments != null) {
            CharSequence text;
            if (comments.length == 3) {
                Comment[] tmp = new Comment[2];
                for (int i = 0; i < comments.length; i++) {
                    tmp[0] = comments[1];
                    tmp[1] = comments[2];
                }
                SpannableStringBuilder spannableString = CommentSpanBuilder.buildCommentText(this.context, tmp[1], tmp, false, 0, 0, " || ", -15066598, -15066598, -10066330, -10066330);
                text = spannableString;
                // A text made only of the bracketed image placeholder is replaced by the plain
                // phrase, and a voice-note phrase is appended when comments[1] has a radio clip.
                if ("［发表了一张图片］".equals(spannableString.toString())) {
                    spannableString.replace(0, spannableString.length(), "发表了一张图片");
                }
                if (tmp[0].getRadio().size() > 0) {
                    spannableString.append("发表了一段语音");
                }
                // An empty span returns before the view is made visible, leaving its visibility as
                // it was.
                if (StringUtils2.isEmpty(text)) {
                    return;
                }
            } else {
                String replyContent = comments[comments.length - 1].getReplyContent();
                if (StringUtils2.isEmpty((CharSequence) replyContent)) {
                    tv.setVisibility(View.GONE);
                    return;
                }
                text = replyContent;
            }
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * The label reads as a reply when more than one comment is given, otherwise it is just a
     * colon; the name always comes from the last comment.
     */
    public void setOuterUserName(TextView outerUserName, Comment[] comments) {
        if (outerUserName != null && this.replyLabel != null && comments.length >= 1) {
            String reply_pre = comments.length > 1 ? "回复:" : ":";
            this.replyLabel.setText(reply_pre);
            outerUserName.setText(getDisplayName(comments[comments.length - 1]));
        }
    }

    private final String foreColor = "0x1a1b1c";
    private final String backColor = "0xffffff";

    /**
     * Requests the QR image from the API host's getCommentArticleInfo endpoint with the channel
     * id, article id, fixed fore and back colors and the URL-encoded comment share URL. A failed
     * load shows the bundled default QR image; both outcomes set qrImageReady and notify under
     * lock once all flags are set.
     */
    public void setQrImage(Item item) {
        if (!this.cancelled) {
            CompositeDisposable compositeDisposable = this.disposables;
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(ApiConfig.apiHost);
            stringBuilder3.append("getCommentArticleInfo?");
            stringBuilder3.append("chlid=");
            stringBuilder3.append(item.getChlid());
            stringBuilder3.append("&article_id=");
            stringBuilder3.append(item.getId());
            stringBuilder3.append("&foreColor=");
            stringBuilder3.append("0x1a1b1c");
            stringBuilder3.append("&backColor=");
            stringBuilder3.append("0xffffff");
            stringBuilder3.append("&");
            stringBuilder3.append("share_url");
            stringBuilder3.append("=");
            stringBuilder3.append(Uri.encode(item.url_comment));
            compositeDisposable.add(((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(this.context).url(stringBuilder3.toString())).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<? super Bitmap>) bitmap -> {
                try {
                    this.qrImage.setImageBitmap(bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                synchronized (this.lock) {
                    this.qrImageReady = true;
                    if (this.isAllReady()) {
                        this.lock.notify();
                    }
                }
            }, throwable -> {
                this.showDefaultQrImage();
                synchronized (this.lock) {
                    this.qrImageReady = true;
                    if (this.isAllReady()) {
                        this.lock.notify();
                    }
                }
            }));
        }
    }

    /**
     * Decodes the fallback QR drawable from resources; called from the error callback, which runs
     * on the main thread.
     */
    public void showDefaultQrImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131230986);
        this.qrImage.setImageBitmap(bitmap);
        this.qrImage.setVisibility(View.VISIBLE);
    }

    /**
     * True only when all four flags are set; read under lock by the callbacks and the wait loop,
     * and without it by layoutAndSave.
     */
    public boolean isAllReady() {
        return this.outerImageReady && this.innerImageReady && this.qrImageReady && this.outUserIconReady;
    }

    /**
     * Width is fixed at the screen's short side and height is unspecified, so the card grows to
     * fit its content; layout places it at the origin with the measured size that saveSnapshot
     * then uses.
     */
    public void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(this.screenWidth, View.MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
