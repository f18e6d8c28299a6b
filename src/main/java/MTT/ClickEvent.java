/*
 * Records a click event as a JCE struct: an integer type, a descriptor byte array and an event id
 * string under tags 0 to 2. readFrom and writeTo handle the tags in the same order, and getContent
 * renders the three fields as text.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ClickEvent extends JceStruct {
	static int cache_eType;
	static byte[] cache_vEventDesc;
	public int eType;
	public byte[] vEventDesc;
	public String sEventId;

	public ClickEvent() {
		this.sEventId = "";
	}

	public ClickEvent(int eType, byte[] vEventDesc, String sEventId) {
		this.sEventId = "";
		this.eType = eType;
		this.vEventDesc = vEventDesc;
		this.sEventId = sEventId;
	}

	/**
	 * Builds a brace-wrapped text with one "name: value" line per field, each ended by CRLF; for
	 * example, eType 2 gives a first line of "{eType: 2".
	 */
	public String getContent() {
		StringBuilder sb = new StringBuilder();
		sb.append("{eType: " + this.eType + "\r\n");
		sb.append("vEventDesc: " + this.vEventDesc + "\r\n");
		sb.append("sEventId: " + this.sEventId + "\r\n");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.eType = jceInputStream.read(this.eType, 0, false);
		if (cache_vEventDesc == null) {
			cache_vEventDesc = new byte[1];
			cache_vEventDesc[0] = 0;
		}
		this.vEventDesc = jceInputStream.read(cache_vEventDesc, 1, false);
		this.sEventId = jceInputStream.readString(2, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.eType, 0);
		if (this.vEventDesc != null) {
			jceOutputStream.write(this.vEventDesc, 1);
		}
		if (this.sEventId != null) {
			jceOutputStream.write(this.sEventId, 2);
		}
	}
}
