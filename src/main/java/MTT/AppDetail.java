package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用详情结构
 */
public final class AppDetail extends JceStruct implements Cloneable
{
    /**
     * The numbers passed next to each field in readFrom and writeTo pair fields between the two
     * methods. Declaration order does not matter, so a new field needs the same unused number in
     * both methods.
     */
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
     * Strings start as "" so writeTo includes them. The lists, the map and sIconQ8484 stay null,
     * so writeTo leaves them out until they are assigned.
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
        // These three and bIsForceToUpdate start as true rather than Java's default false.
        // readFrom passes that current value into its call for each of them.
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
     * Fields are read with the numbers 0 to 65 in ascending order. Each number must equal the one
     * writeTo uses for the same field.
     */
    @Override
    public void readFrom(d _is)
    {
        // iAppId takes number 0 although sName is declared first. Primitive reads pass the field's
        // current value as the first argument, while string reads pass only the number.
        this.iAppId = _is.ʻ(this.iAppId, 0, false);
        this.sName = _is.ʻ(1, false);
        this.sIcon1 = _is.ʻ(2, false);
        this.sIcon2 = _is.ʻ(3, false);
        this.fScore = _is.ʻ(this.fScore, 4, false);
        this.iUsedNum = _is.ʻ(this.iUsedNum, 5, false);
        this.sSysver = _is.ʻ(6, false);
        this.sType = _is.ʻ(7, false);
        this.sSubmitTime = _is.ʻ(8, false);
        this.sSize = _is.ʻ(9, false);
        this.sAuthor = _is.ʻ(10, false);

        // Each static cache is built on the first readFrom and then shared by every instance. It
        // holds one sample element, "" or 0, matching the field's element type. Changing a field's
        // element type means changing its cache too.
        if (null == AppDetail.cache_vImages)
        {
            AppDetail.cache_vImages = new ArrayList<String>();
            AppDetail.cache_vImages.add("");
        }
        // The cast is unchecked. The declared field type must stay in line with the cache passed
        // in.
        this.vImages = (java.util.ArrayList<String>) _is.ʻ_2(AppDetail.cache_vImages, 11, false);
        this.sURL = _is.ʻ(12, false);
        this.sDetail = _is.ʻ(13, false);
        this.sVersion = _is.ʻ(14, false);
        this.sMicroBlog = _is.ʻ(15, false);
        this.iPri = _is.ʻ(this.iPri, 16, false);
        if (null == AppDetail.cache_vTags)
        {
            AppDetail.cache_vTags = new ArrayList<String>();
            AppDetail.cache_vTags.add("");
        }
        this.vTags = (java.util.ArrayList<String>) _is.ʻ_2(AppDetail.cache_vTags, 17, false);
        if (null == AppDetail.cache_vQuaGroup)
        {
            AppDetail.cache_vQuaGroup = new ArrayList<Integer>();
            AppDetail.cache_vQuaGroup.add(0);
        }
        this.vQuaGroup = (java.util.ArrayList<Integer>) _is.ʻ_2(AppDetail.cache_vQuaGroup, 18, false);
        this.iExactMatch = _is.ʻ(this.iExactMatch, 19, false);
        this.iAppType = _is.ʻ(this.iAppType, 20, false);
        this.sPackageName = _is.ʻ(21, false);
        // Numbers 22 to 24 are used by neither readFrom nor writeTo in this class.
        this.iCustomerFlag = _is.ʻ(this.iCustomerFlag, 25, false);
        this.iCustomerAppId = _is.ʻ(this.iCustomerAppId, 26, false);
        this.sCustomerAppKey = _is.ʻ(27, false);
        this.sCustomerAppSecret = _is.ʻ(28, false);
        this.sIconA9090 = _is.ʻ(29, false);
        this.sIconI6870 = _is.ʻ(30, false);
        this.sIconI4545 = _is.ʻ(31, false);
        this.sIconI136140 = _is.ʻ(32, false);
        this.iQuaGroupId = _is.ʻ(this.iQuaGroupId, 33, false);
        this.sIconQ8484 = _is.ʻ(34, false);
        this.sVersionCode = _is.ʻ(35, false);
        this.iStateFlag = _is.ʻ(this.iStateFlag, 36, false);
        this.iIsTransfer = _is.ʻ(this.iIsTransfer, 37, false);
        this.iCheckType = _is.ʻ(this.iCheckType, 38, false);
        this.sCheckListKey = _is.ʻ(39, false);
        this.iAppSubType = _is.ʻ(this.iAppSubType, 40, false);
        this.iRelatedAppId = _is.ʻ(this.iRelatedAppId, 41, false);
        this.lStateStartTime = _is.ʻ(this.lStateStartTime, 42, false);
        this.lStateEndTime = _is.ʻ(this.lStateEndTime, 43, false);
        this.isFixMicroBlog = _is.ʻ(this.isFixMicroBlog, 44, false);
        this.isDisplayInStartPage = _is.ʻ(this.isDisplayInStartPage, 45, false);
        this.isRecommended = _is.ʻ(this.isRecommended, 46, false);
        this.sGroupType = _is.ʻ(47, false);
        this.sTagType = _is.ʻ(48, false);
        this.sIcon_tile320 = _is.ʻ(49, false);
        this.sIcon_tile480 = _is.ʻ(50, false);
        this.sIcon_tile640 = _is.ʻ(51, false);
        this.sRawUrl = _is.ʻ(52, false);
        this.isFixOrder = _is.ʻ(this.isFixOrder, 53, false);

        // The map cache holds a single 0 to 0 entry, matching the Integer key and value types of
        // mSortFactor.
        if (null == AppDetail.cache_mSortFactor)
        {
            AppDetail.cache_mSortFactor = new HashMap<Integer, Integer>();
            AppDetail.cache_mSortFactor.put(0, 0);
        }
        this.mSortFactor = (java.util.Map<Integer, Integer>) _is.ʻ_2(AppDetail.cache_mSortFactor, 54, false);

        if (null == AppDetail.cache_vSubTypeIds)
        {
            AppDetail.cache_vSubTypeIds = new ArrayList<Integer>();
            AppDetail.cache_vSubTypeIds.add(0);
        }
        this.vSubTypeIds = (java.util.ArrayList<Integer>) _is.ʻ_2(AppDetail.cache_vSubTypeIds, 55, false);
        this.bIsForceToUpdate = _is.ʻ(this.bIsForceToUpdate, 56, false);

        if (null == AppDetail.cache_vResolutionType)
        {
            AppDetail.cache_vResolutionType = new ArrayList<Integer>();
            AppDetail.cache_vResolutionType.add(0);
        }
        this.vResolutionType = (java.util.ArrayList<Integer>) _is.ʻ_2(AppDetail.cache_vResolutionType, 57, false);
        this.iUpdateTime = _is.ʻ(this.iUpdateTime, 58, false);
        this.iAddTimes = _is.ʻ(this.iAddTimes, 59, false);
        this.sIconI112112 = _is.ʻ(60, false);
        this.sIconI5656 = _is.ʻ(61, false);
        this.sIconI182260 = _is.ʻ(62, false);
        this.sSaveUrl = _is.ʻ(63, false);
        this.sSdkVersion = _is.ʻ(64, false);
        this.sInnerName = _is.ʻ(65, false);
    }

