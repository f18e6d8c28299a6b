/*
 * Answer page in edit mode. It sets TYPE_EDIT before the base onCreate so the presenter and title
 * use it, restores a draft and otherwise loads the original answer, and reads the "item" and
 * "answer" parcelable extras.
 */
package com.tencent.reading.module.comment.answer.view;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.IActivityTag;

/**
 * 编辑回答页面类
 */
public class EditAnswerActivity extends AnswerActivity implements IActivityTag {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        answerType = TYPE_EDIT;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        if (!initViewByDraft()) {
            initViewByOriginAnswer();
        }
    }

    @Override
    public Item getItemFromIntent(Intent intent) {
        // Errors while reading the item are printed, and null is returned.
        try {
            return intent.getParcelableExtra("item");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Comment getAnswerFromIntent(Intent intent) {
        return intent.getParcelableExtra("answer");
    }

    @Override
    protected int getRestoreThemeId() {
        return R.style.Theme_NoTransparent;
    }

}
