/*
 * Asks for a security check on a URL as a Jce structure carrying user info, a request type, the
 * URL, a SHA-1 string, a referrer and a flag under tags 0 to 5. Only cType at tag 1 is required on
 * read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class BrokerSecurityRequest extends JceStruct {

    /** 公共基础信息
     */
    public BrokerUserInfo stUserInfo;
    /** 请求类型
     */
    public byte cType;
    /** 要检查的URL
     */
    public String strUrl = "";
    public String strSha1 = "";
    public String strReferfer = "";
    /** 不参与序列化
     */
    public int iFromTBS;
    /** 标示
     */
    public int iFlag;

    public BrokerSecurityRequest() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Lazily builds the shared BrokerUserInfo prototype, which tells the stream which
        // structure to decode at tag 0.
        if (null == cache_stUserInfo) {
            cache_stUserInfo = new BrokerUserInfo();
        }
        stUserInfo = (BrokerUserInfo) _is.read(cache_stUserInfo, 0, false);
        cType = _is.read(cType, 1, true);
        strUrl = _is.readString(2, false);
        strSha1 = _is.readString(3, false);
        strReferfer = _is.readString(4, false);
        // iFlag takes tag 5 directly after the referrer. iFromTBS has no tag and is neither read
        // nor written, so a decoded object leaves it at 0.
        iFlag = _is.read(iFlag, 5, false);
    }
    
    static BrokerUserInfo cache_stUserInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != stUserInfo) {
            _os.write(stUserInfo, 0);
        }
        // cType is always written because the reader requires tag 1, while null strings are
        // skipped.
        _os.write(cType, 1);
        if (null != strUrl) {
            _os.write(strUrl, 2);
        }
        if (null != strSha1) {
            _os.write(strSha1, 3);
        }
        if (null != strReferfer) {
            _os.write(strReferfer, 4);
        }
        _os.write(iFlag, 5);
    }
}
