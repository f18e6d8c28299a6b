package com.tencent.reading.ui.fragment;

import com.tencent.reading.utils.MsgCountManager;

class PersonalFragmentMsgCountUpdater implements Runnable {

    final PersonalFragment fragment;

    PersonalFragmentMsgCountUpdater(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.unreadCount > 0) {
            MsgCountManager.getInstance().setCount(5, this.fragment.unreadCount);
        } else {
            MsgCountManager.getInstance().clearCount(5);
        }
    }
}
