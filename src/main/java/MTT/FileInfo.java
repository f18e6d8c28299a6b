/*
 * Describes one stored file with nine fields, which readFrom and writeTo map one-to-one onto JCE
 * tags 0 through 8 in declaration order. All reads are optional. On write, the int creation time
 * and the long size always appear, while each of the seven string fields is skipped when it is
 * null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
     * Parameters follow tag order 0 to 8 and are stored without checks, so null strings are
     * allowed here and later omitted by writeTo.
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
    public void readFrom(JceInputStream _is)
    {
        sFileID = _is.readString(0, false);
        this.sFileName = _is.readString(1, false);
        this.iCreateTime = _is.read(iCreateTime, 2, false);
        // lSize uses the long read overload, and writeTo also writes it as a long, so sizes beyond
        // the int range keep their full value.
        this.lSize = _is.read(lSize, 3, false);
        this.sThumbUrl = _is.readString(4, false);
        this.sUrl = _is.readString(5, false);
        this.sPreviewThumbUrl = _is.readString(6, false);
        this.ppdir_key = _is.readString(7, false);
        this.pdir_key = _is.readString(8, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != sFileID)
        {
            _os.write(sFileID, 0);
        }
        if (null != sFileName)
        {
            _os.write(sFileName, 1);
        }
        _os.write(iCreateTime, 2);
        _os.write(lSize, 3);
        if (null != sThumbUrl)
        {
            _os.write(sThumbUrl, 4);
        }
        if (null != sUrl)
        {
            _os.write(sUrl, 5);
        }
        if (null != sPreviewThumbUrl)
        {
            _os.write(sPreviewThumbUrl, 6);
        }
        if (null != ppdir_key)
        {
            _os.write(ppdir_key, 7);
        }
        if (null != pdir_key)
        {
            _os.write(pdir_key, 8);
        }
    }

}
