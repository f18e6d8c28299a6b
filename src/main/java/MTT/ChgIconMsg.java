/*
 * Describes an icon change as a JCE struct: an icon type code, the icon bytes and two byte flags
 * under tags 0 to 3. readFrom fills the fields in tag order, and writeTo writes them back in the
 * same order, skipping only a null byte array.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ChgIconMsg extends JceStruct {
	static int cache_eIconType;
	static byte[] cache_vIcon;
	public int eIconType;
	public byte[] vIcon;
	public byte cNeedWaterMark;
	public byte cForceUpdate;

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.eIconType = jceInputStream.read(this.eIconType, 0, false);
		// The byte-array prototype is built once, on the first decode, and its single zero byte
		// only marks the field as a byte array for the reader.
		if (cache_vIcon == null) {
			cache_vIcon = new byte[1];
			cache_vIcon[0] = 0;
		}
		this.vIcon = jceInputStream.read(cache_vIcon, 1, false);
		this.cNeedWaterMark = jceInputStream.read(this.cNeedWaterMark, 2, false);
		this.cForceUpdate = jceInputStream.read(this.cForceUpdate, 3, false);
	}

	/**
	 * The two byte flags, the int and the array all go through write.
	 */
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.eIconType, 0);
		if (this.vIcon != null) {
			jceOutputStream.write(this.vIcon, 1);
		}
		jceOutputStream.write(this.cNeedWaterMark, 2);
		jceOutputStream.write(this.cForceUpdate, 3);
	}
}
