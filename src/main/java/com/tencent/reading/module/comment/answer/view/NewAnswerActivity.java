/*
 * Answer page for a new answer. It sets TYPE_NEW before the base onCreate so the presenter and
 * title use it, then tries to restore a draft once the base views exist. The question item comes
 * from the "item" parcelable extra, and getAnswerFromIntent always returns null.
 */
package com.tencent.reading.module.comment.answer.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.IActivityTag;

/**
 * 新建回答页面
 */
public class NewAnswerActivity extends AnswerActivity implements View.OnClickListener, IActivityTag {

    private String logTag2 = "NewAnswerActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        answerType = TYPE_NEW;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        initViewByDraft();
    }


    @Override
    public Item getItemFromIntent(Intent intent) {
        return intent.getParcelableExtra("item");
    }

    @Override
    protected int getRestoreThemeId() {
        return R.style.Theme_NoTransparent;
    }

    @Override
    public Comment getAnswerFromIntent(Intent intent) {
        return null;
    }

}
