package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsMsgList implements Serializable {
    
    private static final long serialVersionUID = 8152402469832733128L;

    private String ret;
    private List<ChatMsg> data;
    private String anymore;//是否有下一页
    /**
     * setUserInfo stores the given array as it is, without a copy. Later changes the caller makes
     * to that array show through here.
     */
    private GuestInfo[] userInfo;
                
    /**
     * @param ret the ret to set
     */
    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * @return the ret
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    /**
     * @param data the data to set
     */
    public void setData(List<ChatMsg> data) {
        this.data = data;
    }

    /**
     * @return the data
     */
    public List<ChatMsg> getData() {
        // When data is null, this returns a new empty list without storing it, so changes to that
        // list are not kept.
        if (data == null) {
            return new ArrayList<ChatMsg>();
        }
        return data;
    }

    /**
     * @param anymore the anymore to set
     */
    public void setAnymore(String anymore) {
        this.anymore = anymore;
    }

    /**
     * @return the anymore
     */
    public String getAnymore() {
        return StringUtils2.nullToEmpty(anymore);
    }

    /**
     * @return the userinfo
     */
    public GuestInfo[] getUserInfo() {
        // A zero-length array is stored on first read. Later calls return that same array, and
        // callers never get null.
        if(userInfo == null){
            userInfo = new GuestInfo[0];
        }
        return userInfo;
    }

    /**
     * @param userinfo the userinfo to set
     */
    public void setUserInfo(GuestInfo[] userInfo) {
        this.userInfo = userInfo;
    }

}
