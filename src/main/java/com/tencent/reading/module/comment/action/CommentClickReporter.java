/*
 * Turns clicks on comment actions into analytics events. handleClick sends an action code to one
 * private report method. Each method builds a PropertiesSafeWrapper of event properties and sends
 * it through BossReporter, and for complaints and upvotes also through UserActionReporter. The
 * pageType fixed at construction chooses the from-type label via getFromType. It also gates the
 * BossReporter and UserActionReporter calls, which happen only for page types 0 and 4. The public
 * article field, when set beforehand, supplies the article id and type to the properties and the
 * element info.
 */
package com.tencent.reading.module.comment.action;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class CommentClickReporter {
    /**
     * Article the comments belong to. It may be null, in which case reportUpvote and
     * reportTranslate report the article id and type as empty strings.
     */
    public Item article;
    /**
     * Page kind, set once in the constructor. Only the values 0 and 4 lead the report methods to
     * send BOSS or user-action events.
     */
    private int pageType;

    public CommentClickReporter(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Maps the page type and click source to a from-type label. On page 0, source 0 gives
     * newsContent and any other source gives newsComment. On page 4 the source is ignored and
     * commentReply is returned. Any other page type gives null, which callers treat as leaving the
     * property out.
     */
    private String getFromType(int source) {
        if (this.pageType == 0) {
            return source == 0 ? "newsContent" : "newsComment";
        }
        if (4 == this.pageType) {
            return "commentReply";
        }
        return null;
    }

    private void reportClickFrom(int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
    }

    private void reportDelete(int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        // On pages other than 0 and 4 the properties built above are dropped without being
        // tracked.
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_del_btn", propertiesSafeWrapper);
        }
    }

    private void reportSetTop(int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_settop_btn", propertiesSafeWrapper);
        }
    }

    /**
     * Unlike the other report methods, this forwards to BossReporter2 for every page type. Outside
     * pages 0 and 4 it passes a null from-type.
     */
    private void reportCommentClick(Comment comment, int source) {
        BossReporter2.reportCommentPopShare(comment, source, getFromType(source));
    }

    private void reportSetNormal(int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_setnormal_btn", propertiesSafeWrapper);
        }
    }

    private void reportCopy(Comment comment, int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // When reached through handleClick the comment is never null, so key_header_click_type is
        // always present on that path.
        if (comment != null) {
            propertiesSafeWrapper.put("key_header_click_type", comment.getCommentType());
        }
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_copy_btn", propertiesSafeWrapper);
        }
    }

    private void reportSendMsg(int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_sendmsg_btn", propertiesSafeWrapper);
        }
    }

    private void reportComplaint(Comment comment, int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        // Copies the article id onto the comment itself when the comment has none, so the caller's
        // Comment object is changed. getArticleID() must be non-null here.
        if (this.article != null && comment.getArticleID().length() == 0) {
            comment.setArticleID(this.article.getId());
        }
        // Page 0 reports under the area comment and page 4 under comment_details. Any other page
        // type returns early, so neither the user action nor the report-button event is sent.
        switch (this.pageType) {
            case 0:
                UserActionReporter.create().setArea("comment").setRef(ParamsFactory.createParams101002()).setElementInfo(ElementInfoFactory.commentElementInfo(comment, "", this.article)).send();
                break;
            case 4:
                UserActionReporter.create().setArea("comment_details").setRef(ParamsFactory.createParams101002()).setElementInfo(ElementInfoFactory.commentElementInfo(comment, "", this.article)).send();
                break;
            default:
                return;
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_report_btn", propertiesSafeWrapper);
    }

    private void reportFullScreen(int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_fullscreen_btn", propertiesSafeWrapper);
        }
    }

    /**
     * A null comment is ignored. Action codes 1 to 10 and 14 each map to one report method, and 11
     * to 13 and any other code do nothing. Example: action 9 on page 4 sends a comment_details
     * user action and then the report-button event.
     */
    public void handleClick(int action, Comment comment, int source) {
        if (comment != null) {
            switch (action) {
                case 1:
                    reportUpvote(comment, source);
                    return;
                case 2:
                    reportTranslate(comment, source);
                    return;
                case 3:
                    reportCopy(comment, source);
                    return;
                case 4:
                    reportClickFrom(source);
                    return;
                case 5:
                    reportDelete(source);
                    return;
                case 6:
                    reportSetTop(source);
                    return;
                case 7:
                    reportSetNormal(source);
                    return;
                case 8:
                    reportSendMsg(source);
                    return;
                case 9:
                    reportComplaint(comment, source);
                    return;
                case 10:
                    reportFullScreen(source);
                    return;
                case 14:
                    reportCommentClick(comment, source);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Upvote state is read from isHadUp. True reports cancel and passes "2" to createParams100901,
     * and false reports add and "1".
     */
    protected void reportUpvote(Comment comment, int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        propertiesSafeWrapper.put("boss_comment_up_type", comment.isHadUp() ? "cancel" : "add");
        propertiesSafeWrapper.put("key_header_click_type", comment.getCommentType());
        propertiesSafeWrapper.put("is_me", com.tencent.reading.comment.display.CommentUtils.isOwnComment(comment));
        propertiesSafeWrapper.put("is_god", comment.isGodComment());
        propertiesSafeWrapper.put("articleID", this.article == null ? "" : this.article.getId());
        propertiesSafeWrapper.put("reply_id", comment.getReplyId());
        // article_type is left out only when the article's type is "88". With no article it is put
        // as an empty string.
        if (this.article == null || !"88".equals(this.article.getArticletype())) {
            propertiesSafeWrapper.put("article_type", this.article == null ? "" : this.article.getArticletype());
        }
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_up_one_comment_btn", propertiesSafeWrapper);
            // The area follows the page type: 4 gives comment_details and 0 gives comment.
            UserActionReporter.create().setArea(4 == this.pageType ? "comment_details" : "comment").setRef(ParamsFactory.createParams100901(comment.isHadUp() ? "2" : "1")).setElementInfo(ElementInfoFactory.commentElementInfo(comment, "", this.article)).addParam("root_reply_id", comment.getRootId()).addParam("last_reply_id", comment.getReplyId()).addParam("article_type", this.article != null ? this.article.getArticletype() : "").send();
        }
    }

    /**
     * Unlike reportUpvote, this always includes article_type, empty when there is no article.
     */
    protected void reportTranslate(Comment comment, int source) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (comment != null) {
            propertiesSafeWrapper.put("key_header_click_type", comment.getCommentType());
            propertiesSafeWrapper.put("is_god", comment.isGodComment());
            propertiesSafeWrapper.put("reply_id", comment.getReplyId());
        }
        String fromType = getFromType(source);
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        propertiesSafeWrapper.put("articleID", this.article == null ? "" : this.article.getId());
        propertiesSafeWrapper.put("article_type", this.article != null ? this.article.getArticletype() : "");
        if (this.pageType == 0 || this.pageType == 4) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_tran_comment_btn", propertiesSafeWrapper);
        }
    }
}
