/*
 * Carries a star-related message as a Jce structure: a type code, the current and total star text,
 * and a target URL under optional tags 0 to 3. writeTo skips any null string, so only tag 0 is
 * certain to be written.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 星相相关
 */
public final class AstroMsgInfo extends JceStruct {

	static int cache_iType;
	/**
	 * 传入的类型
	 */
	public int iType;
	/**
	 * The current and total star values are kept as strings and sent as text under tags 1 and 2.
	 */
	public String sCurStar = "";
	public String sTotalStar = "";
	/**
	 * 目標url
	 */
	public String sDestURL = "";

	public AstroMsgInfo() {
	}

	public AstroMsgInfo(int iType, String sCurStar, String sTotalStar,
			String sDestURL) {
		this.iType = iType;
		this.sCurStar = sCurStar;
		this.sTotalStar = sTotalStar;
		this.sDestURL = sDestURL;
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.iType = _is.read(iType, 0, false);
		this.sCurStar = _is.readString(1, false);
		this.sTotalStar = _is.readString(2, false);
		this.sDestURL = _is.readString(3, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iType, 0);
		if (null != sCurStar) {
			_os.write(sCurStar, 1);
		}
		if (null != sTotalStar) {
			_os.write(sTotalStar, 2);
		}
		if (null != sDestURL) {
			_os.write(sDestURL, 3);
		}
	}
}
