/*
 * Serializable holder for login-related remote switches and the frequency settings of the login
 * prompt, filled by LoginConfigHolder. The constructor sets the defaults kept when the remote
 * config omits a key. Other ints start at 0, and the frequency strings and list start at null.
 * LoginConfigHolder writes mLoginSwitchInfo directly as well as through setters.
 */
package com.tencent.reading.config2.login;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.model.pojo.PopLoginFreqOrig;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginRemoteConfig implements ConfigModel2, Serializable {
    private static final long serialVersionUID = -4689367408960740413L;
    /**
     * Set only by LoginConfigHolder.parse, so a migrated config keeps 0.
     */
    public int loginInvalid;
    // 是否开启微博主账号
    public boolean enableWeiboMainAccount;
    // 登录相关开关
    public LoginSwitchInfo mLoginSwitchInfo;
    // 是否开启手机登陆
    public int openPhoneLogin;
    // 是否开启 SSO
    public int openSso;
    // 频控提示框频控
    private int mLoginCellRest;
    private int mLoginPinkRest;
    private String mLoginPinkFreq;
    // 频控提示框的频控设置
    private String mPopLoginFreq;
    // 频控提示框的频控设置结构
    private ArrayList<PopLoginFreqOrig> mPopFreqList;

    /**
     * These are the values a client sees with no login section at all, and parse overwrites them
     * key by key.
     */
    public LoginRemoteConfig(){
        openSso = 3;
        enableWeiboMainAccount = true;
        openPhoneLogin = 1;
        mLoginSwitchInfo = new LoginSwitchInfo();
    }

    public int getLoginCellRest(){
        return this.mLoginCellRest;
    }

    public int getLoginInvalid(){
        return this.loginInvalid;
    }

    public String getLoginPinkFreq(){
        return this.mLoginPinkFreq;
    }

    public int getLoginPinkRest(){
        return this.mLoginPinkRest;
    }

    /**
     * Lazily replaces a null switch object, for example one that fastjson produced from a "null"
     * value, so callers get a LoginSwitchInfo rather than null.
     */
    public LoginSwitchInfo getLoginSwitchInfo(){
        if(mLoginSwitchInfo == null){
            mLoginSwitchInfo = new LoginSwitchInfo();
        }

        return this.mLoginSwitchInfo;
    }

    public int getOpenPhoneLogin(){
        return this.openPhoneLogin;
    }

    public int getOpenSso(){
        return this.openSso;
    }

    public String getPopLoginFreq(){
        return this.mPopLoginFreq;
    }

    /**
     * Returns null until set, because the constructor does not create a list.
     */
    public ArrayList<PopLoginFreqOrig> getmPopFreqList(){
        return this.mPopFreqList;
    }

    public boolean isEnableWeiboMainAccount() {
        return this.enableWeiboMainAccount;
    }

    public void setEnableWeiboMainAccount(boolean enableWeiboMainAccount){
        this.enableWeiboMainAccount = enableWeiboMainAccount;
    }

    public void setLoginCellRest(int mLoginCellRest){
        this.mLoginCellRest = mLoginCellRest;
    }

    public void setLoginInvalid(int loginInvalid){
        this.loginInvalid = loginInvalid;
    }

    public void setLoginPinkFreq(String mLoginPinkFreq){
        this.mLoginPinkFreq = mLoginPinkFreq;
    }

    public void setLoginPinkRest(int mLoginPinkRest){
        this.mLoginPinkRest = mLoginPinkRest;
    }

    public void setOpenPhoneLogin(int openPhoneLogin){
        this.openPhoneLogin = openPhoneLogin;
    }

    public void setOpenSso(int openSso){
        this.openSso = openSso;
    }

    public void setPopLoginFreq(String mPopLoginFreq){
        this.mPopLoginFreq = mPopLoginFreq;
    }

    public void setmPopFreqList(ArrayList<PopLoginFreqOrig> mPopFreqList){
        this.mPopFreqList = mPopFreqList;
    }
}
