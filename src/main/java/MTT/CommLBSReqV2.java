package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.ArrayList;

/**
 * Thirteen fields with tags 0 to 12 in declaration order. readFrom and writeTo keep the same tag
 * for each field.
 */
public final class CommLBSReqV2 extends JceStruct {
	static ArrayList<Long> cache_vMacs = new ArrayList<Long>();
	static int cache_ePositionMethod;
	public String sGUID;
	public String sQUA;
	public String sQUA2;
	public String sAppId;
	public String sCell;
	public String sGps;
	public String sIp;
	public String sAPN;
	public String sQQ;
	public ArrayList<Long> vMacs;
	public int ePositionMethod;
	public boolean bReportProfile;
	public int iSeqNo;
	static {
		cache_vMacs.add(Long.valueOf(0L));
		cache_ePositionMethod = 0;
	}

	/**
	 * iSeqNo defaults to -1, not 0. The nine strings default to empty and vMacs to null.
	 */
	public CommLBSReqV2() {
		this.sGUID = "";
		this.sQUA = "";
		this.sQUA2 = "";
		this.sAppId = "";
		this.sCell = "";
		this.sGps = "";
		this.sIp = "";
		this.sAPN = "";
		this.sQQ = "";
		this.iSeqNo = -1;
	}

	/**
	 * The defaults are set first and then overwritten by every argument, so null strings are
	 * stored and later skipped by writeTo.
	 */
	public CommLBSReqV2(String sGUID, String sQUA, String sQUA2, String sAppId, String sCell, String sGps, String sIp,
			String sAPN, String sQQ, ArrayList<Long> vMacs, int ePositionMethod, boolean bReportProfile, int iSeqNo) {
		this.sGUID = "";
		this.sQUA = "";
		this.sQUA2 = "";
		this.sAppId = "";
		this.sCell = "";
		this.sGps = "";
		this.sIp = "";
		this.sAPN = "";
		this.sQQ = "";
		this.iSeqNo = -1;
		this.sGUID = sGUID;
		this.sQUA = sQUA;
		this.sQUA2 = sQUA2;
		this.sAppId = sAppId;
		this.sCell = sCell;
		this.sGps = sGps;
		this.sIp = sIp;
		this.sAPN = sAPN;
		this.sQQ = sQQ;
		this.vMacs = vMacs;
		this.ePositionMethod = ePositionMethod;
		this.bReportProfile = bReportProfile;
		this.iSeqNo = iSeqNo;
	}

	@Override
	public void readFrom(d jceInputStream) {
		this.sGUID = jceInputStream.ʻ(0, false);
		this.sQUA = jceInputStream.ʻ(1, false);
		this.sQUA2 = jceInputStream.ʻ(2, false);
		this.sAppId = jceInputStream.ʻ(3, false);
		this.sCell = jceInputStream.ʻ(4, false);
		this.sGps = jceInputStream.ʻ(5, false);
		this.sIp = jceInputStream.ʻ(6, false);
		this.sAPN = jceInputStream.ʻ(7, false);
		this.sQQ = jceInputStream.ʻ(8, false);
		// The class-wide list is passed, not vMacs. It is built once at class load with one
		// element.
		this.vMacs = (ArrayList<Long>) jceInputStream.ʻ_2(cache_vMacs, 9, false);
		this.ePositionMethod = jceInputStream.ʻ(this.ePositionMethod, 10, false);
		this.bReportProfile = jceInputStream.ʻ(this.bReportProfile, 11, false);
		// The current iSeqNo, which is -1 on a fresh instance, is passed into the read of tag 12.
		this.iSeqNo = jceInputStream.ʻ(this.iSeqNo, 12, false);
	}

	@Override
	public void writeTo(e jceOutputStream) {
		if (this.sGUID != null) {
			jceOutputStream.ʻ(this.sGUID, 0);
		}
		if (this.sQUA != null) {
			jceOutputStream.ʻ(this.sQUA, 1);
		}
		if (this.sQUA2 != null) {
			jceOutputStream.ʻ(this.sQUA2, 2);
		}
		if (this.sAppId != null) {
			jceOutputStream.ʻ(this.sAppId, 3);
		}
		if (this.sCell != null) {
			jceOutputStream.ʻ(this.sCell, 4);
		}
		if (this.sGps != null) {
			jceOutputStream.ʻ(this.sGps, 5);
		}
		if (this.sIp != null) {
			jceOutputStream.ʻ(this.sIp, 6);
		}
		if (this.sAPN != null) {
			jceOutputStream.ʻ(this.sAPN, 7);
		}
		if (this.sQQ != null) {
			jceOutputStream.ʻ(this.sQQ, 8);
		}
		if (this.vMacs != null) {
			jceOutputStream.ʻ(this.vMacs, 9);
		}
		// The int and boolean fields at tags 10 to 12 are always written. Only the strings and the
		// list are null-checked.
		jceOutputStream.ʻ(this.ePositionMethod, 10);
		jceOutputStream.ʻ(this.bReportProfile, 11);
		jceOutputStream.ʻ(this.iSeqNo, 12);
	}
}
