/*
 * Callable that emits the cached tag list that this$0.tagsByUin holds for val$uin as a single
 * item. It returns an empty Observable when ListUtils.isEmpty reports that list empty, so a caller
 * can fall through to another source.
 */
package com.tencent.reading.subscription.data;

import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.utils.ListUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

class FocusTagDataManager$1 implements Callable<Observable<List<FocusTag>>> {
    FocusTagDataManager this$0;
    String val$uin;

    @Override
    public Observable<List<FocusTag>> call()
            throws Exception {
        List<FocusTag> localList = this.this$0.tagsByUin.get(this.val$uin);
        if (ListUtils.isEmpty(localList)) {
            return Observable.empty();
        }
        return Observable.just(localList);
    }
}
