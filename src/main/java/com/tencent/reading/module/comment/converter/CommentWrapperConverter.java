/*
 * Turns a list of Comment arrays into a flat list of CommentWrapperImpl rows. For each array,
 * appendWrappers offers it to every registered ItemBuilder in list order, passing the array's view
 * type from CommentViewType. Each builder returns a wrapper only for the view types it accepts, so
 * an array yields as many rows as builders accept it. Each row gets a description built from the
 * array's last comment (nick, place, relative time) followed by the shown comment's text.
 * Subclasses change the row set by overriding initList, which the constructor calls.
 */
package com.tencent.reading.module.comment.converter;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.layout.CommentContentBuilder;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.util.CommentViewType;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class CommentWrapperConverter implements CommentConverter<CommentWrapperImpl, Comment[]> {

    /**
     * Returns a wrapper when it accepts the given view type, or null to let the next builder try.
     * The commentCount parameter receives the view type from CommentViewType.
     */
    protected interface ItemBuilder {
        CommentWrapperImpl build(Comment[] comments, int commentCount, boolean hasAuthorExtra);
    }

    /**
     * Filled once by initList during construction. The builders added in initList accept disjoint
     * view types (1 or 4, 2, 5), so for one view type value at most one of them matches.
     */
    protected List<ItemBuilder> builders = new ArrayList<ItemBuilder>();

    private static volatile CommentWrapperConverter instance;

    /**
     * builders is already initialized when this body runs, because field initializers precede it,
     * so an initList override can add to it.
     */
    protected CommentWrapperConverter() {
        initList();
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the constructed
     * instance visible to other threads.
     */
    public static CommentWrapperConverter getInstance() {
        if (instance == null) {
            synchronized (CommentWrapperConverter.class) {
                if (instance == null) {
                    instance = new CommentWrapperConverter();
                }
            }
        }
        return instance;
    }

    @Override
    public List<CommentWrapperImpl> convert(List<Comment[]> commentList) {
        // A null input gives an empty list, not null.
        if (null == commentList) {
            return new ArrayList<CommentWrapperImpl>();
        }

        List<CommentWrapperImpl> wrapperList = new ArrayList<CommentWrapperImpl>();

        for (int i = 0; i < commentList.size(); ++i) {
            appendWrappers(i, wrapperList, commentList);
        }

        return wrapperList;
    }

    protected void initList() {
        builders.add(new CommentItemBuilder());
        builders.add(new TitleItemBuilder());
        builders.add(new SectionItemBuilder());
    }

    protected class CommentItemBuilder implements ItemBuilder {
        @Override
        public CommentWrapperImpl build(Comment[] comments, int commentCount,
                                        boolean hasAuthorExtra) {
            // Accepts only non-empty arrays whose view type is 1 or 4.
            if (comments != null && comments.length > 0 && (commentCount == 1
                    || commentCount == 4)) {
                CommentWrapperImpl wrapper = new CommentWrapperImpl(2, comments);
                wrapper.setAuthorMode(hasAuthorExtra);
                // By default the last comment in the array is the one shown. When the array has
                // replies, the wrapper switches to reply-list mode and the first comment is shown
                // instead. That choice only decides whose avatar is prefetched below.
                Comment showComment = comments[comments.length - 1];
                boolean hasReplies = CommentContentBuilder.hasReplies(comments);
                if (hasReplies) {
                    wrapper.setReplyListMode(true);
                    showComment = comments[0];
                }
                // preload the avatar of the shown comment
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication())
                        .load(showComment.getHeadUrl())
                        .setPreloadOnly(true)
                        .prefetch();
                return wrapper;
            }

            return null;
        }
    }

    protected class TitleItemBuilder implements ItemBuilder {
        @Override
        public CommentWrapperImpl build(Comment[] comments, int commentCount,
                                        boolean hasAuthorExtra) {
            // Accepts non-empty arrays with view type 2 only.
            if (comments != null && comments.length > 0 && commentCount == 2) {
                return new CommentWrapperImpl(5, comments);
            }
            return null;
        }
    }

    protected class SectionItemBuilder implements ItemBuilder {
        @Override
        public CommentWrapperImpl build(Comment[] comments, int commentCount,
                                        boolean hasAuthorExtra) {
            // Accepts non-empty arrays with view type 5 only.
            if (comments != null && comments.length > 0 && commentCount == 5) {
                return new CommentWrapperImpl(10, comments);
            }
            return null;
        }
    }

    private void appendWrappers(int index, List<CommentWrapperImpl> wrapperList, List<Comment[]> commentList) {
        Comment[] comments = commentList.get(index);
        if (comments == null || wrapperList == null) {
            return;
        }

        // The authorMode flag each builder receives comes from hasMoreReplies on the whole array.
        boolean hasAuthorExtra = CommentContentBuilder.hasMoreReplies(comments);
        // One description per array is shared by every builder that matches it. appendContent
        // appends to this same StringBuilder.
        StringBuilder description = buildDescription(comments);

        CommentWrapperImpl wrapper;
        for (ItemBuilder builder : builders) {
            if (builder == null) {
                continue;
            }

            // The row type (CommentViewType) is recomputed for every builder.
            wrapper = builder.build(comments, CommentViewType.getViewType(comments), hasAuthorExtra);
            if (wrapper == null) {
                continue;
            }

            appendContent(wrapper, description);
            // When buildDescription returned null (an empty array or a null last comment),
            // appendContent adds nothing and the wrapper gets an empty string.
            wrapper.setHalfMakeContentDescription(description != null ? description.toString() : "");
            wrapperList.add(wrapper);
        }
    }

    protected StringBuilder buildDescription(Comment[] comments) {
        // The caller has already rejected a null array, so only the empty case needs handling
        // here.
        if (comments.length <= 0) {
            return null;
        }
        Comment comment = comments[comments.length - 1];
        if (comment == null) {
            return null;
        }
        // Each present part is followed by a space, giving text such as "nick city 3m " before
        // appendContent adds the comment text.
        StringBuilder description = new StringBuilder();
        if (!StringUtils2.isEmpty(comment.getNick())) {
            description.append(comment.getNick());
            description.append(" ");
        }
        if (!StringUtils2.isEmpty(comment.getProvinceCity())) {
            description.append(comment.getProvinceCity());
            description.append(" ");
        }
        // The time is added only when pubTime parses to a positive number. The value is multiplied
        // by 1000 before formatting, so "1700" becomes 1700000L.
        if (StringUtils2.toDouble(comment.getPubTime()) > 0) {
            description.append(StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(comment.getPubTime()) * 1000)));
            description.append(" ");
        }
        return description;
    }

    protected void appendContent(CommentWrapperImpl wrapper, StringBuilder description) {
        if (null == wrapper || description == null) {
            return;
        }
        Comment[] comments = wrapper.getComment();
        if (comments != null && comments.length > 0) {
            Comment comment = comments[0];
            // The wrapper decides whether its first or its last comment supplies the text.
            if (!wrapper.shouldUseFirstComment()) {
                comment = comments[comments.length - 1];
            }
            if (comment != null) {
                CharSequence content = comment.getCommentContentShow();
                if (content != null && content.length() > 0) {
                    description.append(content);
                }
            }
        }
    }
}
