package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class ChgIconMsg extends JceStruct {
	static int cache_eIconType;
	static byte[] cache_vIcon;
	public int eIconType;
	public byte[] vIcon;
	public byte cNeedWaterMark;
	public byte cForceUpdate;

	@Override
	public void readFrom(d jceInputStream) {
		this.eIconType = jceInputStream.ʻ(this.eIconType, 0, false);
		// Built on the first read only, then kept for every later read of any instance.
		if (cache_vIcon == null) {
			cache_vIcon = new byte[1];
			cache_vIcon[0] = 0;
		}
		this.vIcon = (byte[]) jceInputStream.ʻ(cache_vIcon, 1, false);
		this.cNeedWaterMark = jceInputStream.ʻ(this.cNeedWaterMark, 2, false);
		this.cForceUpdate = jceInputStream.ʻ(this.cForceUpdate, 3, false);
	}

	/**
	 * The two byte flags go through ʼ, while the int and the array go through ʻ.
	 */
	@Override
	public void writeTo(e jceOutputStream) {
		jceOutputStream.ʻ(this.eIconType, 0);
		if (this.vIcon != null) {
			jceOutputStream.ʻ(this.vIcon, 1);
		}
		jceOutputStream.ʼ(this.cNeedWaterMark, 2);
		jceOutputStream.ʼ(this.cForceUpdate, 3);
	}
}
