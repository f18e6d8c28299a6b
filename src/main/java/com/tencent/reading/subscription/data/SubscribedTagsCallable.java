/*
 * Looks up the cached FocusTag list for one uin in the manager's tagsByUin map and wraps it as an
 * Observable. The lookup runs only when call is invoked.
 */
package com.tencent.reading.subscription.data;

import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

class SubscribedTagsCallable implements Callable<Observable<List<FocusTag>>> {

    FocusTagDataManager manager;
    String uin;

    @Override
    public Observable<List<FocusTag>> call() throws Exception {
        return loadTags();
    }

    public Observable<List<FocusTag>> loadTags() throws Exception {
        List<FocusTag> rlt = manager.tagsByUin.get(uin);
        // A null or empty list yields an Observable that completes without emitting, rather than
        // one that emits an empty list.
        return CollectionUtils.isEmpty(rlt) ? Observable.<List<FocusTag>>empty() : Observable.just(rlt);
    }

}
