/*
 * Models a tip or notification message with 35 fields under tags 0 to 34, encoded in the Jce
 * binary format, plus a multi-line text rendering. Every tag is optional on read, and primitive
 * reads fall back to the field's current value. writeTo emits tags in ascending order. Primitives
 * are always written, while strings, the icon bytes and the four nested structs (ClickEvent,
 * HeadsUpInfo, InnerEchoMsg, AppStyleInfo) are written only when non-null. The nested structs are
 * decoded through static prototype instances built once in the static initialiser.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TipsMsg extends JceStruct {
    /**
     * Type prototypes for the byte-array tag 4 and the struct tags 9 and 25 to 27. They are shared
     * by all instances and only passed to the decoder.
     */
    static byte[] cache_vIconData;
    static ClickEvent cache_stEvent;
    static int cache_eIconType;
    static HeadsUpInfo cache_stHeadsUpInfo;
    static InnerEchoMsg cache_stInnerEchoMsg;
    static AppStyleInfo cache_stAppStyleInfo;
    static int cache_eTipsHostType;
    public int iMsgId = 0;
    /**
     * Several fields start non-zero: bStrongShow 1, iEffectTime -1, cExpansionMode 1,
     * cNotificationPos 100, eTipsHostType 1, iKbTipsType 4 and iArticleType -1. These are the
     * values writeTo sends when a caller leaves them untouched. They are also what readFrom keeps
     * when the stream omits the tag.
     */
    public byte bStrongShow = 1;
    public String sContent = "";
    public String sOpenUrl = "";
    /**
     * Null by default, so tag 4 is missing from the output until icon bytes are assigned or
     * decoded.
     */
    public byte[] vIconData = null;
    public int iShowTime = 0;
    public byte bTipsType = 0;
    public String sTitle = "";
    public String sBtnText = "";
    /**
     * Like the other nested structs below, this defaults to null, so its tag is left out of
     * writeTo output until it is set.
     */
    public ClickEvent stEvent = null;
    public int iEffectTime = -1;
    public byte cShowFlag = 0;
    public String sTipsHost = "";
    public int iMaxHeight = 0;
    public int iTopShow = 0;
    public byte cExpansionMode = 1;
    public byte cNotificationPos = 100;
    public String sImageUrl = "";
    public byte bPrePullUrlContent = 0;
    public byte bDialogPush = 0;
    public int eIconType = 0;
    public String sIconUrl = "";
    public byte bBadgeType = 0;
    public int iBadge = 0;
    public int iTopDelayDay = 0;
    public HeadsUpInfo stHeadsUpInfo = null;
    public InnerEchoMsg stInnerEchoMsg = null;
    public AppStyleInfo stAppStyleInfo = null;
    public String sExpandImageUrl = "";
    public int eTipsHostType = 1;
    public byte cMsgBoxShow = 0;
    public String sExpandImageUrlV2 = "";
    public int iKbTipsType = 4;
    public String sKbNewsId = "";
    public int iArticleType = -1;

    static {
        // A one-element array is enough to mark tag 4 as a byte array for the decoder.
        cache_vIconData = new byte[1];
        cache_vIconData[0] = 0;
        cache_stEvent = new ClickEvent();
        cache_eIconType = 0;
        cache_stHeadsUpInfo = new HeadsUpInfo();
        cache_stInnerEchoMsg = new InnerEchoMsg();
        cache_stAppStyleInfo = new AppStyleInfo();
        cache_eTipsHostType = 0;
    }

    public TipsMsg() {
    }

    /**
     * Assigns all 35 fields in tag order. The byte array and struct arguments are stored as
     * references, not copied.
     */
    public TipsMsg(int iMsgId, byte bStrongShow, String sContent, String sOpenUrl, byte[] vIconData, int iShowTime, byte bTipsType, String sTitle, String sBtnText, ClickEvent stEvent, int iEffectTime, byte cShowFlag, String sTipsHost, int iMaxHeight, int iTopShow, byte cExpansionMode, byte cNotificationPos, String sImageUrl, byte bPrePullUrlContent, byte bDialogPush, int eIconType, String sIconUrl, byte bBadgeType, int iBadge, int iTopDelayDay, HeadsUpInfo stHeadsUpInfo, InnerEchoMsg stInnerEchoMsg, AppStyleInfo stAppStyleInfo, String sExpandImageUrl, int eTipsHostType, byte cMsgBoxShow, String sExpandImageUrlV2, int iKbTipsType, String sKbNewsId, int iArticleType) {
        this.iMsgId = iMsgId;
        this.bStrongShow = bStrongShow;
        this.sContent = sContent;
        this.sOpenUrl = sOpenUrl;
        this.vIconData = vIconData;
        this.iShowTime = iShowTime;
        this.bTipsType = bTipsType;
        this.sTitle = sTitle;
        this.sBtnText = sBtnText;
        this.stEvent = stEvent;
        this.iEffectTime = iEffectTime;
        this.cShowFlag = cShowFlag;
        this.sTipsHost = sTipsHost;
        this.iMaxHeight = iMaxHeight;
        this.iTopShow = iTopShow;
        this.cExpansionMode = cExpansionMode;
        this.cNotificationPos = cNotificationPos;
        this.sImageUrl = sImageUrl;
        this.bPrePullUrlContent = bPrePullUrlContent;
        this.bDialogPush = bDialogPush;
        this.eIconType = eIconType;
        this.sIconUrl = sIconUrl;
        this.bBadgeType = bBadgeType;
        this.iBadge = iBadge;
        this.iTopDelayDay = iTopDelayDay;
        this.stHeadsUpInfo = stHeadsUpInfo;
        this.stInnerEchoMsg = stInnerEchoMsg;
        this.stAppStyleInfo = stAppStyleInfo;
        this.sExpandImageUrl = sExpandImageUrl;
        this.eTipsHostType = eTipsHostType;
        this.cMsgBoxShow = cMsgBoxShow;
        this.sExpandImageUrlV2 = sExpandImageUrlV2;
        this.iKbTipsType = iKbTipsType;
        this.sKbNewsId = sKbNewsId;
        this.iArticleType = iArticleType;
    }

    /**
     * Builds a brace-wrapped listing with one "name: value" pair per line, separated by CRLF. The
     * four nested structs are expanded through their own getContent. vIconData is concatenated
     * directly, so it prints in Java's default array form. cMsgBoxShow, iKbTipsType, sKbNewsId and
     * iArticleType do not appear in the listing.
     */
    public String getContent() {
        return "{iMsgId: " + this.iMsgId + "\r\n" +
                "bStrongShow: " + this.bStrongShow + "\r\n" +
                "sContent: " + this.sContent + "\r\n" +
                "sOpenUrl: " + this.sOpenUrl + "\r\n" +
                "vIconData: " + this.vIconData + "\r\n" +
                "iShowTime: " + this.iShowTime + "\r\n" +
                "bTipsType: " + this.bTipsType + "\r\n" +
                "sTitle: " + this.sTitle + "\r\n" +
                "sBtnText: " + this.sBtnText + "\r\n" +
                "stEvent: " + this.stEvent.getContent() + "\r\n" +
                "iEffectTime: " + this.iEffectTime + "\r\n" +
                "cShowFlag: " + this.cShowFlag + "\r\n" +
                "sTipsHost: " + this.sTipsHost + "\r\n" +
                "iMaxHeight: " + this.iMaxHeight + "\r\n" +
                "iTopShow: " + this.iTopShow + "\r\n" +
                "cExpansionMode: " + this.cExpansionMode + "\r\n" +
                "cNotificationPos: " + this.cNotificationPos + "\r\n" +
                "sImageUrl: " + this.sImageUrl + "\r\n" +
                "bPrePullUrlContent: " + this.bPrePullUrlContent + "\r\n" +
                "bDialogPush: " + this.bDialogPush + "\r\n" +
                "eIconType: " + this.eIconType + "\r\n" +
                "sIconUrl: " + this.sIconUrl + "\r\n" +
                "bBadgeType: " + this.bBadgeType + "\r\n" +
                "iBadge: " + this.iBadge + "\r\n" +
                "iTopDelayDay: " + this.iTopDelayDay + "\r\n" +
                "stHeadsUpInfo: " + this.stHeadsUpInfo.getContent() + "\r\n" +
                "stInnerEchoMsg: " + this.stInnerEchoMsg.getContent() + "\r\n" +
                "stAppStyleInfo: " + this.stAppStyleInfo.getContent() + "\r\n" +
                "sExpandImageUrl: " + this.sExpandImageUrl + "\r\n" +
                "eTipsHostType: " + this.eTipsHostType + "\r\n" +
                "sExpandImageUrlV2: " + this.sExpandImageUrlV2 + "\r\n" +
                "}";
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Reads follow ascending tag order. Each primitive read passes the field itself as the
        // fallback, so a missing tag keeps the value already held.
        this.iMsgId = in.read(this.iMsgId, 0, false);
        this.bStrongShow = in.read(this.bStrongShow, 1, false);
        this.sContent = in.readString(2, false);
        this.sOpenUrl = in.readString(3, false);
        // The one-byte prototype selects byte-array decoding. The array the decoder returns
        // becomes the field's value.
        this.vIconData = in.read(cache_vIconData, 4, false);
        this.iShowTime = in.read(this.iShowTime, 5, false);
        this.bTipsType = in.read(this.bTipsType, 6, false);
        this.sTitle = in.readString(7, false);
        this.sBtnText = in.readString(8, false);
        // Struct reads pass the shared static prototype and cast the result back to the concrete
        // type. The same pattern repeats for tags 25 to 27.
        this.stEvent = (ClickEvent) in.read(cache_stEvent, 9, false);
        this.iEffectTime = in.read(this.iEffectTime, 10, false);
        this.cShowFlag = in.read(this.cShowFlag, 11, false);
        this.sTipsHost = in.readString(12, false);
        this.iMaxHeight = in.read(this.iMaxHeight, 13, false);
        this.iTopShow = in.read(this.iTopShow, 14, false);
        this.cExpansionMode = in.read(this.cExpansionMode, 15, false);
        this.cNotificationPos = in.read(this.cNotificationPos, 16, false);
        this.sImageUrl = in.readString(17, false);
        this.bPrePullUrlContent = in.read(this.bPrePullUrlContent, 18, false);
        this.bDialogPush = in.read(this.bDialogPush, 19, false);
        this.eIconType = in.read(this.eIconType, 20, false);
        this.sIconUrl = in.readString(21, false);
        this.bBadgeType = in.read(this.bBadgeType, 22, false);
        this.iBadge = in.read(this.iBadge, 23, false);
        this.iTopDelayDay = in.read(this.iTopDelayDay, 24, false);
        this.stHeadsUpInfo = (HeadsUpInfo) in.read(cache_stHeadsUpInfo, 25, false);
        this.stInnerEchoMsg = (InnerEchoMsg) in.read(cache_stInnerEchoMsg, 26, false);
        this.stAppStyleInfo = (AppStyleInfo) in.read(cache_stAppStyleInfo, 27, false);
        this.sExpandImageUrl = in.readString(28, false);
        // eTipsHostType, like eIconType at tag 20, travels as a plain int.
        this.eTipsHostType = in.read(this.eTipsHostType, 29, false);
        this.cMsgBoxShow = in.read(this.cMsgBoxShow, 30, false);
        this.sExpandImageUrlV2 = in.readString(31, false);
        this.iKbTipsType = in.read(this.iKbTipsType, 32, false);
        this.sKbNewsId = in.readString(33, false);
        this.iArticleType = in.read(this.iArticleType, 34, false);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Tags are written in the same ascending order that readFrom reads them.
        out.write(this.iMsgId, 0);
        out.write(this.bStrongShow, 1);
        if (null != this.sContent) {
            out.write(this.sContent, 2);
        }

        if (null != this.sOpenUrl) {
            out.write(this.sOpenUrl, 3);
        }

        // A null reference field yields a missing tag, which readFrom handles because every tag is
        // optional.
        if (null != this.vIconData) {
            out.write(this.vIconData, 4);
        }

        out.write(this.iShowTime, 5);
        out.write(this.bTipsType, 6);
        if (null != this.sTitle) {
            out.write(this.sTitle, 7);
        }

        if (null != this.sBtnText) {
            out.write(this.sBtnText, 8);
        }

        if (null != this.stEvent) {
            out.write(this.stEvent, 9);
        }

        out.write(this.iEffectTime, 10);
        out.write(this.cShowFlag, 11);
        if (null != this.sTipsHost) {
            out.write(this.sTipsHost, 12);
        }

        out.write(this.iMaxHeight, 13);
        out.write(this.iTopShow, 14);
        out.write(this.cExpansionMode, 15);
        out.write(this.cNotificationPos, 16);
        if (null != this.sImageUrl) {
            out.write(this.sImageUrl, 17);
        }

        out.write(this.bPrePullUrlContent, 18);
        out.write(this.bDialogPush, 19);
        out.write(this.eIconType, 20);
        if (null != this.sIconUrl) {
            out.write(this.sIconUrl, 21);
        }

        out.write(this.bBadgeType, 22);
        out.write(this.iBadge, 23);
        out.write(this.iTopDelayDay, 24);
        // Each nested struct is written only when present, so tags 25, 26 and 27 can be missing
        // independently.
        if (null != this.stHeadsUpInfo) {
            out.write(this.stHeadsUpInfo, 25);
        }

        if (null != this.stInnerEchoMsg) {
            out.write(this.stInnerEchoMsg, 26);
        }

        if (null != this.stAppStyleInfo) {
            out.write(this.stAppStyleInfo, 27);
        }

        if (null != this.sExpandImageUrl) {
            out.write(this.sExpandImageUrl, 28);
        }

        out.write(this.eTipsHostType, 29);
        out.write(this.cMsgBoxShow, 30);
        if (null != this.sExpandImageUrlV2) {
            out.write(this.sExpandImageUrlV2, 31);
        }

        out.write(this.iKbTipsType, 32);
        if (null != this.sKbNewsId) {
            out.write(this.sKbNewsId, 33);
        }

        // The last tag is always written, so even the default -1 appears in the output.
        out.write(this.iArticleType, 34);
    }
}
