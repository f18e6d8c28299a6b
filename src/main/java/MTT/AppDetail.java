/*
 * Holds one application's detail record as a JCE struct and converts it to and from the tagged
 * binary format of com.taf streams. The constructor fills most string fields with "" and starts
 * four boolean flags at true. readFrom then overwrites each field from its numbered tag, and
 * writeTo emits the same tags in the same ascending order. The two methods must agree on every tag
 * number, because the tag is the only link between a field and its bytes. Six static prototype
 * collections, shared by every instance and created on the first read, show the input stream which
 * element types to decode for the list and map fields.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用详情结构
 */
public final class AppDetail extends JceStruct implements Cloneable
{
    public String sName;

    public int iAppId;

    public String sIcon1;

    public String sIcon2;

    public float fScore;

    public int iUsedNum;

    public String sSysver;

    public String sType;

    public String sSubmitTime;

    public String sSize;

    public String sAuthor;

    /**
     * The constructor leaves this null, so writeTo omits tag 11 until a list is assigned.
     */
    public java.util.ArrayList<String> vImages;

    public String sURL;

    public String sDetail;

    public String sVersion;

    public String sMicroBlog;

    public int iPri;

    public java.util.ArrayList<String> vTags;

    public java.util.ArrayList<Integer> vQuaGroup;

    public int iExactMatch;

    public int iAppType;

    public String sPackageName;

    public int iCustomerFlag;

    public int iCustomerAppId;

    public String sCustomerAppKey;

    public String sCustomerAppSecret;

    public String sIconA9090;

    public String sIconI6870;

    public String sIconI4545;

    public String sIconI136140;

    public int iQuaGroupId;

    /**
     * Unlike the other string fields, the constructor never assigns this one, so on a fresh
     * instance it is null and writeTo writes no tag 34.
     */
    public String sIconQ8484;

    public String sVersionCode;

    public int iStateFlag;

    public int iIsTransfer;

    public int iCheckType;

    public String sCheckListKey;

    public int iAppSubType;

    public int iRelatedAppId;

    public long lStateStartTime;

    public long lStateEndTime;

    public int isFixMicroBlog;

    public boolean isDisplayInStartPage;

    public boolean isRecommended;

    public String sGroupType;

    public String sTagType;

    public String sIcon_tile320;

    public String sIcon_tile480;

    public String sIcon_tile640;

    public String sRawUrl;

    public boolean isFixOrder;

    /**
     * Integer-to-integer map carried at tag 54. Like every collection field here, it starts null.
     */
    public java.util.Map<Integer, Integer> mSortFactor;

    public java.util.ArrayList<Integer> vSubTypeIds;

    public boolean bIsForceToUpdate;

    public java.util.ArrayList<Integer> vResolutionType;

    public int iUpdateTime;

    public int iAddTimes;

    public String sIconI112112;

    public String sIconI5656;

    public String sIconI182260;

    public String sSaveUrl;

    public String sSdkVersion;

    public String sInnerName;

    /**
     * Gives string fields "" rather than null so that writeTo includes them, and starts
     * isDisplayInStartPage, isRecommended, isFixOrder and bIsForceToUpdate at true. Numeric fields
     * keep Java's zero defaults, and vImages, vTags, vQuaGroup, mSortFactor, vSubTypeIds and
     * vResolutionType stay null.
     */
    public AppDetail()
    {
        this.sName = "";
        this.iAppId = 0;
        this.sIcon1 = "";
        this.sIcon2 = "";
        this.fScore = 0f;
        this.iUsedNum = 0;
        this.sSysver = "";
        this.sType = "";
        this.sSubmitTime = "";
        this.sSize = "";
        this.sAuthor = "";
        this.sURL = "";
        this.sDetail = "";
        this.sVersion = "";
        this.sMicroBlog = "";
        this.sPackageName = "";
        this.sCustomerAppKey = "";
        this.sCustomerAppSecret = "";
        this.sIconA9090 = "";
        this.sIconI6870 = "";
        this.sIconI4545 = "";
        this.sIconI136140 = "";
        this.sVersionCode = "";
        this.sCheckListKey = "";
        this.isDisplayInStartPage = true;
        this.isRecommended = true;
        this.sGroupType = "";
        this.sTagType = "";
        this.sIcon_tile320 = "";
        this.sIcon_tile480 = "";
        this.sIcon_tile640 = "";
        this.sRawUrl = "";
        this.isFixOrder = true;
        this.bIsForceToUpdate = true;
        this.sIconI112112 = "";
        this.sIconI5656 = "";
        this.sIconI182260 = "";
        this.sSaveUrl = "";
        this.sSdkVersion = "";
        this.sInnerName = "";
    }

