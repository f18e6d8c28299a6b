/*
 * Builds the plugin request as a Jce struct that nests a UserDeviceInfo under tag 0 and a
 * MiniProgramInfo under tag 1. writeTo serializes each nested struct through its own writeTo and
 * omits a null one. readFrom decodes both through the static prototype instances below.
 */
package com.tencent.mtt.weapp.pkg.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 小程序插件请求包
 */
public final class MiniProgramPluginReq extends JceStruct
{

    /**
     * 用户环境信息
     */
    public UserDeviceInfo stUserDeviceInfo = null;
    /**
     * 小程序基本资料
     */
    public MiniProgramInfo stMiniProgramInfo = null;

    public MiniProgramPluginReq()
    {
    }

    public MiniProgramPluginReq(UserDeviceInfo stUserDeviceInfo, MiniProgramInfo stMiniProgramInfo)
    {
        this.stUserDeviceInfo = stUserDeviceInfo;
        this.stMiniProgramInfo = stMiniProgramInfo;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Jce uses the static prototype only to learn which struct type to decode. The object it
        // returns is cast back to the field type, so the prototype and the field must keep the
        // same class.
        this.stUserDeviceInfo = (UserDeviceInfo) _is.read(cache_stUserDeviceInfo, 0, false);
        this.stMiniProgramInfo = (MiniProgramInfo) _is.read(cache_stMiniProgramInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.stUserDeviceInfo)
        {
            _os.write(this.stUserDeviceInfo, 0);
        }
        if (null != this.stMiniProgramInfo)
        {
            _os.write(this.stMiniProgramInfo, 1);
        }
    }

    /**
     * Static prototypes are shared by every instance and exist only as type templates for
     * readFrom. They are never assigned to fields.
     */
    static UserDeviceInfo cache_stUserDeviceInfo = new UserDeviceInfo();
    static MiniProgramInfo cache_stMiniProgramInfo = new MiniProgramInfo();

}
