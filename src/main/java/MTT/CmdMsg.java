/*
 * Carries one command as a JCE struct: an id, a command string, parameter bytes, a timestamp and
 * feature bytes under tags 0 to 4. readFrom decodes the tags in ascending order and writeTo
 * encodes them in that order, always writing the two numbers and skipping the string and arrays
 * when they are null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
	public void readFrom(JceInputStream jceInputStream) {
		this.iId = jceInputStream.read(this.iId, 0, false);
		this.sCmd = jceInputStream.readString(1, false);
		// Both byte-array prototypes are created on the first decode and then shared by every
		// later decode.
		if (cache_vCmdParam == null) {
			cache_vCmdParam = new byte[1];
			cache_vCmdParam[0] = 0;
		}
		this.vCmdParam = jceInputStream.read(cache_vCmdParam, 2, false);
		this.iTimestamp = jceInputStream.read(this.iTimestamp, 3, false);
		if (cache_vFeature == null) {
			cache_vFeature = new byte[1];
			cache_vFeature[0] = 0;
		}
		this.vFeature = jceInputStream.read(cache_vFeature, 4, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.iId, 0);
		if (this.sCmd != null) {
			jceOutputStream.write(this.sCmd, 1);
		}
		if (this.vCmdParam != null) {
			jceOutputStream.write(this.vCmdParam, 2);
		}
		jceOutputStream.write(this.iTimestamp, 3);
		if (this.vFeature != null) {
			jceOutputStream.write(this.vFeature, 4);
		}
	}
}
