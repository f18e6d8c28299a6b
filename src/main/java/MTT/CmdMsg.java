package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Tags 0 to 4 follow the field order, and readFrom and writeTo use that same order.
 */
public final class CmdMsg extends JceStruct {
	static byte[] cache_vCmdParam;
	static byte[] cache_vFeature;
	public int iId;
	public String sCmd;
	public byte[] vCmdParam;
	public long iTimestamp;
	public byte[] vFeature;

	public CmdMsg() {
		this.sCmd = "";
	}

	@Override
	public void readFrom(d jceInputStream) {
		this.iId = jceInputStream.ʻ(this.iId, 0, false);
		this.sCmd = jceInputStream.ʻ(1, false);
		// Each cached array is made on the first read and shared across instances. The two caches
		// are separate.
		if (cache_vCmdParam == null) {
			cache_vCmdParam = new byte[1];
			cache_vCmdParam[0] = 0;
		}
		this.vCmdParam = (byte[]) jceInputStream.ʻ(cache_vCmdParam, 2, false);
		this.iTimestamp = jceInputStream.ʻ(this.iTimestamp, 3, false);
		if (cache_vFeature == null) {
			cache_vFeature = new byte[1];
			cache_vFeature[0] = 0;
		}
		this.vFeature = (byte[]) jceInputStream.ʻ(cache_vFeature, 4, false);
	}

	/**
	 * iId and iTimestamp are always written. sCmd, vCmdParam and vFeature are written only when
	 * non-null.
	 */
	@Override
	public void writeTo(e jceOutputStream) {
		jceOutputStream.ʻ(this.iId, 0);
		if (this.sCmd != null) {
			jceOutputStream.ʻ(this.sCmd, 1);
		}
		if (this.vCmdParam != null) {
			jceOutputStream.ʻ(this.vCmdParam, 2);
		}
		jceOutputStream.ʻ(this.iTimestamp, 3);
		if (this.vFeature != null) {
			jceOutputStream.ʻ(this.vFeature, 4);
		}
	}
}
