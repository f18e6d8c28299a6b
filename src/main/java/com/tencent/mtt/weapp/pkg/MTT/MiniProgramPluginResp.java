/*
 * Holds a plugin query reply as a Jce struct: a return code at tag 0, an optional nested
 * MiniProgramPluginInfo at tag 1 and an extra message string at tag 2. iRet is always serialized.
 * The struct and the string are written only when non-null, and readFrom decodes the struct
 * through the static prototype.
 */
package com.tencent.mtt.weapp.pkg.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 小程序插件返回包
 */
public final class MiniProgramPluginResp extends JceStruct
{

    /**
     * 返回值
     */
    public int iRet = 0;
    /**
     * 对应插件信息
     */
    public MiniProgramPluginInfo stPluginInfo = null;
    /**
     * 额外返回信息
     */
    public String sExtraMsg = "";

    public MiniProgramPluginResp()
    {
    }

    public MiniProgramPluginResp(int iRet, MiniProgramPluginInfo stPluginInfo, String sExtraMsg)
    {
        this.iRet = iRet;
        this.stPluginInfo = stPluginInfo;
        this.sExtraMsg = sExtraMsg;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.iRet = _is.read((int)this.iRet, 0, false);
        // The prototype only tells Jce to build a MiniProgramPluginInfo; the decoded object comes
        // from the stream.
        this.stPluginInfo = (MiniProgramPluginInfo) _is.read(cache_stPluginInfo, 1, false);
        this.sExtraMsg = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write((int)this.iRet, 0);
        if (null != this.stPluginInfo)
        {
            _os.write(this.stPluginInfo, 1);
        }
        if (null != this.sExtraMsg)
        {
            _os.write(this.sExtraMsg, 2);
        }
    }

    static MiniProgramPluginInfo cache_stPluginInfo = new MiniProgramPluginInfo();

}
