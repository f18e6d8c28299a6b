/*
 * Message payload struct with nineteen fields at tags 0 to 18, mixing strings, byte arrays, bytes,
 * ints and a nested AppStyleInfo, and translating them to and from com.taf tagged streams. Its
 * prototypes are built in a static initializer rather than on the first read, so they exist before
 * any readFrom runs. The constructor gives the string fields "" and cExpansionMode the value 1,
 * and readFrom and writeTo keep the same tag numbers.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 应用消息内容格式
 */
public final class AppMsg extends JceStruct
{

    public String sIconText;

    public String sParam4App;

    public byte[] vMsgData;

    public String sShowText;

    public String sNotifyUrl;

    public String sNotifyTitle;

    public byte cOpenType;

    public byte cMsgFlag;

    public String sMultiMsgUrl;

    public int ePicType;

    public byte[] vPicInfo;

    public int iTopShow;

    public byte cExpansionMode;

    public String sImageUrl;

    public String sIconUrl;

    public int eBubbleBusName;

    public int iAppId;

    public int eFeedsBubbleType;

    public AppStyleInfo stAppStyleInfo;

    /**
     * The other byte fields start at 0. vMsgData, vPicInfo and stAppStyleInfo stay null, so a
     * fresh message omits tags 2, 10 and 18 on write.
     */
    public AppMsg()
    {
        this.sIconText = "";
        this.sParam4App = "";
        this.sShowText = "";
        this.sNotifyUrl = "";
        this.sNotifyTitle = "";
        this.sMultiMsgUrl = "";
        this.cExpansionMode = (byte)1;
        this.sImageUrl = "";
        this.sIconUrl = "";

    }

    /**
     * Byte and int fields pass their current value as the fallback, so an absent tag 12 keeps the
     * cExpansionMode of 1 set by the constructor.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sIconText = _is.readString(0, false);
        this.sParam4App = _is.readString(1, false);
        // The static one-byte array is only the type template for the byte[] at tag 2. The decoded
        // array is what lands in the field.
        this.vMsgData = _is.read(cache_vMsgData, 2, false);
        this.sShowText = _is.readString(3, false);
        this.sNotifyUrl = _is.readString(4, false);
        this.sNotifyTitle = _is.readString(5, false);
        this.cOpenType = _is.read(this.cOpenType, 6, false);
        this.cMsgFlag = _is.read(this.cMsgFlag, 7, false);
        this.sMultiMsgUrl = _is.readString(8, false);
        this.ePicType = _is.read(this.ePicType, 9, false);
        this.vPicInfo = _is.read(cache_vPicInfo, 10, false);
        this.iTopShow = _is.read(this.iTopShow, 11, false);
        this.cExpansionMode = _is.read(this.cExpansionMode, 12, false);
        this.sImageUrl = _is.readString(13, false);
        this.sIconUrl = _is.readString(14, false);
        this.eBubbleBusName = _is.read(this.eBubbleBusName, 15, false);
        this.iAppId = _is.read(this.iAppId, 16, false);
        this.eFeedsBubbleType = _is.read(this.eFeedsBubbleType, 17, false);
        // The nested struct is decoded against the shared AppStyleInfo prototype built in the
        // static block.
        this.stAppStyleInfo = (AppStyleInfo) _is.read(cache_stAppStyleInfo, 18, false);
    }

    static int cache_eBubbleBusName;
    static int cache_eFeedsBubbleType;
    static int cache_ePicType;
    static byte[] cache_vMsgData;
    static byte[] cache_vPicInfo;
    static AppStyleInfo cache_stAppStyleInfo;

    /**
     * Runs once when the class loads, so every readFrom finds the byte[] and AppStyleInfo
     * prototypes already in place.
     */
    static
    {
        cache_vMsgData = new byte[1];
        cache_vMsgData[0] = 0;
        cache_vPicInfo = new byte[1];
        cache_vPicInfo[0] = 0;
        cache_stAppStyleInfo = new AppStyleInfo();
    }

    /**
     * Byte and int fields are written every time; a fresh message, for example, still writes
     * cExpansionMode 1 at tag 12. Null strings, null arrays and a null nested struct are skipped.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sIconText)
        {
            _os.write(this.sIconText, 0);
        }
        if (null != this.sParam4App)
        {
            _os.write(this.sParam4App, 1);
        }
        if (null != this.vMsgData)
        {
            _os.write(this.vMsgData, 2);
        }
        if (null != this.sShowText)
        {
            _os.write(this.sShowText, 3);
        }
        if (null != this.sNotifyUrl)
        {
            _os.write(this.sNotifyUrl, 4);
        }
        if (null != this.sNotifyTitle)
        {
            _os.write(this.sNotifyTitle, 5);
        }
        _os.write(this.cOpenType, 6);
        _os.write(this.cMsgFlag, 7);
        if (null != this.sMultiMsgUrl)
        {
            _os.write(this.sMultiMsgUrl, 8);
        }
        _os.write(this.ePicType, 9);
        if (null != this.vPicInfo)
        {
            _os.write(this.vPicInfo, 10);
        }
        _os.write(this.iTopShow, 11);
        _os.write(this.cExpansionMode, 12);
        if (null != this.sImageUrl)
        {
            _os.write(this.sImageUrl, 13);
        }
        if (null != this.sIconUrl)
        {
            _os.write(this.sIconUrl, 14);
        }
        _os.write(this.eBubbleBusName, 15);
        _os.write(this.iAppId, 16);
        _os.write(this.eFeedsBubbleType, 17);
        if (null != this.stAppStyleInfo)
        {
            _os.write(this.stAppStyleInfo, 18);
        }
    }

}