    /**
     * Fills the fields by tag in ascending tag order, which is not the declaration order: iAppId
     * at tag 0 is read before sName at tag 1. Every read passes false, so no tag is required. Each
     * primitive read passes the field's current value as the fallback, so an absent tag keeps a
     * constructor default such as isFixOrder = true.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.iAppId = _is.read(this.iAppId, 0, false);
        this.sName = _is.readString(1, false);
        this.sIcon1 = _is.readString(2, false);
        this.sIcon2 = _is.readString(3, false);
        this.fScore = _is.read(this.fScore, 4, false);
        this.iUsedNum = _is.read(this.iUsedNum, 5, false);
        this.sSysver = _is.readString(6, false);
        this.sType = _is.readString(7, false);
        this.sSubmitTime = _is.readString(8, false);
        this.sSize = _is.readString(9, false);
        this.sAuthor = _is.readString(10, false);

        // Builds the shared prototype on first use. Its single "" element gives the stream a
        // String element type to decode against.
        if (null == AppDetail.cache_vImages)
        {
            AppDetail.cache_vImages = new ArrayList<String>();
            AppDetail.cache_vImages.add("");
        }
        // The prototype, not this.vImages, is passed as the template, so the decoded list returned
        // by the stream replaces whatever the field held before.
        this.vImages = (java.util.ArrayList<String>) _is.read(AppDetail.cache_vImages, 11, false);
        this.sURL = _is.readString(12, false);
        this.sDetail = _is.readString(13, false);
        this.sVersion = _is.readString(14, false);
        this.sMicroBlog = _is.readString(15, false);
        this.iPri = _is.read(this.iPri, 16, false);
        if (null == AppDetail.cache_vTags)
        {
            AppDetail.cache_vTags = new ArrayList<String>();
            AppDetail.cache_vTags.add("");
        }
        this.vTags = (java.util.ArrayList<String>) _is.read(AppDetail.cache_vTags, 17, false);
        if (null == AppDetail.cache_vQuaGroup)
        {
            AppDetail.cache_vQuaGroup = new ArrayList<Integer>();
            AppDetail.cache_vQuaGroup.add(0);
        }
        this.vQuaGroup = (java.util.ArrayList<Integer>) _is.read(AppDetail.cache_vQuaGroup, 18, false);
        this.iExactMatch = _is.read(this.iExactMatch, 19, false);
        this.iAppType = _is.read(this.iAppType, 20, false);
        this.sPackageName = _is.readString(21, false);
        // Tag numbers jump from 21 to 25 here. writeTo uses the same 25, so the two methods stay
        // in step.
        this.iCustomerFlag = _is.read(this.iCustomerFlag, 25, false);
        this.iCustomerAppId = _is.read(this.iCustomerAppId, 26, false);
        this.sCustomerAppKey = _is.readString(27, false);
        this.sCustomerAppSecret = _is.readString(28, false);
        this.sIconA9090 = _is.readString(29, false);
        this.sIconI6870 = _is.readString(30, false);
        this.sIconI4545 = _is.readString(31, false);
        this.sIconI136140 = _is.readString(32, false);
        this.iQuaGroupId = _is.read(this.iQuaGroupId, 33, false);
        this.sIconQ8484 = _is.readString(34, false);
        this.sVersionCode = _is.readString(35, false);
        this.iStateFlag = _is.read(this.iStateFlag, 36, false);
        this.iIsTransfer = _is.read(this.iIsTransfer, 37, false);
        this.iCheckType = _is.read(this.iCheckType, 38, false);
        this.sCheckListKey = _is.readString(39, false);
        this.iAppSubType = _is.read(this.iAppSubType, 40, false);
        this.iRelatedAppId = _is.read(this.iRelatedAppId, 41, false);
        // Read through the long overload, matching the long values writeTo emits at tags 42 and
        // 43.
        this.lStateStartTime = _is.read(this.lStateStartTime, 42, false);
        this.lStateEndTime = _is.read(this.lStateEndTime, 43, false);
        this.isFixMicroBlog = _is.read(this.isFixMicroBlog, 44, false);
        this.isDisplayInStartPage = _is.read(this.isDisplayInStartPage, 45, false);
        this.isRecommended = _is.read(this.isRecommended, 46, false);
        this.sGroupType = _is.readString(47, false);
        this.sTagType = _is.readString(48, false);
        this.sIcon_tile320 = _is.readString(49, false);
        this.sIcon_tile480 = _is.readString(50, false);
        this.sIcon_tile640 = _is.readString(51, false);
        this.sRawUrl = _is.readString(52, false);
        this.isFixOrder = _is.read(this.isFixOrder, 53, false);

        // The single entry 0 -> 0 gives the stream Integer keys and Integer values to decode
        // against.
        if (null == AppDetail.cache_mSortFactor)
        {
            AppDetail.cache_mSortFactor = new HashMap<Integer, Integer>();
            AppDetail.cache_mSortFactor.put(0, 0);
        }
        this.mSortFactor = (java.util.Map<Integer, Integer>) _is.read(AppDetail.cache_mSortFactor, 54, false);

        if (null == AppDetail.cache_vSubTypeIds)
        {
            AppDetail.cache_vSubTypeIds = new ArrayList<Integer>();
            AppDetail.cache_vSubTypeIds.add(0);
        }
        this.vSubTypeIds = (java.util.ArrayList<Integer>) _is.read(AppDetail.cache_vSubTypeIds, 55, false);
        this.bIsForceToUpdate = _is.read(this.bIsForceToUpdate, 56, false);

        if (null == AppDetail.cache_vResolutionType)
        {
            AppDetail.cache_vResolutionType = new ArrayList<Integer>();
            AppDetail.cache_vResolutionType.add(0);
        }
        this.vResolutionType = (java.util.ArrayList<Integer>) _is.read(AppDetail.cache_vResolutionType, 57, false);
        this.iUpdateTime = _is.read(this.iUpdateTime, 58, false);
        this.iAddTimes = _is.read(this.iAddTimes, 59, false);
        this.sIconI112112 = _is.readString(60, false);
        this.sIconI5656 = _is.readString(61, false);
        this.sIconI182260 = _is.readString(62, false);
        this.sSaveUrl = _is.readString(63, false);
        this.sSdkVersion = _is.readString(64, false);
        this.sInnerName = _is.readString(65, false);
    }

    /**
     * Prototypes shared by all AppDetail instances. Each starts null, and readFrom creates it on
     * its first call; every later read reuses it.
     */
    static java.util.ArrayList<String> cache_vImages;
    static java.util.ArrayList<String> cache_vTags;
    static java.util.ArrayList<Integer> cache_vQuaGroup;
    static java.util.Map<Integer, Integer> cache_mSortFactor;
    static java.util.ArrayList<Integer> cache_vSubTypeIds;
    static java.util.ArrayList<Integer> cache_vResolutionType;

