/*
 * Renders one comment row: bindViews loads icons and then looks up the views, and bind fills them
 * from the comment chosen by getDisplayComment. bind runs bindBase first. Only when a display
 * comment exists does it then fill the avatar and medal, author tag, user name, up and reply
 * state, friends tag and opinion label. Finally it tags views with the position and attaches touch
 * and click listeners. Several fields assigned in findViews, such as userNameView, container and
 * authorTag, are declared in the parent and read by its update methods. Subclasses can override
 * getDisplayComment, findViews and bindHead to change which comment or which views are used.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentExtInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.MedalInfo;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class CommentItemHolder extends CommentMainItem {

    /**
     * Avatar view; null when the layout lacks it, so each use below checks for null first.
     */
    protected HeadIconView headIcon;
    /**
     * Medal icon; its tag holds the medal link, which the click handler opens.
     */
    protected ImageLoaderView medalIcon;
    // 用于标识是否为媒体号
    public ImageView mediaIcon;
    /**
     * Comment body text; it gets the wrapper's touch listener and is tagged with the position.
     */
    public TextView contentText;
    /**
     * Shows the side named by comment.opinion; hidden for any value other than 1 or 2.
     */
    public TextView opinionLabel;
    /**
     * Sex of the last bound comment, refreshed on each bind that finds a display comment.
     */
    public String sex;
    /**
     * May be null after findViews, in which case updateFriendsTag does nothing.
     */
    private TextView friendsTag;

    public CommentItemHolder(Context context, int pageID, int newsTheme) {
        super(context, pageID, newsTheme);
    }

    /**
     * Opinion 1 and 2 each get their own label text and fill color on a new rounded rectangle with
     * 2dp corners. Every other value, including 0, hides the label.
     */
    private void updateOpinion(Comment comment) {
        if (comment.opinion == 1) {
            opinionLabel.setVisibility(View.VISIBLE);
            opinionLabel.setText("红方");

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xffff110d);
            drawable.setCornerRadius(DeviceUtils2.dipToPx(2));
            drawable.setGradientType(GradientDrawable.RECTANGLE);

            opinionLabel.setBackgroundDrawable(drawable);
        } else if (comment.opinion == 2) {
            opinionLabel.setVisibility(View.VISIBLE);
            opinionLabel.setText("蓝方");

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xff2448cd);
            drawable.setCornerRadius(DeviceUtils2.dipToPx(2));
            drawable.setGradientType(GradientDrawable.RECTANGLE);

            opinionLabel.setBackgroundDrawable(drawable);
        } else {
            opinionLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tag only when the comment's ext info type is "friends", and a missing ext info
     * hides it. A null comment leaves the tag as it was.
     */
    private void updateFriendsTag(Comment comment) {
        if (comment != null) {
            CommentExtInfo info = comment.getExtInfo();
            if (info != null && info.getType().equals("friends")) {
                if (friendsTag == null) {
                    return;
                } else {
                    friendsTag.setVisibility(View.VISIBLE);
                }
            } else {
                if (friendsTag == null) {
                    return;
                }
                friendsTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Comment getDisplayComment(CommentWrapperImpl wrapper) {
        // Rows of this holder render the comment that getLastComment returns for the wrapper.
        return getLastComment(wrapper);
    }

    @Override
    protected void bindViews() {
        loadIcons();
        findViews(itemView);
    }

    /**
     * Tags views with this holder's position so code handling their events can read it back. The
     * medal view instead gets the medal link, which its click handler reads.
     */
    protected void bindTags(Comment comment) {
        if (contentText != null) {
            contentText.setTag(position);
        }

        if (userNameView != null) {
            userNameView.setTag(position);
        }
        if (userInfoLayout != null) {
            userInfoLayout.setTag(position);
        }
        if (headIcon != null) {
            headIcon.setTag(position);
        }
        if (medalIcon != null && comment != null && MedalInfo.isValid(comment.medalInfo)) {
            medalIcon.setTag(comment.medalInfo.url);
        }
    }

    @Override
    protected void bindTouchListener(CommentWrapperImpl wrapper) {
        super.bindTouchListener(wrapper);

        // The wrapper's touch listener goes on the avatar and body text in addition to what the
        // parent attached. A null wrapper or listener leaves them unchanged.
        if (wrapper != null) {
            View.OnTouchListener touchListener = wrapper.getTouchListener();
            if (touchListener != null) {
                if (headIcon != null) {
                    headIcon.setOnTouchListener(touchListener);
                }

                if (contentText != null) {
                    contentText.setOnTouchListener(touchListener);
                }
            }
        }

        if (medalIcon != null) {
            // A new click listener is set on each bind, capturing this bind's wrapper, so the
            // report describes the comment bound at that time.
            medalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object o = v.getTag();
                    // Only a non-empty string tag is routed; any other tag just records the click.
                    if (o instanceof String) {
                        final String url = (String) o;
                        if (!TextUtils.isEmpty(url)) {
                            Router.route(medalIcon.getContext(), url).open();
                            if (wrapper != null) {
                                Comment comment = wrapper.getLast1Comment();
                                if (comment != null && MedalInfo.isValid(comment.medalInfo)) {
                                    // visit_status is 0 when CommentUtils.isOwnComment holds and 1
                                    // otherwise, and it is sent with the medal id.
                                    UserActionReporter.create()
                                            .setRef(ParamsFactory.createParams100202())
                                            .setElementInfo(ElementInfoFactory.specialLinkElement("medal", ""))
                                            .setArea("comment")
                                            .addParam("visit_status", CommentUtils.isOwnComment(comment) ? 0 : 1)
                                            .addParam("medalId", comment.medalInfo.medalId)
                                            .send();
                                }
                            }
                        }
                    }
                    // Runs for every click, whether or not a route was opened.
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    /**
     * 一级一级的向下传递绑定View
     */
    @Override
    public void bind(CommentWrapperImpl wrapper, int position) {
        // bindBase runs even for a null wrapper; the tags and touch listeners below are applied
        // then too, with a null comment.
        bindBase(wrapper, position);

        Comment comment = null;
        // Without a display comment none of the field updates run, so views keep what an earlier
        // binding set.
        if (wrapper != null && wrapper.getComment() != null && getDisplayComment(wrapper) != null) {
            comment = getDisplayComment(wrapper);
            if (comment == null) {
                return;
            }
            this.sex = comment.getSex();

            bindHead(comment);

            // 作者标签
            updateAuthorTag(wrapper, comment);

            updateUserName(wrapper, comment);

            updateUpState(comment, wrapper);

            updateReplyState(wrapper, comment);

            updateFriendsTag(comment);

            updateOpinion(comment);
        }

        bindTags(comment);

        bindTouchListener(wrapper);
    }

    @Override
    protected void updateAuthorTag(CommentWrapperImpl wrapper, Comment comment) {
        if (authorTag != null) {
            // The ai and crawler tags are used only when the configured API host contains
            // "test.cnews". Elsewhere those user types fall through to the media ID check.
            boolean testEnv = ApiConfig.apiHost != null && ApiConfig.apiHost.contains("test.cnews");
            // Checks run in order: author, fan, ai, crawler, then a media ID match. The first that
            // matches sets the text and background.
            if ("author".equals(comment.getCommentUserType())) {
                //作者
                authorTag.setText("作者");
                authorTag.setBackgroundResource(R.drawable.comment_user_type_author_bj);
            } else if ("fan".equals(comment.getCommentUserType())) {
                //粉丝
                authorTag.setText("粉丝");
                authorTag.setBackgroundResource(R.drawable.comment_user_type_fan_bj);
            } else if (testEnv && "ai".equals(comment.getCommentUserType())) {
                //AI
                authorTag.setText("AI");
                authorTag.setBackgroundResource(R.drawable.comment_user_type_ai_bj);
            } else if (testEnv && "crawler".equals(comment.getCommentUserType())) {
                //抓取
                authorTag.setText("抓取");
                authorTag.setBackgroundResource(R.drawable.comment_user_type_crawl_bj);
            } else {
                Item item = wrapper.getNewsItem();
                // 获取评论所针对的新闻的MediaID
                String mediaID = item != null ? item.getMediaId() : null;
                // Example: a news media ID of "m1" and a comment media ID of "m1" give the author
                // tag. A null or empty news media ID never matches, so the tag is hidden.
                boolean userIsAuthor = !StringUtils2.isEmpty(mediaID) && mediaID.equals(comment.getMediaID());
                if (userIsAuthor) {
                    // 作者
                    authorTag.setText("作者");
                    authorTag.setBackgroundResource(R.drawable.comment_user_type_author_bj);
                } else {
                    authorTag.setVisibility(View.GONE);
                    // Returning here skips the line below that makes the tag visible.
                    return;
                }
            }

            authorTag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_item_layout;
    }

    @Override
    protected void onThemeChanged() {
        // Sets D16 horizontal padding on the container and a D48 left margin on the user info
        // block, the margin only when its params are RelativeLayout params.
        if (container != null) {
            int hp = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.D16);
            container.setPadding(hp, 0, hp, 0);
        }

        if (userInfoLayout != null) {
            ViewGroup.LayoutParams lp = userInfoLayout.getLayoutParams();
            if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.D48);
            }
        }

    }

    /**
     * Looks up views by ID. container, userNameView, userInfoLayout, replyLine, replyDivider and
     * authorTag belong to the parent and are set here so its update methods can use them.
     */
    protected void findViews(View itemView) {
        headIcon = (HeadIconView) itemView.findViewById(R.id.comment_head);
        // 设置勋章图标
        medalIcon = (ImageLoaderView) itemView.findViewById(R.id.comment_medal);
        mediaIcon = (ImageView) itemView.findViewById(R.id.comment_ugc_tag);
        userNameView = (TextLayoutView) itemView.findViewById(R.id.user_name);
        userNameView.setClickable(true);
        container = (ViewGroup) itemView.findViewById(R.id.parent_item_container);
        userInfoLayout = (LinearLayout) itemView.findViewById(R.id.user_info_layout);
        replyLine = itemView.findViewById(R.id.reply_top_line);
        replyDivider = itemView.findViewById(R.id.reply_bottom_line);
        authorTag = (TextView) itemView.findViewById(R.id.author_tag);
        friendsTag = (TextView) itemView.findViewById(R.id.friend_tag);
        opinionLabel = (TextView) itemView.findViewById(R.id.opinion_label);
    }

    protected void bindHead(Comment comment) {
        if (headIcon != null) {
            // Uses mb_head_url when it is non-empty and falls back to the head URL otherwise. The
            // flex icon serves as the placeholder and the VIP type sets the radius.
            String url = comment.getMb_head_url().length() > 0 ? comment.getMb_head_url() : comment.getHeadUrl();
            headIcon.setUrlInfo(ImageRequestBuilder
                    .create(url)
                    .setPlaceholderUrl(comment.getFlex_icon())
                    .setRadius(comment.getVip_type())
                    .setPriority(Priority.LOW)
                    .build());

            // The media badge is only updated when the avatar view exists.
            if (mediaIcon != null) {
                if (comment.isMedia()) {
                    mediaIcon.setVisibility(View.VISIBLE);
                } else {
                    mediaIcon.setVisibility(View.GONE);
                }
            }
        }

        // A valid medal shows its icon; otherwise the medal view is hidden.
        if (medalIcon != null && MedalInfo.isValid(comment.medalInfo)) {
            medalIcon.setVisibility(View.VISIBLE);
            medalIcon.url(comment.medalInfo.icon).recycle();
        } else if (medalIcon != null) {
            medalIcon.setVisibility(View.GONE);
        }
    }
}
