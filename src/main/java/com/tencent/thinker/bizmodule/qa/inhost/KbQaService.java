/*
 * Implements the question-and-answer service by checking whether a given Context is one of this
 * module's three activities and by exposing the answer detail activity class. One shared instance
 * lives in a nested holder class and is created only when getInstance is first called.
 */
package com.tencent.thinker.bizmodule.qa.inhost;

import android.content.Context;

import com.tencent.reading.kkcontext.feeds.detail.IKbQaService;
import com.tencent.thinker.bizmodule.qa.AnswerDetailActivity;
import com.tencent.thinker.bizmodule.qa.QaContentActivity;
import com.tencent.thinker.bizmodule.qa.QaFoldedListActivity;

public class KbQaService implements IKbQaService {
    @Override
    public boolean isQaAnswerDetailPage(final Context context) {
        // This is a plain type check, so null, or a context that merely wraps the activity, yields
        // false.
        return context instanceof AnswerDetailActivity;
    }

    @Override
    public boolean isQaFoldedListPage(final Context context) {
        return context instanceof QaFoldedListActivity;
    }

    @Override
    public boolean isQaContentPage(final Context context) {
        return context instanceof QaContentActivity;
    }

    @Override
    public Class getAnswerDetailActivityClass() {
        return AnswerDetailActivity.class;
    }

    public static KbQaService getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final KbQaService instance = new KbQaService();
    }
}
