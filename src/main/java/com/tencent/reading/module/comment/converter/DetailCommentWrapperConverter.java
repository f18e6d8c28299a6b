/*
 * Adapts the comment row conversion for the comment detail view. It swaps in builders that keep
 * the base acceptance rules and then adjust the wrapper's flags. Comment rows leave reply-list
 * mode, enter detail mode and keep the reply icon shown. Title rows enter detail mode with the
 * title number hidden. getInstance2 keeps its own lazily created singleton, separate from the base
 * class instance.
 */
package com.tencent.reading.module.comment.converter;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

public class DetailCommentWrapperConverter extends CommentWrapperConverter {

    private static volatile DetailCommentWrapperConverter detailInstance;

    /**
     * The implicit super() runs the base constructor, which dispatches to the initList override
     * below, so builders holds only the detail set.
     */
    protected DetailCommentWrapperConverter() {
    }

    public static DetailCommentWrapperConverter getInstance2() {
        if (detailInstance == null) {
            synchronized (DetailCommentWrapperConverter.class) {
                if (detailInstance == null) {
                    detailInstance = new DetailCommentWrapperConverter();
                }
            }
        }
        return detailInstance;
    }

    @Override
    protected void initList() {
        builders.add(new DetailCommentItemBuilder());
        builders.add(new DetailTitleItemBuilder());
        builders.add(new SectionItemBuilder());
    }

    protected class DetailCommentItemBuilder extends CommentItemBuilder {
        @Override
        public CommentWrapperImpl build(Comment[] comments, int commentCount, boolean hasAuthorExtra) {
            CommentWrapperImpl result = super.build(comments, commentCount, hasAuthorExtra);
            if (null != result) {
                // Clears the reply-list flag the base builder sets when the comments have replies.
                result.setReplyListMode(false);
                result.setCommentDetailMode(true);
                result.setHideReplyIcon(false);
            }
            return result;
        }
    }

    protected class DetailTitleItemBuilder extends TitleItemBuilder {
        @Override
        public CommentWrapperImpl build(Comment[] comments, int commentCount, boolean hasAuthorExtra) {
            CommentWrapperImpl result = super.build(comments, commentCount, hasAuthorExtra);
            if (null != result) {
                result.setCommentDetailMode(true);
                // SectionItemBuilder is reused unchanged, so section rows carry no detail flags.
                result.setShowTitleNum(false);
            }
            return result;
        }
    }
}
