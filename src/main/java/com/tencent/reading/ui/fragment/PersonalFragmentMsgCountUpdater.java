/*
 * Mirrors the fragment's unreadCount onto red dot 5: a positive count is shown with its number,
 * while zero or a negative count clears the dot.
 */
package com.tencent.reading.ui.fragment;

import com.tencent.reading.config.RedDotManager;

class PersonalFragmentMsgCountUpdater implements Runnable {

    final PersonalFragment fragment;

    PersonalFragmentMsgCountUpdater(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.unreadCount > 0) {
            RedDotManager.getInstance().showRedDot(5, this.fragment.unreadCount);
        } else {
            RedDotManager.getInstance().clearRedDot(5);
        }
    }
}
