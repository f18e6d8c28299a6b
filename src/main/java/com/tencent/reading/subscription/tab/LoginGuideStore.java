/*
 * Keeps one shared instance whose guide, follow and recommend checks each return true. Static
 * methods write and read a login-guide flag in the config preferences under a single key. When the
 * flag was never written, isShowLoginGuide reads it as true.
 */
package com.tencent.reading.subscription.tab;

import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.ConfigPrefs;

public class LoginGuideStore {

	private static final LoginGuideStore instance = new LoginGuideStore();
	
	private LoginGuideStore() {}
	
	public static LoginGuideStore getInstance() {
		return instance;
	}
	public boolean canShowGuide(){
		return true;
	}
    
    /** 设置是否显示登录引导 */
    public static void setShowLoginGuide(boolean value) {
		SharedPreferences.Editor editor = ConfigPrefs.getConfigPrefs().edit();
		editor.putBoolean("sp_sub_channel_show_login_guide", value);
		ConfigPrefs.commitEditor(editor);

    }
    
    /** 是否显示登录引导 */
    public static boolean isShowLoginGuide() {
        // An unset key yields true, so the guide counts as shown until setShowLoginGuide(false) is
        // committed.
        return ConfigPrefs.getConfigPrefs().getBoolean("sp_sub_channel_show_login_guide", true);
    }

    public boolean canShowFollow() {
        return true;
    }

    public boolean canShowRecommend() {
        return true;
    }


}
