package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * 星相相关
 */
public final class AstroMsgInfo extends JceStruct {

	static int cache_iType;
	/**
	 * 传入的类型
	 */
	public int iType;
	public String sCurStar = "";
	public String sTotalStar = "";
	/**
	 * 目標url
	 */
	public String sDestURL = "";

	public AstroMsgInfo() {
	}

	/**
	 * Strings are stored as given. A null one replaces the "" default and is then left out by
	 * writeTo.
	 */
	public AstroMsgInfo(int iType, String sCurStar, String sTotalStar,
			String sDestURL) {
		this.iType = iType;
		this.sCurStar = sCurStar;
		this.sTotalStar = sTotalStar;
		this.sDestURL = sDestURL;
	}

	@Override
	public void readFrom(d _is) {
		this.iType = _is.ʻ(iType, 0, false);
		this.sCurStar = _is.ʻ(1, false);
		this.sTotalStar = _is.ʻ(2, false);
		this.sDestURL = _is.ʻ(3, false);
	}

	@Override
	public void writeTo(e _os) {
		// iType is always written, even at 0, and the strings only when non-null.
		_os.ʻ(iType, 0);
		if (null != sCurStar) {
			_os.ʻ(sCurStar, 1);
		}
		if (null != sTotalStar) {
			_os.ʻ(sTotalStar, 2);
		}
		if (null != sDestURL) {
			_os.ʻ(sDestURL, 3);
		}
	}
}
