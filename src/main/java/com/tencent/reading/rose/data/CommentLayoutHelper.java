/*
 * Precomputes what the comment rows of a rose message list need before they are drawn.
 * layoutMessages walks a message list. For each RoseDataConvertComments, bindComments picks the
 * main comment and an optional sub comment from its comments array and settles their display
 * types. It also filters and sizes their images and fills display fields through
 * CommentLayoutHelper2 and CommentDataHelper. getCommentContent then picks each body text, and
 * buildCommentLayout lays it out and caches the layout on the comment. Text widths are computed
 * once, in the private constructor of the single shared instance.
 */
package com.tencent.reading.rose.data;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmer.LayoutWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Comment list layout preparser
 */
public class CommentLayoutHelper {


    /**
     * Text width for line type 0
     */
    private int firstLineWidth;
    /**
     * Set in the constructor as firstLineWidth minus one dimension resource, 5 dp and 7 dp.
     * getImageViewWidth returns it as the sub comment's text width when the line type is 0.
     */
    private int firstLineImageWidth;

    /**
     * Text width for other line types
     */
    private int secondLineWidth;
    /**
     * Derived from secondLineWidth the same way as firstLineImageWidth. It is the sub comment's
     * text width for every line type other than 0.
     */
    private int secondLineImageWidth;

    /**
     * Width to which images are scaled
     */
    private static final int MAX_IMAGE_WIDTH = DeviceUtils2.dipToPx(150);
    /**
     * processImageInfos flags an image small when its original width is at most this many pixels,
     * or when the comment is of type "1". The comparison uses the source width, not the scaled
     * one.
     */
    private static final int SMALL_IMAGE_THRESHOLD = DeviceUtils2.dipToPx(120);

    /**
     * Read once when the class loads. buildTextLayout multiplies it by the user's font scale on
     * each call, so a font change applies only to layouts built afterwards.
     */
    private static final float baseTextSize = AppGlobals.getApplication().getResources().getDimension(2131166727);

    /**
     * Private, so the only instance is the one InstanceHolder creates. The widths below are
     * therefore computed once for the life of the process.
     */
    private CommentLayoutHelper() {

        // Starts from the screen's short side, which is the same in either orientation, and
        // subtracts two dimension resources for line type 0.
        firstLineWidth = (int) (DeviceUtils2.getScreenShortSide()
                - AppGlobals.getApplication().getResources().getDimension(2131166693)
                - AppGlobals.getApplication().getResources().getDimension(2131166695));

        firstLineImageWidth = (int) (firstLineWidth
                - AppGlobals.getApplication().getResources().getDimension(2131166702))
                - DeviceUtils2.dipToPx(5) - DeviceUtils2.dipToPx(7);

        // Other line types subtract four dimension resources, the same four that RoseDimens
        // exposes as ITEM_INSET_1 to ITEM_INSET_4.
        secondLineWidth = (int) (DeviceUtils2.getScreenShortSide()
                - AppGlobals.getApplication().getResources().getDimension(2131166692)
                - AppGlobals.getApplication().getResources().getDimension(2131166694)
                - AppGlobals.getApplication().getResources().getDimension(2131166699)
                - AppGlobals.getApplication().getResources().getDimension(2131166700));

        secondLineImageWidth = (int) (secondLineWidth
                - AppGlobals.getApplication().getResources().getDimension(2131166702))
                - DeviceUtils2.dipToPx(5) - DeviceUtils2.dipToPx(7);
    }


    /**
     * Get the text layout width for the given line type
     */
    private int getLineWidth(int lineType) {
        // Only 0 selects the first width; every other value, negatives included, gets the second.
        if (lineType == 0)
            return firstLineWidth;
        else
            return secondLineWidth;
    }

    /**
     * Truncate the comment body after its sixth line and lay it out again
     */
    private Layout truncateLayout(Layout layout, CharSequence body, int width, boolean coloredForHost,
                                  boolean coloredForSpecial, boolean coloredForMedia) {
        // getLineEnd(5) is the offset just past the sixth line. buildCommentLayout calls this only
        // for layouts of more than ten lines, so that line exists.
        int enableLastPos = layout.getLineEnd(5);
        body = body.subSequence(0, enableLastPos);
        // A body cut at a hard break ends in a newline, which would add an empty seventh line;
        // dropping it keeps the result at six lines. A body that is only one newline is left as
        // is.
        if (body.length() > 1 && body.charAt(body.length() - 1) == '\n') {
            body = body.subSequence(0, enableLastPos - 1);
        }
        // The shorter text is laid out again with the same width and colour flags, so it wraps
        // like the full layout.
        layout = buildTextLayout(body, width, coloredForHost, coloredForSpecial, coloredForMedia);
        return layout;
    }

