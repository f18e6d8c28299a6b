/*
 * Encodes a single location request as a JCE struct with thirteen tagged fields: nine client and
 * network strings at tags 0 to 8, a MAC list at tag 9, then a position method code, a report flag
 * and a sequence number at tags 10 to 12. readFrom decodes the tags in ascending order and writeTo
 * encodes them in the same order, skipping null strings and a null list but always writing the
 * three trailing primitives.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class CommLBSReqV2 extends JceStruct {
	/**
	 * Static prototype for the tag 9 list; its one zero element gives the reader the Long element
	 * type.
	 */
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
		// iSeqNo defaults to -1 rather than 0. A fresh instance written unchanged emits tags 0 to
		// 8 as empty strings, skips tag 9 because vMacs is null, and writes 0, false and -1 for
		// tags 10 to 12.
		this.iSeqNo = -1;
	}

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
	public void readFrom(JceInputStream jceInputStream) {
		this.sGUID = jceInputStream.readString(0, false);
		this.sQUA = jceInputStream.readString(1, false);
		this.sQUA2 = jceInputStream.readString(2, false);
		this.sAppId = jceInputStream.readString(3, false);
		this.sCell = jceInputStream.readString(4, false);
		this.sGps = jceInputStream.readString(5, false);
		this.sIp = jceInputStream.readString(6, false);
		this.sAPN = jceInputStream.readString(7, false);
		this.sQQ = jceInputStream.readString(8, false);
		this.vMacs = (ArrayList<Long>) jceInputStream.read(cache_vMacs, 9, false);
		this.ePositionMethod = jceInputStream.read(this.ePositionMethod, 10, false);
		this.bReportProfile = jceInputStream.read(this.bReportProfile, 11, false);
		// The current iSeqNo is passed as the default, so decoding a message without tag 12 into a
		// fresh instance leaves it at -1.
		this.iSeqNo = jceInputStream.read(this.iSeqNo, 12, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		if (this.sGUID != null) {
			jceOutputStream.write(this.sGUID, 0);
		}
		if (this.sQUA != null) {
			jceOutputStream.write(this.sQUA, 1);
		}
		if (this.sQUA2 != null) {
			jceOutputStream.write(this.sQUA2, 2);
		}
		if (this.sAppId != null) {
			jceOutputStream.write(this.sAppId, 3);
		}
		if (this.sCell != null) {
			jceOutputStream.write(this.sCell, 4);
		}
		if (this.sGps != null) {
			jceOutputStream.write(this.sGps, 5);
		}
		if (this.sIp != null) {
			jceOutputStream.write(this.sIp, 6);
		}
		if (this.sAPN != null) {
			jceOutputStream.write(this.sAPN, 7);
		}
		if (this.sQQ != null) {
			jceOutputStream.write(this.sQQ, 8);
		}
		if (this.vMacs != null) {
			jceOutputStream.write(this.vMacs, 9);
		}
		jceOutputStream.write(this.ePositionMethod, 10);
		jceOutputStream.write(this.bReportProfile, 11);
		jceOutputStream.write(this.iSeqNo, 12);
	}
}
