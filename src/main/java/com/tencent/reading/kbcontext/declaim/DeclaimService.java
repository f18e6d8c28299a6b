/*
 * Service contract. declaimByString takes text, an Item, a channel and a Boolean NormalCallBack,
 * and returns an RxJava Disposable the caller can dispose. Three report methods return void.
 */
package com.tencent.reading.kbcontext.declaim;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.model.pojo.Item;

import io.reactivex.disposables.Disposable;

@Service
public interface DeclaimService {

    Disposable declaimByString(String str, Item item, NormalCallBack<Boolean> normalCallBack, String channel);

    boolean isShowAtTitleBar();

    void reportLoseTime();

    void reportAudioEntryExposure(String pageID, String subPageID);

    void reportAudioEntryUserAction(String channelID, String pageID);
}
