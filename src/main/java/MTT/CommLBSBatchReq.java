/*
 * Packs a batch location request: client identity strings at tags 0 to 3 and, at tag 4, a map from
 * integer keys to CommLBSParam entries, each holding one set of cell, GPS, IP and MAC inputs.
 * readFrom decodes the fields in tag order using the static map prototype, and writeTo writes back
 * each field that is not null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class CommLBSBatchReq extends JceStruct {
	static Map<Integer, CommLBSParam> cache_mapCommLBSParam = new HashMap<Integer, CommLBSParam>();
	public String sGUID;
	public String sQUA;
	public String sQUA2;
	public String sAppId;
	public Map<Integer, CommLBSParam> mapCommLBSParam;
	static {
		// The single sample entry tells the reader that the map keys are integers and the values
		// are CommLBSParam structs.
		cache_mapCommLBSParam.put(Integer.valueOf(0), new CommLBSParam());
	}

	public CommLBSBatchReq() {
		this.sGUID = "";
		this.sQUA = "";
		this.sQUA2 = "";
		this.sAppId = "";
	}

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
		// The map is kept by reference, so later changes the caller makes to it show up in what
		// writeTo sends.
		this.mapCommLBSParam = mapCommLBSParam;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.sGUID = jceInputStream.readString(0, false);
		this.sQUA = jceInputStream.readString(1, false);
		this.sQUA2 = jceInputStream.readString(2, false);
		this.sAppId = jceInputStream.readString(3, false);
		this.mapCommLBSParam = (Map<Integer, CommLBSParam>) jceInputStream.read(cache_mapCommLBSParam, 4, false);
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
		if (this.mapCommLBSParam != null) {
			jceOutputStream.write(this.mapCommLBSParam, 4);
		}
	}
}