    /**
     * These caches are not final and start null; readFrom creates each one once.
     */
    static java.util.ArrayList<String> cache_vImages;
    static java.util.ArrayList<String> cache_vTags;
    static java.util.ArrayList<Integer> cache_vQuaGroup;
    static java.util.Map<Integer, Integer> cache_mSortFactor;
    static java.util.ArrayList<Integer> cache_vSubTypeIds;
    static java.util.ArrayList<Integer> cache_vResolutionType;

    /**
     * Primitives and booleans are always written. References are written only when non-null, so a
     * null field is left out rather than written empty.
     */
    @Override
    public void writeTo(e _os)
    {
        _os.ʻ(this.iAppId, 0);
        if (null != this.sName)
        {
            _os.ʻ(this.sName, 1);
        }
        if (null != this.sIcon1)
        {
            _os.ʻ(this.sIcon1, 2);
        }
        if (null != this.sIcon2)
        {
            _os.ʻ(this.sIcon2, 3);
        }
        _os.ʻ(this.fScore, 4);
        _os.ʻ(this.iUsedNum, 5);
        if (null != this.sSysver)
        {
            _os.ʻ(this.sSysver, 6);
        }
        if (null != this.sType)
        {
            _os.ʻ(this.sType, 7);
        }
        if (null != this.sSubmitTime)
        {
            _os.ʻ(this.sSubmitTime, 8);
        }
        if (null != this.sSize)
        {
            _os.ʻ(this.sSize, 9);
        }
        if (null != this.sAuthor)
        {
            _os.ʻ(this.sAuthor, 10);
        }
        if (null != this.vImages)
        {
            _os.ʻ(this.vImages, 11);
        }
        if (null != this.sURL)
        {
            _os.ʻ(this.sURL, 12);
        }
        if (null != this.sDetail)
        {
            _os.ʻ(this.sDetail, 13);
        }
        if (null != this.sVersion)
        {
            _os.ʻ(this.sVersion, 14);
        }
        if (null != this.sMicroBlog)
        {
            _os.ʻ(this.sMicroBlog, 15);
        }
        _os.ʻ(this.iPri, 16);
        if (null != this.vTags)
        {
            _os.ʻ(this.vTags, 17);
        }
        if (null != this.vQuaGroup)
        {
            _os.ʻ(this.vQuaGroup, 18);
        }
        _os.ʻ(this.iExactMatch, 19);
        _os.ʻ(this.iAppType, 20);
        if (null != this.sPackageName)
        {
            _os.ʻ(this.sPackageName, 21);
        }
        // The gap from 21 to 25 matches readFrom; numbers 22 to 24 are unused here as well.
        _os.ʻ(this.iCustomerFlag, 25);
        _os.ʻ(this.iCustomerAppId, 26);
        if (null != this.sCustomerAppKey)
        {
            _os.ʻ(this.sCustomerAppKey, 27);
        }
        if (null != this.sCustomerAppSecret)
        {
            _os.ʻ(this.sCustomerAppSecret, 28);
        }
        if (null != this.sIconA9090)
        {
            _os.ʻ(this.sIconA9090, 29);
        }
        if (null != this.sIconI6870)
        {
            _os.ʻ(this.sIconI6870, 30);
        }
        if (null != this.sIconI4545)
        {
            _os.ʻ(this.sIconI4545, 31);
        }
        if (null != this.sIconI136140)
        {
            _os.ʻ(this.sIconI136140, 32);
        }
        _os.ʻ(this.iQuaGroupId, 33);
        if (null != this.sIconQ8484)
        {
            _os.ʻ(this.sIconQ8484, 34);
        }
        if (null != this.sVersionCode)
        {
            _os.ʻ(this.sVersionCode, 35);
        }
        _os.ʻ(this.iStateFlag, 36);
        _os.ʻ(this.iIsTransfer, 37);
        _os.ʻ(this.iCheckType, 38);
        if (null != this.sCheckListKey)
        {
            _os.ʻ(this.sCheckListKey, 39);
        }
        _os.ʻ(this.iAppSubType, 40);
        _os.ʻ(this.iRelatedAppId, 41);
        // Both times are long and use numbers 42 and 43, the same as in readFrom.
        _os.ʻ(this.lStateStartTime, 42);
        _os.ʻ(this.lStateEndTime, 43);
        _os.ʻ(this.isFixMicroBlog, 44);
        _os.ʻ(this.isDisplayInStartPage, 45);
        _os.ʻ(this.isRecommended, 46);
        if (null != this.sGroupType)
        {
            _os.ʻ(this.sGroupType, 47);
        }
        if (null != this.sTagType)
        {
            _os.ʻ(this.sTagType, 48);
        }
        if (null != this.sIcon_tile320)
        {
            _os.ʻ(this.sIcon_tile320, 49);
        }
        if (null != this.sIcon_tile480)
        {
            _os.ʻ(this.sIcon_tile480, 50);
        }
        if (null != this.sIcon_tile640)
        {
            _os.ʻ(this.sIcon_tile640, 51);
        }
        if (null != this.sRawUrl)
        {
            _os.ʻ(this.sRawUrl, 52);
        }
        _os.ʻ(this.isFixOrder, 53);
        if (null != this.mSortFactor)
        {
            _os.ʻ(this.mSortFactor, 54);
        }
        if (null != this.vSubTypeIds)
        {
            _os.ʻ(this.vSubTypeIds, 55);
        }
        _os.ʻ(this.bIsForceToUpdate, 56);
        if (null != this.vResolutionType)
        {
            _os.ʻ(this.vResolutionType, 57);
        }
        _os.ʻ(this.iUpdateTime, 58);
        _os.ʻ(this.iAddTimes, 59);
        if (null != this.sIconI112112)
        {
            _os.ʻ(this.sIconI112112, 60);
        }
        if (null != this.sIconI5656)
        {
            _os.ʻ(this.sIconI5656, 61);
        }
        if (null != this.sIconI182260)
        {
            _os.ʻ(this.sIconI182260, 62);
        }
        if (null != this.sSaveUrl)
        {
            _os.ʻ(this.sSaveUrl, 63);
        }
        if (null != this.sSdkVersion)
        {
            _os.ʻ(this.sSdkVersion, 64);
        }
        if (null != this.sInnerName)
        {
            _os.ʻ(this.sInnerName, 65);
        }
    }
}
