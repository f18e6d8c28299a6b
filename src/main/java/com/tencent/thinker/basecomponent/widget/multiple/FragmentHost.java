package com.tencent.thinker.basecomponent.widget.multiple;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Implemented by the hosting activity. BaseActivityEventFragment finds it by casting
 * getActivity().
 */
public interface FragmentHost {

    /**
     * 设置关闭Activity动画
     *
     * @param enterInAnim 关闭Activity进入动画
     * @param exitOutAnim 关闭Activity退出动画
     */
    void setFinishPendingTransition(int enterInAnim, int exitOutAnim);


    /**
     * 移除指定的Fragment
     *
     * @param fragment 将要移除的Fragment
     */
    void quitFragment(FragmentManager fm,Fragment fragment);


    /**
     * 完成当前Activity
     */
    void quitActivity(int gotoHomePage);
}
