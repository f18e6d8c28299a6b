/*
 * Requests weather for a span of days. Client strings, a start day offset, a day count and a city
 * id travel on required JCE tags 0 to 4. Coordinates, cell info, the hotspot list and an ip string
 * are optional tags 5 to 9. readFrom fails on any missing required tag. writeTo always writes the
 * required fields and both floats, and skips null optional strings or a null list.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ReqWeatherInfoEx extends JceStruct {

    public String sGuid;
    public String sQUA;
    /**
     * 第一天天气日期偏移量
     */
    public int nDayIndex;
    /**
     * 要请求的天数
     */
    public int nCountDay;
    public String sCityId;
    /**
     * 经度
     */
    public float flLngitude;
    /**
     * 纬度
     */
    public float latitude;
    /**
     * 基站信息
     */
    public String sCell;
    /**
     * 当前连接的热点列表
     */
    public ArrayList<Long> vMacs;
    public String sIp;

    public ReqWeatherInfoEx() {
        this.sGuid = "";
        this.sQUA = "";
        this.nDayIndex = 0;
        this.nCountDay = 0;
        this.sCityId = "";
        this.flLngitude = 0F;
        this.latitude = 0F;
        this.sCell = "";
        this.vMacs = null;
        this.sIp = "";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sGuid = _is.readString(0, true);
        this.sQUA = _is.readString(1, true);
        this.nDayIndex = _is.read(this.nDayIndex, 2, true);
        this.nCountDay = _is.read(this.nCountDay, 3, true);
        this.sCityId = _is.readString(4, true);
        // The floats are optional on read, so missing coordinates keep their current values, which
        // are zero for a new object.
        this.flLngitude = _is.read(this.flLngitude, 5, false);
        this.latitude = _is.read(this.latitude, 6, false);
        this.sCell = _is.readString(7, false);
        this.vMacs = (ArrayList<Long>) _is.read(cache_vMacs, 8, false);
        this.sIp = _is.readString(9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The required strings are written without a null check, matching their required status in
        // readFrom.
        _os.write(this.sGuid, 0);
        _os.write(this.sQUA, 1);
        _os.write(this.nDayIndex, 2);
        _os.write(this.nCountDay, 3);
        _os.write(this.sCityId, 4);
        _os.write(this.flLngitude, 5);
        _os.write(this.latitude, 6);
        if (null != this.sCell) {
            _os.write(this.sCell, 7);
        }
        if (null != this.vMacs) {
            _os.write(this.vMacs, 8);
        }
        if (null != this.sIp) {
            _os.write(this.sIp, 9);
        }
    }

    static ArrayList<Long> cache_vMacs = new ArrayList<Long>();

    static {

        long _item_vMacs = 0;
        cache_vMacs.add(_item_vMacs);
    }
}
