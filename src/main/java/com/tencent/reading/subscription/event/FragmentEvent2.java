/*
 * Event that carries a fragment only weakly, so holding the event does not keep the fragment
 * alive.
 */
package com.tencent.reading.subscription.event;

import androidx.fragment.app.Fragment;

import com.tencent.thinker.framework.base.event.BaseEvent2;

import java.lang.ref.WeakReference;

public class FragmentEvent2 extends BaseEvent2 {
    WeakReference<Fragment> fragmentRef;


    public FragmentEvent2(WeakReference<Fragment> fragmentRef) {

        this.fragmentRef = fragmentRef;
    }

    public Fragment getFragment() {
        // Null if no reference was passed or the fragment has already been collected.
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
