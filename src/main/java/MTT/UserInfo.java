/*
 * Profile record of seven values, six strings and a gender code, carried in tags 0 to 6, with
 * plain getters and setters over the public fields. readFrom takes every tag as optional. writeTo
 * omits any string field that is null but always writes iGender, so a null passed to a setter
 * simply drops that tag from the output. className and fullClassName return the same fixed name.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserInfo extends JceStruct {
    public String sOpenid = "";
    public String sNickname = "";
    public String headimgurl = "";
    public String sCountry = "";
    public String sProvince = "";
    public String sCity = "";
    public int iGender;

    public UserInfo() {
    }

    /**
     * Stores each argument as given, nulls included; writeTo later skips any null string.
     */
    public UserInfo(String sOpenid, String sNickname, String headimgurl, String sCountry, String sProvince, String sCity, int iGender) {
        this.sOpenid = sOpenid;
        this.sNickname = sNickname;
        this.headimgurl = headimgurl;
        this.sCountry = sCountry;
        this.sProvince = sProvince;
        this.sCity = sCity;
        this.iGender = iGender;
    }

    public String className() {
        return "MTT.UserInfo";
    }

    /**
     * Delegates to the superclass clone and turns a CloneNotSupportedException into a null result,
     * so callers must handle null.
     */
    @Override // com.taf.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String fullClassName() {
        return "MTT.UserInfo";
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public int getIGender() {
        return this.iGender;
    }

    public String getSCity() {
        return this.sCity;
    }

    public String getSCountry() {
        return this.sCountry;
    }

    public String getSNickname() {
        return this.sNickname;
    }

    public String getSOpenid() {
        return this.sOpenid;
    }

    public String getSProvince() {
        return this.sProvince;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream _ios_in) {
        // Strings are read with readString, which takes no fallback argument, whereas iGender
        // passes its current value for the case where tag 6 is absent.
        this.sOpenid = _ios_in.readString(0, false);
        this.sNickname = _ios_in.readString(1, false);
        this.headimgurl = _ios_in.readString(2, false);
        this.sCountry = _ios_in.readString(3, false);
        this.sProvince = _ios_in.readString(4, false);
        this.sCity = _ios_in.readString(5, false);
        this.iGender = _ios_in.read(this.iGender, 6, false);
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public void setSCity(String sCity) {
        this.sCity = sCity;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    public void setSNickname(String sNickname) {
        this.sNickname = sNickname;
    }

    public void setSOpenid(String sOpenid) {
        this.sOpenid = sOpenid;
    }

    public void setSProvince(String sProvince) {
        this.sProvince = sProvince;
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        // Each string is copied to a local before the null test, so the value checked is the one
        // written; a null field produces no tag at all.
        String openid = this.sOpenid;
        if (openid != null) {
            _ios_out.write(openid, 0);
        }
        String nickname = this.sNickname;
        if (nickname != null) {
            _ios_out.write(nickname, 1);
        }
        String headImgUrl = this.headimgurl;
        if (headImgUrl != null) {
            _ios_out.write(headImgUrl, 2);
        }
        String country = this.sCountry;
        if (country != null) {
            _ios_out.write(country, 3);
        }
        String province = this.sProvince;
        if (province != null) {
            _ios_out.write(province, 4);
        }
        String city = this.sCity;
        if (city != null) {
            _ios_out.write(city, 5);
        }
        // iGender is a primitive and is always written, so tag 6 appears even when its value is 0.
        _ios_out.write(this.iGender, 6);
    }
}
