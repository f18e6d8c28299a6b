/*
 * Wraps an app request together with shared user information as a Jce structure. The all-fields
 * constructor fills each field for sending, and readFrom and writeTo map the fields to tags 0 to
 * 5, each read as optional. A nested AppUserInfo is serialized inside tag 0, so its whole tag
 * layout travels within this one.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AppReq extends JceStruct implements Cloneable {

    /** 公共基础信息
     */
    public AppUserInfo stAppUserInfo;
    /** 交易码
     */
    public int iTransType;
    /** 推荐单类型：大类型
     */
    public int iAppReqType;
    /**
     * Request condition text, carried under tag 3.
     */
    public String sReqCond = "";
    /** 版本MD5
     */
    public String sVersionMD5 = "";
    /** 是否需要在线通道下载
     */
    public boolean bNeedOnline;

    public AppReq() {
    }

    public AppReq(AppUserInfo stAppUserInfo, int iTransType, int iAppReqType, String sReqCond, String sVersionMD5, boolean bNeedOnline) {
        this.stAppUserInfo = stAppUserInfo;
        this.iTransType = iTransType;
        this.iAppReqType = iAppReqType;
        this.sReqCond = sReqCond;
        this.sVersionMD5 = sVersionMD5;
        this.bNeedOnline = bNeedOnline;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The nested AppUserInfo prototype is created once and shared across instances. The stream
        // uses it to know which structure type to decode at tag 0.
        if (cache_stAppUserInfo == null) {
            cache_stAppUserInfo = new AppUserInfo();
        }
        stAppUserInfo = (AppUserInfo) _is.read(cache_stAppUserInfo, 0, false);
        iTransType = _is.read(iTransType, 1, false);
        iAppReqType = _is.read(iAppReqType, 2, false);
        sReqCond = _is.readString(3, false);
        sVersionMD5 = _is.readString(4, false);
        bNeedOnline = _is.read(bNeedOnline, 5, false);
    }
    
    static AppUserInfo cache_stAppUserInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object fields (stAppUserInfo, sReqCond, sVersionMD5) are omitted, while the
        // primitive fields are always written. A reader therefore sees tags 1, 2 and 5 even on an
        // otherwise empty request.
        if (null != stAppUserInfo) {
            _os.write(stAppUserInfo, 0);
        }
        _os.write(iTransType, 1);
        _os.write(iAppReqType, 2);
        if (null != sReqCond) {
            _os.write(sReqCond, 3);
        }
        if (null != sVersionMD5) {
            _os.write(sVersionMD5, 4);
        }
        _os.write(bNeedOnline, 5);
    }
}
