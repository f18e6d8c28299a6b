/*
 * A service contract with a title-bar check, two report calls keyed by an id and a declaim type,
 * and a lose-time report.
 */
package com.tencent.reading.kkcontext.declaim;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.model.pojo.Item;

import io.reactivex.disposables.Disposable;

@Service
public interface DeclaimService {
    boolean isShowAtTitleBar();

    /**
     * Returns an RxJava Disposable, so the caller can dispose of the work this starts; the
     * callback takes a Boolean.
     */
    Disposable declaimByString(String text, Item item, NormalCallBack<Boolean> normalCallBack, String referPageId);
    void reportAudioEntryExposure(String id, String declaimType);

    void reportAudioEntryUserAction(String id, String declaimType);

    void reportLoseTime();
}
