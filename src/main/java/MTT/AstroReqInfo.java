package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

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

	/**
	 * The single field sits on number 0, is read with false and is always written.
	 */
	@Override
	public void readFrom(d _is) {
		this.iType = _is.ʻ(iType, 0, false);
	}

	@Override
	public void writeTo(e _os) {
		_os.ʻ(iType, 0);
	}
}
