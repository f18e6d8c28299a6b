/*
 * Adapts the comment list view to a topic-PK detail screen by overriding its setup hooks. It
 * inflates its own layout, adds a topic PK view as the list header, binds the title views and the
 * comment input bar, restyles the footer and replaces the empty-list hint. When the input bar
 * reports a detail-comment change, a sofa tips popup is shown over it if both the bar and the
 * remote config allow it. The popup is created once and reused.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.webdetails.cascadecontent.TopicPkView;
import com.tencent.reading.mrcard.view.GuideCardCallback;
import com.tencent.reading.mrcard.view.MediaFocusGuidePopup;
import com.tencent.reading.mrcard.view.SofaGuidePopup;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.DisplayUtils;

public class PkDetailCommentView extends CommentRecyclerView {

    /**
     * Created lazily in showSofaTipsCard as a SofaGuidePopup, which this type can hold; it stays
     * null until the card is first needed.
     */
    private MediaFocusGuidePopup sofaTipsCard;

    private TopicPkView topicPkView;

    /**
     * Set in initWritingComment, so getWritingCommentView returns null before that hook runs.
     */
    private WritingCommentView writingCommentView;

    public PkDetailCommentView(Context context) {
        super(context);
    }

    public PkDetailCommentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PkDetailCommentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.tencent.reading.module.comment.CommentRecyclerView
    protected void initHeaderView() {
        this.topicPkView = new TopicPkView(this.context);
        // The header is built with this view's context and given a 12 dp divider margin before it
        // goes into the list.
        this.topicPkView.setDividerMargin(DisplayUtils.dpToPx(12));
        if (this.topicPkView.getParent() == null) {
            this.recyclerView.addHeaderView(this.topicPkView);
        }
    }

    @Override // com.tencent.reading.module.comment.CommentRecyclerView
    protected void initContentView() {
        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this view and findViewById can reach them. The base class's overlay view, when present,
        // is raised above these new children so it still draws on top.
        LayoutInflater.from(this.context).inflate(AppResources.layout.pk_detail_comment_layout, this, true);
        this.pullToRefreshLayout = (PullToRefreshRecyclerLayout) findViewById(AppResources.id.comment_content);
        this.pullToRefreshLayout.setContentBackgroundColor(this.context.getResources().getColor(AppResources.color.comment_section_bg_color));
        if (this.overlayView != null) {
            this.overlayView.bringToFront();
        }
    }

    @Override // com.tencent.reading.module.comment.CommentRecyclerView
    protected void applyTheme() {
        super.applyTheme();
        // This runs after the base theme, so these footer settings replace it. It is skipped while
        // the list or its footer is not yet present.
        if (this.recyclerView != null && this.recyclerView.getFootView() != null) {
            this.recyclerView.getFootView().setBackgroundResource(AppResources.color.white);
            this.recyclerView.getFootView().setType(1);
            this.recyclerView.getFootView().applyBarTheme();
        }
    }

    @Override // com.tencent.reading.module.comment.CommentRecyclerView
    protected void initTitleViews() {
        // The title views are looked up by id in this view's own layout.
        this.titleBar = findViewById(AppResources.id.title_bar);
        this.titleLeftIcon = (IconFont) findViewById(AppResources.id.title_left_icon);
    }

    public TopicPkView getTopicPkView() {
        return this.topicPkView;
    }

    @Override // com.tencent.reading.module.comment.CommentRecyclerView
    protected void initWritingComment() {
        this.writingCommentView = (WritingCommentView) findViewById(AppResources.id.WritingCommentView);
        this.writingCommentView.setInputHint("我来说两句~");
        this.writingCommentView.applyDetailStyle();
        this.writingCommentView.setDetailMode(true);
        // The && short-circuits, so the remote config is queried only when the input bar can show
        // the sofa.
        this.writingCommentView.setDetailCommentChangeClick(new WritingCommentView.OnDetailCommentChangeClickListener() {
            @Override // com.tencent.reading.ui.view.WritingCommentView.OnDetailCommentChangeClickListener
            public void onDetailCommentChangeClick() {
                if (PkDetailCommentView.this.writingCommentView.canShowSofa() && AppManifest.getInstance()
                        .queryService(INewsRemoteConfigHelper.class).shouldShowSofaTips(false)) {
                    PkDetailCommentView.this.showSofaTipsCard();
                }
            }
        });
    }

    private void showSofaTipsCard() {
        // Only the first call builds the popup and its callback; later calls reuse both.
        if (this.sofaTipsCard == null) {
            this.sofaTipsCard = new SofaGuidePopup(this.context);
            this.sofaTipsCard.setCallback(new GuideCardCallback() {
                @Override // com.tencent.reading.mrcard.view.GuideCardCallback
                public View.OnClickListener getBtnClickListener() {
                    return new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            // Dismisses the card, then forwards a click to the sofa control in the
                            // input bar, so tapping the card button acts like tapping that
                            // control.
                            if (PkDetailCommentView.this.sofaTipsCard != null) {
                                PkDetailCommentView.this.sofaTipsCard.dismiss();
                            }
                            PkDetailCommentView.this.writingCommentView.clickView(AppResources.id.sofa);
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    };
                }

                @Override // com.tencent.reading.mrcard.view.GuideCardCallback
                public View.OnClickListener getOnBackGroundClickListener() {
                    return new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            // A background tap only dismisses the card, with no click forwarded to
                            // the input bar.
                            if (PkDetailCommentView.this.sofaTipsCard != null) {
                                PkDetailCommentView.this.sofaTipsCard.dismiss();
                            }
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    };
                }

                @Override // com.tencent.reading.mrcard.view.GuideCardCallback
                public void doOnShowComplete() {
                }

                @Override // com.tencent.reading.mrcard.view.GuideCardCallback
                public boolean shouldNotShowCard(RssCatListItem rssCatListItem) {
                    return false;
                }
            });
        }
        // Nothing is shown while the card is already on screen, so repeated change clicks don't
        // stack it. The card is anchored to the input bar.
        if (this.writingCommentView != null && !this.sofaTipsCard.isShowing()) {
            this.sofaTipsCard.show(this.writingCommentView, null, 2);
        }
    }

    @Override // com.tencent.reading.module.comment.CommentRecyclerView
    protected void setHintText() {
        // The base class sets the hint first, then its text is replaced. Nothing changes when the
        // base class has no hint view.
        super.setHintText();
        if (this.hintTextView != null) {
            this.hintTextView.setText("期待你来说两句");
        }
    }

    @Override // com.tencent.reading.module.comment.CommentRecyclerView
    public WritingCommentView getWritingCommentView() {
        return this.writingCommentView;
    }
}
