package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.HashMap;
import java.util.Map;

public final class CommLBSBatchReq extends JceStruct {
	/**
	 * Shared one-entry map keyed by Integer 0, built once at class load. readFrom passes it in
	 * place of the field.
	 */
	static Map<Integer, CommLBSParam> cache_mapCommLBSParam = new HashMap<Integer, CommLBSParam>();
	public String sGUID;
	public String sQUA;
	public String sQUA2;
	public String sAppId;
	public Map<Integer, CommLBSParam> mapCommLBSParam;
	static {
		cache_mapCommLBSParam.put(Integer.valueOf(0), new CommLBSParam());
	}

	/**
	 * mapCommLBSParam has no default and stays null until set or read, so a fresh instance leaves
	 * tag 4 out.
	 */
	public CommLBSBatchReq() {
		this.sGUID = "";
		this.sQUA = "";
		this.sQUA2 = "";
		this.sAppId = "";
	}

	/**
	 * Arguments overwrite the empty defaults. A null string or map is then skipped by writeTo,
	 * leaving its tag out.
	 */
	public CommLBSBatchReq(String sGUID, String sQUA, String sQUA2, String sAppId,
			Map<Integer, CommLBSParam> mapCommLBSParam) {
		this.sGUID = "";
		this.sQUA = "";
		this.sQUA2 = "";
		this.sAppId = "";
		this.sGUID = sGUID;
		this.sQUA = sQUA;
		this.sQUA2 = sQUA2;
		this.sAppId = sAppId;
		this.mapCommLBSParam = mapCommLBSParam;
	}

	@Override
	public void readFrom(d jceInputStream) {
		this.sGUID = jceInputStream.ʻ(0, false);
		this.sQUA = jceInputStream.ʻ(1, false);
		this.sQUA2 = jceInputStream.ʻ(2, false);
		this.sAppId = jceInputStream.ʻ(3, false);
		this.mapCommLBSParam = (Map<Integer, CommLBSParam>) jceInputStream.ʻ_2(cache_mapCommLBSParam, 4, false);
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
		if (this.mapCommLBSParam != null) {
			jceOutputStream.ʻ(this.mapCommLBSParam, 4);
		}
	}
}
