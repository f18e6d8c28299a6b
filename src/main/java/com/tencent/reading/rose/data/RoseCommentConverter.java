/*
 * Prepares rose comment rows for display through a single shared instance. For each
 * RoseDataConvertComments it takes the last comment as the main comment and may pick or build a
 * reply-in-reply sub comment. It then settles the row and sub types, rewrites video comments into
 * type "4" attachments, filters and sizes images, and applies name, role, time and vote layouts.
 * Finally it builds text Layouts for the body, at widths computed once from the screen width minus
 * cell margins when the instance is created. A body longer than 10 lines keeps its full layout as
 * a secondary layout and shows a 6-line truncated one.
 */
package com.tencent.reading.rose.data;

import android.text.TextUtils;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.ui.componment.textlayoutbuilder.warmup.GlyphWarmer;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoseCommentConverter {

    /**
     * The screen width is read once, at instance creation. Later changes to the width do not
     * update these four values.
     */
    private int mainOuterWidth = (int) (MobileUtil.getScreenWidth()
            - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_data_root_layout_margin_left_tl)
            - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_data_root_layout_margin_right_tl));

    /**
     * The inner width is the outer width minus the inner frame's left margin, minus a further 5dp
     * and 7dp.
     */
    private int mainInnerWidth = (int) (mainOuterWidth - AppGlobals.getApplication().getResources().getDimension(
            MainBaseResources.DimenIds.rose_cell_inner_comment_frame_layout_margin_left)) - MobileUtil.dp2px(5) - MobileUtil.dp2px(7);

    /**
     * Used for type values other than 0. Besides the side margins, it also subtracts the head
     * layout's left and right padding.
     */
    private int subOuterWidth = (int) (MobileUtil.getScreenWidth()
            - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_data_root_layout_margin_left_comment)
            - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_data_root_layout_margin_right_comment)
            - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_head_layout_padding_left)
            - AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.rose_cell_head_layout_padding_right));

    private int subInnerWidth = (int) (subOuterWidth - AppGlobals.getApplication().getResources().getDimension(
            MainBaseResources.DimenIds.rose_cell_inner_comment_frame_layout_margin_left)) - MobileUtil.dp2px(5) - MobileUtil.dp2px(7);

    /**
     * maxImageWidth is the width every sized image is scaled to. smallImageMaxWidth is the width
     * above which an image stops counting as small.
     */
    private static final int maxImageWidth = MobileUtil.dp2px(150);
    private static final int smallImageMaxWidth = MobileUtil.dp2px(120);
    private static final float commentTextSize = AppGlobals.getApplication().getResources()
            .getDimension(MainBaseResources.DimenIds.rose_comment_text_size);

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static final class InstanceHolder {
        private static RoseCommentConverter instance = new RoseCommentConverter();
    }

    private RoseCommentConverter() {
    }

    public static RoseCommentConverter getInstance() {
        return InstanceHolder.instance;
    }

    // 创建文本的layout
    public void buildLayouts(List<IRoseMsgBase> dataList, int type, boolean isCommentList) {
        // A null list does nothing. Entries that are not RoseDataConvertComments are skipped.
        if (dataList == null) {
            return;
        }
        for (IRoseMsgBase data : dataList) {
            if (data instanceof RoseDataConvertComments) {
                RoseDataConvertComments converter = (RoseDataConvertComments) data;
                // Sets the main and sub comments that are read right after. It must run before the
                // layouts are built.
                prepareComments(converter, false);

                RoseComment mainComment = converter.getMainComment();
                RoseComment subComment = converter.getSubComment();

                // soft is passed as false here, so the quote and cell flags do not change the text
                // color in buildLayout.
                createCommentLayout(getCommentText(mainComment), mainComment, // 正文
                        getOuterWidth(type), false, false, converter.getRelation() == 1);
                if (subComment != null) {
                    createCommentLayout(getCommentText(subComment), subComment, // 楼中楼
                            getInnerWidth(type), true, false, converter.getRelation() == 1);
                }
            }
        }
    }

    private int getOuterWidth(int type) {
        return type == 0 ? mainOuterWidth : subOuterWidth;
    }

    private int getInnerWidth(int type) {
        return type == 0 ? mainInnerWidth : subInnerWidth;
    }

    private void prepareComments(RoseDataConvertComments data, boolean isCommentList) {
        RoseComment[] comments = data.getComments();
        // The last array element is the main comment. An empty array, or a null last element,
        // leaves the row unprepared.
        if (comments == null || comments.length < 1 || comments[comments.length - 1] == null) {
            return;
        }
        RoseComment mainComment = comments[comments.length - 1];
        if (mainComment == null) {
            return;
        }

        // The relation is compared against the logged-in guest's coral uid. Without a usable
        // guest, "" is used.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        String relationId = "";
        if (userInfo.isAvailable() && userInfo.getGuestInfo() != null) {
            relationId = userInfo.getGuestInfo().getCoral_uid();
        }
        data.updateRelation(relationId);

        RoseData roseData = mainComment.getRose_data();
        String targetType = roseData.getType();
        RoseComment subComment = null;
        // When the last two comments both have non-empty reply ids, the second-to-last becomes the
        // sub comment and the row type is forced to "1".
        if (comments.length > 1 && mainComment.getReplyId().length() > 0 && comments[comments.length - 2] != null
                && comments[comments.length - 2].getReplyId().length() > 0) { // 如果含有楼中楼
            subComment = comments[comments.length - 2];
            targetType = "1";
        } else if (targetType.equals("1") && comments.length == 1 && mainComment.getRose_data() != null && mainComment.getRose_data().getAttachment() != null) {
            subComment = mainComment.getRose_data().getAttachment().convertToRoseComment(); // 如果是对评论的回复
        }

        if (mainComment.isHasVideo()) { //有视频的渲染成视频稿件
            if (!"4".equals(targetType)) {
                roseData.setType("4");
                RoseDataAttachment attachment = new RoseDataAttachment();
                attachment.setVideosourcetype("1");
                attachment.setPlaymode("1");
                attachment.setPlayurl(mainComment.getFirstVideoInfo().getLocalVideoPath());
                attachment.setVid(mainComment.getFirstVideoInfo().getVid());
                attachment.setDesc("");
                attachment.setBroadcast(new BroadCast());
                String imgPath = mainComment.getFirstVideoInfo().getImg(); //地址改为包含scheme的
                if (!StringFormatUtils.isEmpty(imgPath)) {
                    attachment.setImg("file://" + imgPath);
                }
                attachment.setWidth("0");
                attachment.setHeight("0");
                attachment.convertToPinsVideo();
                roseData.setAttachment(attachment);
            }
            targetType = "4";
        }

        // A picture-only type "0" or "1" row with no sub comment is treated as type "2", and so is
        // any type "16" row. For example, type "1" with 2 pictures and no sub comment gives "2".
        if ((mainComment != null && subComment == null && ("0".equals(targetType) || "1".equals(targetType)) && mainComment.getPic().size() > 0) || "16".equals
                (targetType)) {
            targetType = "2"; // 单纯的图模式，视同为稿件场景
        }
        // Types outside normalizeType's list are stored as "0".
        data.setType(normalizeType(targetType));
        data.setMainComment(mainComment);
        data.setSubComment(subComment);

        // A sub comment with radio items gets sub type "9", one with pictures gets "2", and any
        // other takes its normalized rose type. A "4" result converts its attachment to a pins
        // video.
        if (subComment != null) {
            if (subComment.getRadio() != null && subComment.getRadio().size() > 0) {
                data.setSubType("9");
            } else if (subComment.getPic().size() > 0) {
                data.setSubType("2");
            } else {
                data.setSubType(normalizeType(subComment.getRose_data().getType()));
            }
            if ("4".equals(data.getSubType())) {
                subComment.getRose_data().getAttachment().convertToPinsVideo();
            }
        }

        // Both calls use the main comment's rose type, not the row type set above. So a row turned
        // into "2" because of its pictures still filters comment.getPic() when its rose type is
        // "1".
        filterPics(mainComment, mainComment.getRose_data().getType());
        filterPics(subComment, mainComment.getRose_data().getType());

        RoseCommentLayouts.applyUserNameLayout(mainComment, false);
        RoseCommentLayouts.applyUserNameLayout(subComment, true);
        RoseCommentLayouts.applyRoseRole(mainComment, data.getType());
        RoseCommentLayouts.applyAddressTime(mainComment, data.getType(), isCommentList, data.getRelation() == 1);
        RoseCommentLayouts.applySports(mainComment);
        RoseCommentLayouts.applyUpNum(mainComment, isCommentList, data.getRelation() == 1);
        mainComment.setShowNickName(RoseCommentHelper.getDisplayNick(mainComment, data.getType()));
        mainComment.setCanHandleUpAction(hasReply(mainComment));
        mainComment.setShowUserMediaIcon(StringFormatUtils.parseIntOrZero(mainComment.getMediaID()) > 0);
        mainComment.setHeadIconUrl(RoseCommentHelper.getAvatarUrl(mainComment, data.getType()));
        if (subComment != null) {
            subComment.setShowNickName(RoseCommentHelper.getDisplayNick(subComment, "0"));
            subComment.setCanHandleUpAction(hasReply(subComment));
            subComment.setShowUserMediaIcon(StringFormatUtils.parseIntOrZero(subComment.getMediaID()) > 0);
        }

    }

    /**
     * For type "1" comments with commentType 5, the dimensions are read from the file at the image
     * URL. With inJustDecodeBounds set, no pixels are loaded. The URL is then wrapped as a
     * file-scheme URL.
     */
    private void sizeImages(RoseComment comment, ArrayList<RoseDataAttachmentImageInfo> imageElements) {
        if (comment == null) {
            return;
        }
        String targetType = comment.getRose_data().getType();
        if (imageElements.size() > 0) {
            BitmapFactory.Options opts;
            for (RoseDataAttachmentImageInfo image : imageElements) {
                if (comment.getCommentType() == 5 && "1".equals(targetType)) {
                    opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    String imagePath = image.getUrl();
                    BitmapFactory.decodeFile(imagePath, opts);

                    image.setOrigUrl(Scheme.FILE.wrap(imagePath));
                    image.setOrigWidth(opts.outWidth + "");
                    image.setOrigHeight(opts.outHeight + "");
                }
                int orgWidth = 0, orgHight = 0;
                try {
                    // The original dimensions win over width and height. If parsing fails, the
                    // values stay 0 and fitImageSize leaves them unchanged.
                    if (image.getOrigWidth().length() > 0 && image.getOrigHeight().length() > 0) {
                        orgWidth = Integer.valueOf(image.getOrigWidth());
                        orgHight = Integer.valueOf(image.getOrigHeight());
                    } else {
                        orgWidth = Integer.valueOf(image.getWidth());
                        orgHight = Integer.valueOf(image.getHeight());
                    }
                } catch (Exception e) {
                    // 无法解析的宽高保持为0
                }
                int size[] = fitImageSize(orgWidth, orgHight);
                image.setDesImageViewWidth(size[0]);
                image.setDesImageViewHeight(size[1]);

                //判断是否是长图
                if (smallImageMaxWidth < orgWidth && !"1".equals(targetType)) {
                    image.setSmallImage(false); //长图
                } else {
                    image.setSmallImage(true); //短图
                }
            }

        }
    }

    // 缩放适配图片大小
    private int[] fitImageSize(int orgWidth, int orgHight) {
        // Scales to maxImageWidth, keeping the aspect ratio, and caps the height at 2048 by
        // narrowing. With maxImageWidth 450, 1000x4000 becomes 450x1800, while 1000x10000 first
        // gives 450x4500 and then 204x2048 by integer division. A zero or negative side returns
        // the input unchanged.
        final int MAX_IMAGE_HEIGHT = 2048;
        int size[] = new int[2];
        size[0] = orgWidth;
        size[1] = orgHight;
        if (size[0] > 0 && size[1] > 0) {
            int width = maxImageWidth;
            size[1] = size[1] * width / size[0];
            size[0] = width;
            if (size[1] > MAX_IMAGE_HEIGHT) {
                size[0] = size[0] * MAX_IMAGE_HEIGHT / size[1];
                size[1] = MAX_IMAGE_HEIGHT;
            }
        }
        return size;
    }

    private boolean hasReply(RoseComment comment) {
        if (comment != null) {
            String replyid = comment.getReplyId();
            // False for a null comment, an empty reply id, or an id starting with
            // "request_publish".
            return !(StringFormatUtils.isEmpty(replyid) || replyid.startsWith("request_publish"));
        }
        return false;
    }

    /**
     * 非合法的类型会被归为0
     */
    private String normalizeType(String type) {
        // Only these seven values pass through. Any other value, "9" included, becomes "0".
        if ("1".equals(type) || "2".equals(type) || "4".equals(type) || "8".equals(type) || "16".equals(type) || "32".equals(type) || "128".equals(type )) {
            return type;
        }
        return "0";
    }

    private CharSequence getCommentText(RoseComment comment) {
        String body = comment.getReplyContent().trim();
        // For type "16", non-empty reply content in the attachment replaces the comment's own
        // body.
        if ("16".equals(comment.getRose_data().getType()) && comment.getRose_data() != null && comment.getRose_data().getAttachment().getReply_content().length() > 0) {
            body = comment.getRose_data().getAttachment().getReply_content().trim(); //语音评论取附件中的内容
        }

        // The fixed voice placeholder text becomes an empty body.
        if ("［发表了一段语音］".equals(body)) {
            body = "";
        }
        // A hidden comment (status "1") returns gray placeholder text before setCommentContentShow
        // runs, so its shown content is not updated.
        if ("1".equals(comment.getStatus())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("该评论已被隐藏");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#c0c0c0")), 0, builder.length(), 0);
            return builder;
        }
        // An empty type "8" body is replaced with a vote placeholder.
        if ("8".equals(comment.getRose_data().getType()) && StringFormatUtils.isEmpty(body)) {
            body = "[发表了一个投票]";
        }
        comment.setCommentContentShow(body);
        return body;
    }

    protected Layout createCommentLayout(CharSequence text, Comment comment, int width, boolean quote,
                                         boolean soft, boolean cell) {
        // Both layouts are cleared first, so a failed build leaves no stale layout on the comment.
        comment.setCommentSecondaryShowLayout(null);
        comment.setCommentShowLayout(null);

        //正文超过10行时保留完整布局，并截断显示
        Layout commentLayout = buildLayout(text, width, quote, soft, cell);
        if (commentLayout == null) {
            return null;
        }
        int lc = commentLayout.getLineCount();
        comment.setOrigLineCount(lc);
        // For example, a 14-line body stores origLineCount 14 and keeps the full 14-line layout as
        // the secondary layout. The shown layout holds only the first 6 lines.
        if (lc > 10) {
            comment.setCommentSecondaryShowLayout(commentLayout);
            commentLayout = createTruncatedLayout(commentLayout, text, width, quote, soft, cell);
        }
        comment.setCommentShowLayout(commentLayout);
        return commentLayout;
    }

    private Layout createTruncatedLayout(Layout commentLayout, CharSequence text, int width, boolean quote,
                                         boolean soft, boolean cell) {
        // 截取前6行
        int end = commentLayout.getLineEnd(5);
        CharSequence truncatedText = text.subSequence(0, end);
        int length = truncatedText.length();
        // A trailing newline is dropped so that the truncated text does not lay out an empty extra
        // line. Since length equals end, end - 1 cuts exactly that character.
        if (length > 1 && truncatedText.charAt(length - 1) == '\n') {
            truncatedText = truncatedText.subSequence(0, end - 1);
        }
        return buildLayout(truncatedText, width, quote, soft, cell);
    }

    protected Layout buildLayout(CharSequence content, int width, boolean quote, boolean soft, boolean cell) {
        TextLayoutBuilder builder = new TextLayoutBuilder();
        builder.setIncludeFontPadding(true)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setWidth(width, 2)
                .setWarmer(new GlyphWarmer());
        // A color is set only when soft is true: translucent white for cells, darker gray for
        // quotes, lighter gray otherwise.
        if (soft) {
            if (cell) {
                builder.setTextColor(0xCCFFFFFF);
            } else if (quote) {
                builder.setTextColor(0xff666666);
            } else {
                builder.setTextColor(0xff999999);
            }
        }
        // The base comment size is multiplied by the user's title text scale setting.
        builder.setTextSize((int) (commentTextSize * SettingsManager.getInstance().getTitleTextScale()));
        builder.setTextSpacingExtra((float) CommentContentView.COMMENT_LINE_SPACING);
        builder.setText(content);
        return builder.build();
    }

    private void filterPics(RoseComment comment, String type) {
        if (comment == null) {
            return;
        }
        ArrayList<RoseDataAttachmentImageInfo> images;
        // Images come from the attachment's list for type "2", from the attachment's pics for type
        // "16", and from the comment's own pics otherwise.
        if (type.equals("2")) {
            images = comment.getRose_data().getAttachment().getList();
        } else if ("16".equals(type)) {
            images = comment.getRose_data().getAttachment().getPic();
        } else {
            images = comment.getPic();
        }

        if (images == null) {
            return;
        }

        // Null entries and entries with empty URLs are removed through the iterator, which changes
        // the source list in place.
        for (Iterator<RoseDataAttachmentImageInfo> iter = images.iterator(); iter.hasNext(); ) {
            RoseDataAttachmentImageInfo image = iter.next();
            if (image == null || image.getUrl().length() == 0) {
                iter.remove();
            }
        }
        // The filtered list becomes the comment's pics, even when it came from the attachment, and
        // is then sized.
        comment.setPic(images);
        sizeImages(comment, images);
    }
}
