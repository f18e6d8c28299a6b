/*
 * Service interface with three context checks that classify the current page, plus a getter
 * returning an answer-detail activity class.
 */
package com.tencent.reading.kkcontext.feeds.detail;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IKbQaService {

    boolean isQaAnswerDetailPage(Context context);

    boolean isQaContentPage(Context context);

    boolean isQaFoldedListPage(Context ctx);

    Class getAnswerDetailActivityClass();
}
