/*
 * Looks up the views of the topic PK layout once, in the constructor. TopicPkAdapter then binds
 * the PK view and the two comment slots and sets click listeners directly through these public
 * fields.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.mainbase.R;

public class TopicPkViewHolder extends CascadeViewHolder {
    public View divider;
    public PkCommentView firstComment;
    public View gotoTopicLayout;
    public View middleDivider;
    public TopicPkView pkView;
    public PkCommentView secondComment;

    public TopicPkViewHolder(View view) {
        super(view);
        // Lookups run during construction, so every field is already set before the adapter binds.
        initViews();
    }

    private void initViews() {
        this.firstComment = (PkCommentView) this.itemView.findViewById(R.id.pk_first_comment);
        this.secondComment = (PkCommentView) this.itemView.findViewById(R.id.pk_second_comment);
        this.pkView = (TopicPkView) this.itemView.findViewById(R.id.pk_view);
        this.gotoTopicLayout = this.itemView.findViewById(R.id.goto_topic_layout);
        this.divider = this.itemView.findViewById(R.id.divider);
        this.middleDivider = this.itemView.findViewById(R.id.middle_divider);
    }
}
