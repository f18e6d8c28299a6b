package MTT;

import com.taf.d;
import com.taf.e;

/**
 * Tags 0 to 8 must stay paired between readFrom and writeTo, and each field keeps its own type.
 */
public final class FileInfo extends com.taf.JceStruct
{
    public String sFileID = "";
    public String sFileName = "";
    public int iCreateTime;
    public long lSize;
    public String sThumbUrl = "";
    public String sUrl = "";
    public String sPreviewThumbUrl = "";
    public String ppdir_key = "";
    public String pdir_key = "";

    public FileInfo()
    {
    }

    /**
     * Stores every argument as given; null strings are allowed, and writeTo skips them.
     */
    public FileInfo(String sFileID, String sFileName, int iCreateTime, long lSize, String sThumbUrl, String sUrl, String sPreviewThumbUrl, String ppdir_key, String pdir_key)
    {
        this.sFileID = sFileID;
        this.sFileName = sFileName;
        this.iCreateTime = iCreateTime;
        this.lSize = lSize;
        this.sThumbUrl = sThumbUrl;
        this.sUrl = sUrl;
        this.sPreviewThumbUrl = sPreviewThumbUrl;
        this.ppdir_key = ppdir_key;
        this.pdir_key = pdir_key;
    }

    @Override
    public void readFrom(d _is)
    {
        sFileID = _is.ʻ(0, false);
        this.sFileName = _is.ʻ(1, false);
        // iCreateTime is an int under tag 2 and lSize a long under tag 3.
        this.iCreateTime = _is.ʻ(iCreateTime, 2, false);
        this.lSize = _is.ʻ(lSize, 3, false);
        this.sThumbUrl = _is.ʻ(4, false);
        this.sUrl = _is.ʻ(5, false);
        this.sPreviewThumbUrl = _is.ʻ(6, false);
        this.ppdir_key = _is.ʻ(7, false);
        this.pdir_key = _is.ʻ(8, false);
    }

    @Override
    public void writeTo(e _os)
    {
        // Each string tag is written only when its field is non-null; tags 2 and 3 are always
        // written.
        if (null != sFileID)
        {
            _os.ʻ(sFileID, 0);
        }
        if (null != sFileName)
        {
            _os.ʻ(sFileName, 1);
        }
        _os.ʻ(iCreateTime, 2);
        _os.ʻ(lSize, 3);
        if (null != sThumbUrl)
        {
            _os.ʻ(sThumbUrl, 4);
        }
        if (null != sUrl)
        {
            _os.ʻ(sUrl, 5);
        }
        if (null != sPreviewThumbUrl)
        {
            _os.ʻ(sPreviewThumbUrl, 6);
        }
        if (null != ppdir_key)
        {
            _os.ʻ(ppdir_key, 7);
        }
        if (null != pdir_key)
        {
            _os.ʻ(pdir_key, 8);
        }
    }

}
