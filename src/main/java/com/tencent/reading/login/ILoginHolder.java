/*
 * Declares the contract for opening login screens. Each method returns an RxJava Observable of
 * AccountValueEvent, so callers subscribe to the account result. Overloads take either a Bundle of
 * arguments or explicit flag and origin values, and the ForResult variant also passes a request
 * code.
 */
package com.tencent.reading.login;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;

import io.reactivex.Observable;

@Service
public interface ILoginHolder {
    Observable<AccountValueEvent> startFloatLoginActivity(Context context, Bundle bundle);

    Observable<AccountValueEvent> startFloatLoginActivity(Context context, boolean flag, int from);

    Observable<AccountValueEvent> startFloatLoginActivityForResult(Context context, Bundle bundle, int requestCode);

    Observable<AccountValueEvent> startLoginActivity(Context context, boolean flag, boolean otherFlag, int from, Class<?> targetClass, Bundle bundle);

    Observable<AccountValueEvent> startNormalLoginActivity(Context context, Bundle bundle);

    Observable<AccountValueEvent> startNormalLoginActivity(Context context, boolean flag);
}
