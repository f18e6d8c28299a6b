/*
 * Groups the location inputs for one lookup: cell, GPS and IP strings at tags 0 to 2 and a list of
 * MAC values held as longs at tag 3. readFrom and writeTo walk the tags in the same ascending
 * order, and writeTo drops any null field.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class CommLBSParam extends JceStruct {
	static ArrayList<Long> cache_vMacs = new ArrayList<Long>();
	public String sCell;
	public String sGps;
	public String sIp;
	public ArrayList<Long> vMacs;
	static {
		// The one zero element only marks the list's element type as Long for the reader.
		cache_vMacs.add(Long.valueOf(0L));
	}

	public CommLBSParam() {
		this.sCell = "";
		this.sGps = "";
		this.sIp = "";
	}

	public CommLBSParam(String sCell, String sGps, String sIp, ArrayList<Long> vMacs) {
		this.sCell = "";
		this.sGps = "";
		this.sIp = "";
		this.sCell = sCell;
		this.sGps = sGps;
		this.sIp = sIp;
		this.vMacs = vMacs;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.sCell = jceInputStream.readString(0, false);
		this.sGps = jceInputStream.readString(1, false);
		this.sIp = jceInputStream.readString(2, false);
		this.vMacs = (ArrayList<Long>) jceInputStream.read(cache_vMacs, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		if (this.sCell != null) {
			jceOutputStream.write(this.sCell, 0);
		}
		if (this.sGps != null) {
			jceOutputStream.write(this.sGps, 1);
		}
		if (this.sIp != null) {
			jceOutputStream.write(this.sIp, 2);
		}
		if (this.vMacs != null) {
			jceOutputStream.write(this.vMacs, 3);
		}
	}
}
