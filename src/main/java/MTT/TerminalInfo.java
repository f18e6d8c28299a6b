/*
 * Describes a client terminal as a Jce struct of ten fields under tags 0 to 9, and is carried
 * inside TerminalGetTokenReq. Only strGuid at tag 0 is required: readFrom demands it and writeTo
 * writes it without a null check. The other string fields are optional on read and are skipped on
 * write when null. The int fields at tags 2, 3 and 8 are always written, defaults included.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TerminalInfo extends JceStruct {
    static int cache_eTokenType = 0;
    static int cache_iIDType = 0;
    public String strGuid = "";
    public String strID = "";
    public int iIDType = 0;
    public int iPlatfrom = 0;
    public String strQua = "";
    public String strQBID = "";
    public String strToken = "";
    public String strWXUnionID = "";
    /**
     * Starts at the numeric value of the unknown token type, so an unset field still encodes a
     * defined number on tag 8.
     */
    public int eTokenType = ECOMICTOKENTYPE.E_COMIC_TOKEN_UNKNOWN.value();
    public String strAppID = "";

    public TerminalInfo() {
    }

    /**
     * Stores each argument as given, strings included, with no null checks.
     */
    public TerminalInfo(String strGuid, String strID, int iIDType, int iPlatfrom, String strQua, String strQBID, String strToken, String strWXUnionID, int eTokenType, String strAppID) {
        this.strGuid = strGuid;
        this.strID = strID;
        this.iIDType = iIDType;
        this.iPlatfrom = iPlatfrom;
        this.strQua = strQua;
        this.strQBID = strQBID;
        this.strToken = strToken;
        this.strWXUnionID = strWXUnionID;
        this.eTokenType = eTokenType;
        this.strAppID = strAppID;
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.strGuid = in.readString(0, true);
        this.strID = in.readString(1, false);
        this.iIDType = in.read(this.iIDType, 2, false);
        this.iPlatfrom = in.read(this.iPlatfrom, 3, false);
        this.strQua = in.readString(4, false);
        this.strQBID = in.readString(5, false);
        this.strToken = in.readString(6, false);
        this.strWXUnionID = in.readString(7, false);
        // The token type travels as a plain int. Only the number returned by value() is encoded,
        // not the enum constant.
        this.eTokenType = in.read(this.eTokenType, 8, false);
        this.strAppID = in.readString(9, false);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.strGuid, 0);
        if (null != this.strID) {
            out.write(this.strID, 1);
        }

        out.write(this.iIDType, 2);
        out.write(this.iPlatfrom, 3);
        if (null != this.strQua) {
            out.write(this.strQua, 4);
        }

        if (null != this.strQBID) {
            out.write(this.strQBID, 5);
        }

        if (null != this.strToken) {
            out.write(this.strToken, 6);
        }

        if (null != this.strWXUnionID) {
            out.write(this.strWXUnionID, 7);
        }

        out.write(this.eTokenType, 8);
        if (null != this.strAppID) {
            out.write(this.strAppID, 9);
        }

    }
}
