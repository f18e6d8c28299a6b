/*
 * Requests star-related data by a single type code, serialized as optional Jce tag 0. writeTo
 * always writes it, so a default object sends 0.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 星相相关
 */
public final class AstroReqInfo extends JceStruct {

	static int cache_iType;
	/**
	 * 传入的类型
	 */
	public int iType;

	public AstroReqInfo() {
	}

	public AstroReqInfo(int iType) {
		this.iType = iType;
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.iType = _is.read(iType, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iType, 0);
	}
}