    /**
     * Writes primitive and boolean fields unconditionally and skips any null string, list or map.
     * The reader then falls back on its own default for a skipped tag. For a fresh new
     * AppDetail(), tag 0 carries iAppId 0 and tag 45 carries true, while tags 11 (vImages) and 34
     * (sIconQ8484) are left out. Tags go out in the same ascending order that readFrom consumes.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iAppId, 0);
        if (null != this.sName)
        {
            _os.write(this.sName, 1);
        }
        if (null != this.sIcon1)
        {
            _os.write(this.sIcon1, 2);
        }
        if (null != this.sIcon2)
        {
            _os.write(this.sIcon2, 3);
        }
        _os.write(this.fScore, 4);
        _os.write(this.iUsedNum, 5);
        if (null != this.sSysver)
        {
            _os.write(this.sSysver, 6);
        }
        if (null != this.sType)
        {
            _os.write(this.sType, 7);
        }
        if (null != this.sSubmitTime)
        {
            _os.write(this.sSubmitTime, 8);
        }
        if (null != this.sSize)
        {
            _os.write(this.sSize, 9);
        }
        if (null != this.sAuthor)
        {
            _os.write(this.sAuthor, 10);
        }
        if (null != this.vImages)
        {
            _os.write(this.vImages, 11);
        }
        if (null != this.sURL)
        {
            _os.write(this.sURL, 12);
        }
        if (null != this.sDetail)
        {
            _os.write(this.sDetail, 13);
        }
        if (null != this.sVersion)
        {
            _os.write(this.sVersion, 14);
        }
        if (null != this.sMicroBlog)
        {
            _os.write(this.sMicroBlog, 15);
        }
        _os.write(this.iPri, 16);
        if (null != this.vTags)
        {
            _os.write(this.vTags, 17);
        }
        if (null != this.vQuaGroup)
        {
            _os.write(this.vQuaGroup, 18);
        }
        _os.write(this.iExactMatch, 19);
        _os.write(this.iAppType, 20);
        if (null != this.sPackageName)
        {
            _os.write(this.sPackageName, 21);
        }
        // Tags 22 to 24 are skipped on write just as on read.
        _os.write(this.iCustomerFlag, 25);
        _os.write(this.iCustomerAppId, 26);
        if (null != this.sCustomerAppKey)
        {
            _os.write(this.sCustomerAppKey, 27);
        }
        if (null != this.sCustomerAppSecret)
        {
            _os.write(this.sCustomerAppSecret, 28);
        }
        if (null != this.sIconA9090)
        {
            _os.write(this.sIconA9090, 29);
        }
        if (null != this.sIconI6870)
        {
            _os.write(this.sIconI6870, 30);
        }
        if (null != this.sIconI4545)
        {
            _os.write(this.sIconI4545, 31);
        }
        if (null != this.sIconI136140)
        {
            _os.write(this.sIconI136140, 32);
        }
        _os.write(this.iQuaGroupId, 33);
        if (null != this.sIconQ8484)
        {
            _os.write(this.sIconQ8484, 34);
        }
        if (null != this.sVersionCode)
        {
            _os.write(this.sVersionCode, 35);
        }
        _os.write(this.iStateFlag, 36);
        _os.write(this.iIsTransfer, 37);
        _os.write(this.iCheckType, 38);
        if (null != this.sCheckListKey)
        {
            _os.write(this.sCheckListKey, 39);
        }
        _os.write(this.iAppSubType, 40);
        _os.write(this.iRelatedAppId, 41);
        _os.write(this.lStateStartTime, 42);
        _os.write(this.lStateEndTime, 43);
        _os.write(this.isFixMicroBlog, 44);
        _os.write(this.isDisplayInStartPage, 45);
        _os.write(this.isRecommended, 46);
        if (null != this.sGroupType)
        {
            _os.write(this.sGroupType, 47);
        }
        if (null != this.sTagType)
        {
            _os.write(this.sTagType, 48);
        }
        if (null != this.sIcon_tile320)
        {
            _os.write(this.sIcon_tile320, 49);
        }
        if (null != this.sIcon_tile480)
        {
            _os.write(this.sIcon_tile480, 50);
        }
        if (null != this.sIcon_tile640)
        {
            _os.write(this.sIcon_tile640, 51);
        }
        if (null != this.sRawUrl)
        {
            _os.write(this.sRawUrl, 52);
        }
        _os.write(this.isFixOrder, 53);
        // Only a null map is left out, so an empty map still produces tag 54 and a null one does
        // not.
        if (null != this.mSortFactor)
        {
            _os.write(this.mSortFactor, 54);
        }
        if (null != this.vSubTypeIds)
        {
            _os.write(this.vSubTypeIds, 55);
        }
        _os.write(this.bIsForceToUpdate, 56);
        if (null != this.vResolutionType)
        {
            _os.write(this.vResolutionType, 57);
        }
        _os.write(this.iUpdateTime, 58);
        _os.write(this.iAddTimes, 59);
        if (null != this.sIconI112112)
        {
            _os.write(this.sIconI112112, 60);
        }
        if (null != this.sIconI5656)
        {
            _os.write(this.sIconI5656, 61);
        }
        if (null != this.sIconI182260)
        {
            _os.write(this.sIconI182260, 62);
        }
        if (null != this.sSaveUrl)
        {
            _os.write(this.sSaveUrl, 63);
        }
        if (null != this.sSdkVersion)
        {
            _os.write(this.sSdkVersion, 64);
        }
        // Tag 65 is the highest tag used, and both readFrom and writeTo end on it.
        if (null != this.sInnerName)
        {
            _os.write(this.sInnerName, 65);
        }
    }
}
