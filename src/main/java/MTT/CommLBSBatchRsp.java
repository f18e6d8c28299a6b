/*
 * Holds a batch location reply: a result code at tag 0 and a map from integer keys to CommLBSRspV2
 * results at tag 1, decoded by readFrom and encoded by writeTo.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class CommLBSBatchRsp extends JceStruct {
	static Map<Integer, CommLBSRspV2> cache_mapCommLBSInfo = new HashMap<Integer, CommLBSRspV2>();
	public int iRet;
	public Map<Integer, CommLBSRspV2> mapCommLBSInfo;
	static {
		// The sample entry gives the reader the integer key type and the CommLBSRspV2 value type
		// for tag 1.
		cache_mapCommLBSInfo.put(Integer.valueOf(0), new CommLBSRspV2());
	}

	public CommLBSBatchRsp() {
	}

	public CommLBSBatchRsp(int iRet, Map<Integer, CommLBSRspV2> mapCommLBSInfo) {
		this.iRet = iRet;
		this.mapCommLBSInfo = mapCommLBSInfo;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.iRet = jceInputStream.read(this.iRet, 0, false);
		this.mapCommLBSInfo = (Map<Integer, CommLBSRspV2>) jceInputStream.read(cache_mapCommLBSInfo, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.iRet, 0);
		if (this.mapCommLBSInfo != null) {
			jceOutputStream.write(this.mapCommLBSInfo, 1);
		}
	}
}
