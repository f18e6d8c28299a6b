/*
 * Implements DeclaimService by handing each call to a helper: the title-bar flag to DeclaimConfig,
 * entry exposure and user actions to DeclaimReporter, text to be read aloud to TextExtractor, and
 * lost play time to PlayTimeReporter. The class keeps no state of its own.
 */
package com.tencent.thinker.bizmodule.declaim;

import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.kbcontext.declaim.DeclaimService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.bizmodule.declaim.report.PlayTimeReporter;
import com.tencent.thinker.bizmodule.declaim.text.TextExtractor;

import io.reactivex.disposables.Disposable;

public class DeclaimServiceImp implements DeclaimService {
    @Override
    public boolean isShowAtTitleBar() {
        return DeclaimConfig.shouldShowDeclaimInTitle();
    }

    @Override
    public void reportAudioEntryExposure(String jsonData, String channel) {
        DeclaimReporter.reportAudioEntryEvent(jsonData, channel);
    }

    @Override
    public void reportAudioEntryUserAction(String jsonData, String channel) {
        DeclaimReporter.reportAudioEntry(jsonData, channel);
    }

    @Override
    public Disposable declaimByString(String s, Item item, NormalCallBack<Boolean> back, String channel) {
        return TextExtractor.extractAndSave(s, item, back, channel);
    }

    @Override
    public void reportLoseTime() {
        PlayTimeReporter.getInstance().reportAndReset();
    }
}
