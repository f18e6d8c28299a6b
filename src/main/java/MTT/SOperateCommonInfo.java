/*
 * Holds common metadata for a delivered operation item: a source id, the start and end of its
 * delivery window, a file md5, whether and how often to check, and a download time. readFrom and
 * writeTo map the seven fields to Jce tags 0 through 6 in the same order, so any new field needs
 * the next free tag in both methods. Every field is read as optional.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 运营操作的通用结构体
 */
public final class SOperateCommonInfo extends JceStruct
{

    /**
     * sourceId
     */
    public int sourceId;

    /**
     * 下发有效期的起始时间
     */
    public int effectiveTime;

    /**
     * 下发有效期的结束时间
     */
    public int invalidTime;

    /**
     * 文件的md5值
     */
    public String md5;

    /**
     * 是否需要检查
     */
    public boolean check;

    /**
     * 检查间隔
     */
    public int checkInterval;

    /**
     * 客户端下载时间
     */
    public int downloadTime;

    /**
     * Every int starts at zero except checkInterval, which starts at 600; md5 starts empty rather
     * than null.
     */
    public SOperateCommonInfo()
    {
        this.sourceId = 0;
        this.effectiveTime = 0;
        this.invalidTime = 0;
        this.md5 = "";
        this.check = false;
        this.checkInterval = 600;
        this.downloadTime = 0;
    }

    public SOperateCommonInfo(int sourceId, int effectiveTime, int invalidTime, String md5, boolean check, int checkInterval, int downloadTime)
    {
        this.sourceId = 0;
        this.effectiveTime = 0;
        this.invalidTime = 0;
        this.md5 = "";
        this.check = false;
        this.checkInterval = 600;
        this.downloadTime = 0;
        this.sourceId = sourceId;
        this.effectiveTime = effectiveTime;
        this.invalidTime = invalidTime;
        this.md5 = md5;
        this.check = check;
        this.checkInterval = checkInterval;
        this.downloadTime = downloadTime;
    }
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sourceId = _is.read(this.sourceId, 0, false);
        this.effectiveTime = _is.read(this.effectiveTime, 1, false);
        this.invalidTime = _is.read(this.invalidTime, 2, false);
        this.md5 = _is.readString(3, false);
        this.check = _is.read(this.check, 4, false);
        this.checkInterval = _is.read(this.checkInterval, 5, false);
        this.downloadTime = _is.read(this.downloadTime, 6, false);
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.sourceId, 0);
        _os.write(this.effectiveTime, 1);
        _os.write(this.invalidTime, 2);
        // md5 is the only field that can be null, so it is the only one guarded; when it is null,
        // tag 3 is omitted while tags 0 to 2 and 4 to 6 are still written.
        if(null != this.md5){
            _os.write(this.md5, 3);
        }
        _os.write(this.check, 4);
        _os.write(this.checkInterval, 5);
        _os.write(this.downloadTime, 6);
    }

    static int cache_downloadTime;

}
