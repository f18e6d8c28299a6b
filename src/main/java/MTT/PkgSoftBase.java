/*
 * Describes one app package record with 31 fields and encodes them as JCE tags 0 through 30, every
 * one optional when read. readFrom decodes the tags in ascending order into the fields, and
 * writeTo emits them in the same order. writeTo skips reference fields that are null but always
 * writes the numeric and boolean ones. The static caches are used only in readFrom, where they
 * tell the stream what array or list type to build for those tags. PkgUpdateInfo embeds this
 * struct through its own cache.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.ArrayList;

public final class PkgSoftBase extends JceStruct
{
    /**
     * Type prototypes for the byte-array tags 12, 28, 29 and 30. Each is a one-element array built
     * once in the static block below.
     */
    static byte cache_recommendData[];
    /**
     * Prototype for tag 18: a one-item String list, whose item shows the stream the element type
     * of the list to decode.
     */
    static ArrayList<String> cache_vBackupUrl;
    static byte cache_sStatisticsInfo[];
    static byte cache_sDebugInfo[];
    static byte cache_sReportExtend[];
    public String apurl;
    public String backupUrl;
    public String bannerUrl;
    public String channelId;
    public String competition;
    public String downloadUrl;
    public String editorIntro;
    public String logoUrl;
    public String name;
    public String packageName;
    public String recommendInfo;
    public String signatureMd5;
    public String subscribeUrl;
    public String versionName;
    public long appId;
    public long downloadCount;
    public long fileSize;
    public boolean hasGift;
    public boolean mCreateFromLocal;
    public byte recommendData[];
    public byte sDebugInfo[];
    public byte sReportExtend[];
    public byte sStatisticsInfo[];
    public double score;
    public int apkPublishTime;
    public int apkType;
    public int iReportFlag;
    public int priority;
    public int subscribeFlag;
    public int versionCode;
    public ArrayList<String> vBackupUrl;

    /**
     * Fills the prototypes at class load, so they are ready before any readFrom. The single zero
     * byte and the empty string only give each prototype one element of the right type.
     */
    static 
    {
        cache_recommendData = (new byte[1]);
        cache_recommendData[0] = 0;
        cache_vBackupUrl = new ArrayList<String>();
        cache_vBackupUrl.add("");
        cache_sStatisticsInfo = (new byte[1]);
        cache_sStatisticsInfo[0] = 0;
        cache_sDebugInfo = (new byte[1]);
        cache_sDebugInfo[0] = 0;
        cache_sReportExtend = (new byte[1]);
        cache_sReportExtend[0] = 0;
    }

    /**
     * Only the 14 String fields get empty defaults. Numbers stay zero, booleans stay false, and
     * the arrays and the list stay null, so a fresh object writes none of tags 12, 18, 28, 29 or
     * 30.
     */
    public PkgSoftBase()
    {
        packageName = "";
        name = "";
        logoUrl = "";
        downloadUrl = "";
        versionName = "";
        signatureMd5 = "";
        channelId = "";
        apurl = "";
        backupUrl = "";
        editorIntro = "";
        competition = "";
        recommendInfo = "";
        bannerUrl = "";
        subscribeUrl = "";
    }

    /**
     * Parameters follow tag order 0 to 30, not the field declaration order, so each argument
     * position matches its wire tag.
     */
    public PkgSoftBase(String packageName, String name, String logoUrl, long fileSize, long downloadCount, double score, String downloadUrl, int versionCode, int apkPublishTime, 
            String versionName, String signatureMd5, String channelId, byte recommendData[], String apurl, long appId, boolean hasGift, String backupUrl, 
            int apkType, ArrayList<String> vBackupUrl, String editorIntro, String competition, int priority, String recommendInfo, String bannerUrl, 
            boolean mCreateFromLocal, int subscribeFlag, String subscribeUrl, int iReportFlag, byte sStatisticsInfo[], byte sDebugInfo[], byte sReportExtend[])
    {
        this.packageName = "";
        this.name = "";
        this.logoUrl = "";
        this.downloadUrl = "";
        this.versionName = "";
        this.signatureMd5 = "";
        this.channelId = "";
        this.apurl = "";
        this.backupUrl = "";
        this.editorIntro = "";
        this.competition = "";
        this.recommendInfo = "";
        this.bannerUrl = "";
        this.subscribeUrl = "";
        // From here the arguments overwrite the defaults. Null strings are kept as null, and the
        // arrays and the list are stored by reference, so later changes made by the caller show
        // through.
        this.packageName = packageName;
        this.name = name;
        this.logoUrl = logoUrl;
        this.fileSize = fileSize;
        this.downloadCount = downloadCount;
        this.score = score;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.apkPublishTime = apkPublishTime;
        this.versionName = versionName;
        this.signatureMd5 = signatureMd5;
        this.channelId = channelId;
        this.recommendData = recommendData;
        this.apurl = apurl;
        this.appId = appId;
        this.hasGift = hasGift;
        this.backupUrl = backupUrl;
        this.apkType = apkType;
        this.vBackupUrl = vBackupUrl;
        this.editorIntro = editorIntro;
        this.competition = competition;
        this.priority = priority;
        this.recommendInfo = recommendInfo;
        this.bannerUrl = bannerUrl;
        this.mCreateFromLocal = mCreateFromLocal;
        this.subscribeFlag = subscribeFlag;
        this.subscribeUrl = subscribeUrl;
        this.iReportFlag = iReportFlag;
        this.sStatisticsInfo = sStatisticsInfo;
        this.sDebugInfo = sDebugInfo;
        this.sReportExtend = sReportExtend;
    }

    @Override
    public void readFrom(JceInputStream input)
    {
        packageName = input.readString(0, false);
        name = input.readString(1, false);
        logoUrl = input.readString(2, false);
        // For primitive tags the field's current value goes in as the default returned when the
        // tag is absent, so an absent fileSize keeps whatever the object held before.
        fileSize = input.read(fileSize, 3, false);
        downloadCount = input.read(downloadCount, 4, false);
        score = input.read(score, 5, false);
        downloadUrl = input.readString(6, false);
        versionCode = input.read(versionCode, 7, false);
        apkPublishTime = input.read(apkPublishTime, 8, false);
        versionName = input.readString(9, false);
        signatureMd5 = input.readString(10, false);
        channelId = input.readString(11, false);
        // Array and list tags are decoded against the static prototypes rather than the current
        // field value.
        recommendData = input.read(cache_recommendData, 12, false);
        apurl = input.readString(13, false);
        appId = input.read(appId, 14, false);
        hasGift = input.read(hasGift, 15, false);
        backupUrl = input.readString(16, false);
        apkType = input.read(apkType, 17, false);
        // The cast is unchecked. The element type comes from the String in cache_vBackupUrl.
        vBackupUrl = (ArrayList<String>)input.read(cache_vBackupUrl, 18, false);
        editorIntro = input.readString(19, false);
        competition = input.readString(20, false);
        priority = input.read(priority, 21, false);
        recommendInfo = input.readString(22, false);
        bannerUrl = input.readString(23, false);
        mCreateFromLocal = input.read(mCreateFromLocal, 24, false);
        subscribeFlag = input.read(subscribeFlag, 25, false);
        subscribeUrl = input.readString(26, false);
        iReportFlag = input.read(iReportFlag, 27, false);
        sStatisticsInfo = input.read(cache_sStatisticsInfo, 28, false);
        sDebugInfo = input.read(cache_sDebugInfo, 29, false);
        sReportExtend = input.read(cache_sReportExtend, 30, false);
    }

    /**
     * Tags must stay identical to those in readFrom. Renumbering one breaks decoding of data
     * written by the other side.
     */
    @Override
    public void writeTo(JceOutputStream output)
    {
        if(packageName != null)
            output.write(packageName, 0);
        if(name != null)
            output.write(name, 1);
        if(logoUrl != null)
            output.write(logoUrl, 2);
        // fileSize, downloadCount and score are primitives, so they are always written, zero
        // included.
        output.write(fileSize, 3);
        output.write(downloadCount, 4);
        output.write(score, 5);
        if(downloadUrl != null)
            output.write(downloadUrl, 6);
        output.write(versionCode, 7);
        output.write(apkPublishTime, 8);
        if(versionName != null)
            output.write(versionName, 9);
        if(signatureMd5 != null)
            output.write(signatureMd5, 10);
        if(channelId != null)
            output.write(channelId, 11);
        // Null arrays are skipped, and the tag is simply missing from the output.
        if(recommendData != null)
            output.write(recommendData, 12);
        if(apurl != null)
            output.write(apurl, 13);
        output.write(appId, 14);
        output.write(hasGift, 15);
        if(backupUrl != null)
            output.write(backupUrl, 16);
        output.write(apkType, 17);
        if(vBackupUrl != null)
            output.write(vBackupUrl, 18);
        if(editorIntro != null)
            output.write(editorIntro, 19);
        if(competition != null)
            output.write(competition, 20);
        output.write(priority, 21);
        if(recommendInfo != null)
            output.write(recommendInfo, 22);
        if(bannerUrl != null)
            output.write(bannerUrl, 23);
        // Booleans such as mCreateFromLocal are written every time, false included.
        output.write(mCreateFromLocal, 24);
        output.write(subscribeFlag, 25);
        if(subscribeUrl != null)
            output.write(subscribeUrl, 26);
        output.write(iReportFlag, 27);
        if(sStatisticsInfo != null)
            output.write(sStatisticsInfo, 28);
        if(sDebugInfo != null)
            output.write(sDebugInfo, 29);
        if(sReportExtend != null)
            output.write(sReportExtend, 30);
    }
}
