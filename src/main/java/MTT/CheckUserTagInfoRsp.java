/*
 * Holds the reply to a user-tag check: a result code at tag 0 and a string-to-integer map at tag
 * 1, decoded by readFrom and encoded by writeTo.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class CheckUserTagInfoRsp extends JceStruct {
	static Map<String, Integer> cache_mpCheckUserTag = new HashMap<String, Integer>();
	public int iRet;
	public Map<String, Integer> mpCheckUserTag;
	static {
		// This one entry exists so the reader knows the key and value types of the tag 1 map.
		cache_mpCheckUserTag.put("", Integer.valueOf(0));
	}

	public CheckUserTagInfoRsp() {
	}

	public CheckUserTagInfoRsp(int iRet, Map<String, Integer> mpCheckUserTag) {
		this.iRet = iRet;
		this.mpCheckUserTag = mpCheckUserTag;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.iRet = jceInputStream.read(this.iRet, 0, false);
		this.mpCheckUserTag = (Map<String, Integer>) jceInputStream.read(cache_mpCheckUserTag, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		// iRet is a primitive, so it is written every time, while the map is skipped when null.
		jceOutputStream.write(this.iRet, 0);
		if (this.mpCheckUserTag != null) {
			jceOutputStream.write(this.mpCheckUserTag, 1);
		}
	}
}
