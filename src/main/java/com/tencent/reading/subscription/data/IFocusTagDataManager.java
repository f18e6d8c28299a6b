/*
 * Service contract for reading and changing a user's followed tags. It covers listener
 * registration, add and remove calls that return Observables of sync results, cache- or
 * database-backed queries by user id, focus checks, and triggers for startup and full sync.
 */
package com.tencent.reading.subscription.data;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.search.model.FocusTag;

import io.reactivex.Observable;

import java.util.List;

@Service
public interface IFocusTagDataManager {

    void addFocusChangeListener(FocusChangeListener listener);

    Observable<SyncResult<FocusChangeEvent>> addFocusNetWithCallback(FocusTag tag, int source);

    /**
     * The five-argument forms add three flags: silent suppresses toasts, sync also runs the remote
     * flow, and merge also emits the local result.
     */
    Observable<SyncResult<FocusChangeEvent>> addFocusNetWithCallback(FocusTag tag, int eventSource, boolean silent, boolean sync, boolean merge);

    List<FocusTag> getAllFocusTagsByUin(String uin);

    List<FocusTag> getSubscribedFocusTags(String uin);

    int getUserFocusCount(String uin);

    Observable<Boolean> isFocused(FocusTag tag);

    Observable<Boolean> isFocused(String tagName);

    void onFocusTagStartup();

    void removeFocusChangeListener(FocusChangeListener listener);

    /**
     * Returns nothing, so a caller cannot see the outcome or any error.
     */
    void removeFocusNet(FocusTag tag, int eventSource, boolean silent, boolean sync);

    Observable<SyncResult<FocusChangeEvent>> removeFocusNetWithCallback(FocusTag tag, int eventSource);

    Observable<SyncResult<FocusChangeEvent>> removeFocusNetWithCallback(FocusTag tag, int eventSource, boolean silent, boolean sync, boolean merge);

    void syncFocusTag();
}