    public static CommentLayoutHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CharSequence getCommentContent(RoseComment mainComment) {
        // Begins with the trimmed reply text. For a type "16" comment, the attachment's reply
        // content replaces it when that is non-empty.
        String content = mainComment.getReplyContent().trim();
        if ("16".equals(mainComment.getRose_data().getType())) {
            if (mainComment.getRose_data() != null && mainComment.getRose_data().getAttachment().getReply_content().length() > 0)
                content = mainComment.getRose_data().getAttachment().getReply_content().trim();
        }
        // This fixed placeholder text is shown as an empty body instead of being printed.
        if ("［发表了一段语音］".equals(content))
            content = "";
        // Status "1" returns early with fixed grey text. setCommentContentShow is then not called,
        // so the comment keeps whatever show text it held before.
        if ("1".equals(mainComment.getStatus())) {
            // Comments hidden or blocked
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("该评论已被隐藏");
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#c0c0c0")), 0, ssb.length()
                    , 0);
            return ssb;
        }
        // Checked after the status test, so a hidden vote still shows the hidden text rather than
        // this default.
        if ("8".equals(mainComment.getRose_data().getType()) && StringUtils2.isEmpty(content)) {
            // Default text for a vote without content
            content = "[发表了一个投票]";
        }
        // Only the plain-text paths record the shown content, and on them the return value is a
        // String, not a span.
        mainComment.setCommentContentShow(content);
        return content;
    }

    /**
     * Any type outside 1, 2, 4, 8, 16, 32 and 128 becomes "0". A null type also becomes "0",
     * because the literal's equals returns false. Example: "64" gives "0", and "32" stays "32".
     */
    private String normalizeType(String type) {
        if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type) &&
                !"8".equals(type) && !"16".equals(type)
                && !"32".equals(type) && !"128".equals(type))
            type = "0";
        return type;
    }

    /**
     * Drop images without a URL, then compute the display sizes of the rest
     */
    private void filterPictures(RoseComment arg, String mType) {
        if (arg == null)
            return;

        // The source list depends on the type passed in. "2" reads the attachment's list, "16"
        // reads the attachment's pic, and anything else reads the comment's own pic list.
        // bindComments passes the main comment's type for the sub comment too.
        ArrayList<RoseDataAttachmentImageInfo> data = null;
        if (mType.equals("2")) {
            data = arg.getRose_data().getAttachment().getList();
        } else if ("16".equals(mType)) {
            data = arg.getRose_data().getAttachment().getPic();
        } else {
            data = arg.getPic();
        }
        if (data == null)
            return;

        // Iterator.remove deletes in place during the walk, so null entries and entries with empty
        // URLs are dropped without building a second list.
        Iterator<RoseDataAttachmentImageInfo> iter = data.iterator();
        while (iter.hasNext()) {
            RoseDataAttachmentImageInfo img = iter.next();
            if (img == null || img.getUrl().length() == 0)
                iter.remove();
        }

        // Storing the filtered list as the comment's pic means later getPic calls see only images
        // with URLs, whichever source list they came from.
        arg.setPic(data);

        processImageInfos(arg, data);
    }

    /**
     * Calculate the display width and height of each image
     */
    private void processImageInfos(RoseComment arg, ArrayList<RoseDataAttachmentImageInfo> data) {
        if (arg == null)
            return;

        // Type "1" matters twice below: it enables the local-file branch for comment type 5, and
        // it marks every image small.
        String type = arg.getRose_data().getType();

        if (data.size() > 0) {
            for (RoseDataAttachmentImageInfo img : data) {
                if (arg.getCommentType() == 5 && "1".equals(type)) {
                    // Local image comment: read the original size from the file
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight,
                    // without decoding pixels.
                    opt.inJustDecodeBounds = true;
                    String path = img.getUrl();
                    BitmapFactory.decodeFile(path, opt);
                    // The measured size is stored as strings, which the parsing step below reads
                    // back as the original size.
                    img.setOrigUrl(Scheme.FILE.wrap(path));
                    img.setOrigWidth("" + opt.outWidth);
                    img.setOrigHeight("" + opt.outHeight);
                }

                int width = 0;
                int height = 0;
                // The original size wins when both of its parts are non-empty; otherwise the plain
                // width and height are used. A failed parse is swallowed and leaves the unparsed
                // value at 0, and computeImageSize then passes the pair through unscaled.
                try {
                    if (img.getOrigWidth().length() > 0 && img.getOrigHeight().length() > 0) {
                        width = Integer.valueOf(img.getOrigWidth());
                        height = Integer.valueOf(img.getOrigHeight());
                    } else {
                        width = Integer.valueOf(img.getWidth());
                        height = Integer.valueOf(img.getHeight());
                    }
                } catch (Exception e) {
                }

                int[] size = computeImageSize(width, height);
                img.setDesImageViewWidth(size[0]);
                img.setDesImageViewHeight(size[1]);

                // The small flag uses the source width. If the threshold were 240 px, a 200 px
                // wide image would be small and a 300 px one would not, unless the type is "1".
                if (SMALL_IMAGE_THRESHOLD < width && !"1".equals(type)) {
                    img.setSmallImage(false);
                } else {
                    img.setSmallImage(true);
                }
            }
        }
    }

    /**
     * Resolve the main and sub comment and precompute their display data
     */
    private void bindComments(RoseDataConvertComments comment, boolean forDetail) {
        // The main comment is the last array element. When there is a reply pair, the element
        // before it is the sub comment.
        RoseComment[] comments = comment.comments;
        if (comments == null || comments.length < 1 || comments[comments.length - 1] == null)
            return;

        RoseComment mainComment = comments[comments.length - 1];
        if (mainComment == null)
            return;

        // An unavailable user, or one without guest info, leaves myUin empty. updateRelation runs
        // before relation is read by the layout calls below and by layoutMessages.
        String myUin = "";
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (user.isAvailable() && user.getGuestInfo() != null) {
            myUin = user.getGuestInfo().getCoral_uid();
        }
        comment.updateRelation(myUin);

        RoseComment subComment = null;
        RoseData rose_data = mainComment.getRose_data();
        String type = rose_data.getType();

        // A sub comment is taken only when both the last and second-to-last elements have
        // non-empty reply ids. The pair is then treated as type "1", whatever the main comment's
        // stored type was.
        if (comments.length > 1 && mainComment.getReplyId().length() > 0 && comments[comments.length - 2] != null &&
                comments[comments.length - 2].getReplyId().length() > 0) {
            subComment = comments[comments.length - 2];
            type = "1";
        } else if (type.equals("1") && comments.length == 1) {
            if (mainComment.getRose_data() != null && mainComment.getRose_data().getAttachment() != null) {
                //  Quoted comment attached to a local comment
                subComment = mainComment.getRose_data().getAttachment().convertToRoseComment();
            }
        }


        // This rewrites the main comment's rose_data in place: its type becomes "4" and its
        // attachment is replaced. Later readers of getRose_data, including the filterPictures
        // calls below, therefore see a video comment, with width and height left as "0".
        if (mainComment.isHasVideo() && !"4".equals(type)) {
            // Local video comment: build a video attachment from the first video
            rose_data.setType("4");
            RoseDataAttachment attachement = new RoseDataAttachment();
            attachement.setVideosourcetype("1");
            attachement.setPlaymode("1");
            attachement.setPlayurl(mainComment.getFirstVideoInfo().getLocalVideoPath());
            attachement.setVid(mainComment.getFirstVideoInfo().getVid());
            attachement.setDesc("");
            attachement.setBroadcast(new BroadCast());
            String img = mainComment.getFirstVideoInfo().getImg();
            if (!StringUtils2.isEmpty(img)) {
                attachement.setImg("file://" + img);
            }
            attachement.setWidth("0");
            attachement.setHeight("0");
            attachement.convertToPinsVideo();
            rose_data.setAttachment(attachement);
            type = "4";
        }


        // Only a comment with no sub comment and of type "0" or "1" is promoted to image type "2".
        // A reply pair stays "1".
        if (mainComment != null && subComment == null && ("0".equals(type) || "1".equals(type))) {
            // Text comments that carry images are treated as image comments
            if (mainComment.getPic().size() > 0) {
                type = "2";
            }
        }

        // Type "16" is displayed as an image comment, but filterPictures still gets the stored
        // "16" and reads the attachment's pic list.
        if ("16".equals(type)) {
            type = "2";
        }

        // Unknown types become "0" before the result is stored on the message.
        comment.mType = normalizeType(type);
        comment.mainComment = mainComment;
        comment.subComment = subComment;

        // The sub type is chosen in order: a non-empty radio list gives "9", no pictures gives its
        // own normalized type, and any pictures give "2". "9" is assigned directly and never
        // passes through normalizeType.
        if (subComment != null) {
            if (subComment.getRadio() != null && subComment.getRadio().size() > 0) {
                // Voice reply
                type = "9";
            } else if (subComment.getPic().size() <= 0) {
                type = normalizeType(subComment.getRose_data().getType());
            } else {
                type = "2";
            }
            comment.subType = type;
            // A video sub comment has its attachment converted, as the local-video branch does for
            // the main comment.
            if ("4".equals(comment.subType)) {
                subComment.getRose_data().getAttachment().convertToPinsVideo();
            }
        }

        // filterPictures returns at once for a null sub comment, so a single comment needs no
        // separate check.
        filterPictures(mainComment, mainComment.getRose_data().getType());

        filterPictures(subComment, mainComment.getRose_data().getType());

        // Precompute the display layouts of the comments
        CommentLayoutHelper2.applyUserNameLayout(mainComment, false);
        CommentLayoutHelper2.applyUserNameLayout(subComment, true);
        // Role, address and time, sport and up-count layouts are built for the main comment only.
        // They use the normalized mType and whether relation is 1.
        CommentLayoutHelper2.applyRoseRoleLayout(mainComment, comment.mType);
        CommentLayoutHelper2.applyAddressTimeLayout(mainComment, comment.mType, forDetail, comment.relation == 1);
        CommentLayoutHelper2.applySportLayouts(mainComment);
        CommentLayoutHelper2.applyUpNumLayout(mainComment, forDetail, comment.relation == 1);

        // The sub comment's nickname is always resolved with type "0", and it gets no avatar URL
        // here.
        mainComment.setShowNickName(CommentDataHelper.getRoseNickName(mainComment, comment.mType));
        mainComment.setCanHandleUpAction(canHandleUpAction(mainComment));
        // toIntSafe converts the media id, and only a positive result shows the media icon.
        mainComment.setShowUserMediaIcon(StringUtils2.toIntSafe(mainComment.getMediaID()) > 0 ? true : false);
        mainComment.setHeadIconUrl(CommentDataHelper.getAvatarUrl(mainComment, comment.mType));

        if (subComment != null) {
            subComment.setShowNickName(CommentDataHelper.getRoseNickName(subComment, "0"));
            subComment.setCanHandleUpAction(canHandleUpAction(subComment));
            subComment.setShowUserMediaIcon(StringUtils2.toIntSafe(subComment.getMediaID()) > 0 ? true : false);
        }
    }

    /**
     * Returns false for a null comment, an empty reply id, or an id starting with
     * "request_publish".
     */
    private boolean canHandleUpAction(RoseComment comment) {
        boolean canHandle = false;
        if (comment != null) {
            String commentId = comment.getReplyId();
            if (!StringUtils2.isEmpty(commentId) && !commentId.startsWith("request_publish")) {
                canHandle = true;
            }
        }
        return canHandle;
    }


    /**
     * Scale an image to the fixed display width, capping its height at 2048
     */
    private int[] computeImageSize(int width, int height) {
        // Sizes with a non-positive side are returned as given. Otherwise the width becomes
        // MAX_IMAGE_WIDTH and the height is scaled by integer division. A height over 2048 is then
        // clamped, and the width shrinks by the same ratio. With MAX_IMAGE_WIDTH at 300: 600x400
        // gives 300x200, and 100x1000 gives 300x3000, then 204x2048.
        int[] ret = {width, height};
        if (ret[0] > 0 && ret[1] > 0) {
            ret[1] = ret[1] * MAX_IMAGE_WIDTH / ret[0];
            ret[0] = MAX_IMAGE_WIDTH;
            if (ret[1] > 2048) {
                ret[0] = ret[0] * 2048 / ret[1];
                ret[1] = 2048;
            }
        }
        return ret;
    }

    /**
     * The narrower width used for the sub comment's text
     */
    private int getImageViewWidth(int lineType) {
        // Only 0 selects the first width; any other line type uses the second.
        if (lineType == 0)
            return firstLineImageWidth;
        else
            return secondLineImageWidth;
    }


    /**
     * Generate a comment body's text layout
     */
    protected Layout buildTextLayout(CharSequence body, int width, boolean coloredForHost, boolean coloredForSpecial, boolean coloredForMedia) {
        // Each call makes a fresh builder with layout caching and text warming enabled.
        TextLayoutBuilder textBuilder = new TextLayoutBuilder();
        textBuilder
                .setShouldCacheLayout(true)
                .setShouldWarmText(true)
                .setWidth(width, 2)
                .setWarmer(new LayoutWarmer());

        // A colour is set only when coloredForSpecial is true, and media takes priority over host.
        // layoutMessages always passes false here, so its layouts keep the builder's default
        // colour.
        if (coloredForSpecial) {
            if (coloredForMedia)
                textBuilder.setTextColor(0xccffffff);
            else if (coloredForHost)
                textBuilder.setTextColor(0xff666666);
            else
                textBuilder.setTextColor(0xff999999);
        }

        // The scaled size is truncated to int and reflects the font setting at the time of the
        // call.
        textBuilder.setTextSize((int) (baseTextSize * FontSizeSetting.getInstance().getTitleTextScale()));
        textBuilder.setTextSpacingExtra((float) CommentContentView.contentPadding);

        textBuilder.setText(body);

        return textBuilder.build();
    }

    /**
     * Lays out one comment's body and caches the result on it. Example: a 12-line body stores 12
     * as the original line count, keeps the 12-line layout as the secondary layout, and shows a
     * six-line layout. A 10-line body is shown whole.
     */
    protected Layout buildCommentLayout(CharSequence body, Comment bindComment, int width, boolean coloredForHost, boolean coloredForSpecial, boolean coloredForMedia) {
        // Clear the previously cached layouts
        bindComment.setCommentSecondaryShowLayout(null);
        bindComment.setCommentShowLayout(null);

        Layout layout = buildTextLayout(body, width, coloredForHost, coloredForSpecial, coloredForMedia);
        // Because both layouts were cleared first, a null build leaves the comment with no cached
        // layout rather than one from an earlier body; the original line count is then not
        // updated.
        if (layout == null)
            return layout;

        int realShowNum;

        realShowNum = layout.getLineCount();
        bindComment.setOrigLineCount(realShowNum);

        if (realShowNum > 10) {
            bindComment.setCommentSecondaryShowLayout(layout);
            layout = truncateLayout(layout, body, width, coloredForHost, coloredForSpecial, coloredForMedia);
        }

        bindComment.setCommentShowLayout(layout);

        return layout;
    }

    /**
     * A null list does nothing, and entries other than RoseDataConvertComments are skipped. Each
     * entry is bound first, so mainComment, subComment and relation are set before its bodies are
     * built.
     */
    public void layoutMessages(List<IRoseMsgBase> list, int lineType, boolean forHost) {
        if (list == null)
            return;
        for (IRoseMsgBase msg: list) {
            if (msg instanceof RoseDataConvertComments) {
                RoseDataConvertComments comment = (RoseDataConvertComments) msg;
                bindComments(comment, false);

                RoseComment mainComment = comment.mainComment;
                RoseComment subComment = comment.subComment;

                CharSequence body = getCommentContent(mainComment);

                buildCommentLayout(body, mainComment,
                        getLineWidth(lineType), false, false, comment.relation == 1);

                // The sub comment is laid out at the narrower getImageViewWidth, with
                // coloredForHost set.
                if (subComment != null) {
                    CharSequence subBody = getCommentContent(subComment);
                    buildCommentLayout(subBody, subComment,
                            getImageViewWidth(lineType), true, false,
                            comment.relation == 1);
                }
            }
        }
    }

    /**
     * The instance is created when this holder class is first initialised, which is on the first
     * getInstance call.
     */
    private static final class InstanceHolder {
        public static CommentLayoutHelper INSTANCE = new CommentLayoutHelper();
    }
}
