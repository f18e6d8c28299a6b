/*
 * Reports a view count for a content item as a JCE struct: six descriptive strings at tags 0 to 5,
 * the count at tag 6, a byte add type at tag 7, a web flag at tag 8 and a host name at tag 9.
 * readFrom decodes these in ascending tag order, and writeTo encodes them in the same order.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class CommContentPV extends JceStruct {
	public String sAppKey;
	public String sOutChannel;
	public String sInnerChannel;
	public String sContentType;
	public String sActionType;
	public String sContentId;
	public String sHostName;
	public long PV;
	public byte addType;
	public boolean isWebPv;

	public CommContentPV() {
		this.sAppKey = "";
		this.sOutChannel = "";
		this.sInnerChannel = "";
		this.sContentType = "";
		this.sActionType = "";
		this.sContentId = "";
		this.sHostName = "";
		// PV starts at 1; because readFrom passes the current value as the default, a fresh
		// instance decoded from a message without tag 6 keeps a count of 1.
		this.PV = 1L;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.sAppKey = jceInputStream.readString(0, false);
		this.sOutChannel = jceInputStream.readString(1, false);
		this.sInnerChannel = jceInputStream.readString(2, false);
		this.sContentType = jceInputStream.readString(3, false);
		this.sActionType = jceInputStream.readString(4, false);
		this.sContentId = jceInputStream.readString(5, false);
		this.PV = jceInputStream.read(this.PV, 6, false);
		this.addType = jceInputStream.read(this.addType, 7, false);
		this.isWebPv = jceInputStream.read(this.isWebPv, 8, false);
		// sHostName is tag 9, so it is read last, after isWebPv, even though it is declared with
		// the other strings; moving this call up to match the field order would break the
		// ascending tag order the reads follow.
		this.sHostName = jceInputStream.readString(9, false);
	}

	/**
	 * The six strings before PV, and sHostName, are skipped when null. PV, addType and isWebPv are
	 * always written.
	 */
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		if (this.sAppKey != null) {
			jceOutputStream.write(this.sAppKey, 0);
		}
		if (this.sOutChannel != null) {
			jceOutputStream.write(this.sOutChannel, 1);
		}
		if (this.sInnerChannel != null) {
			jceOutputStream.write(this.sInnerChannel, 2);
		}
		if (this.sContentType != null) {
			jceOutputStream.write(this.sContentType, 3);
		}
		if (this.sActionType != null) {
			jceOutputStream.write(this.sActionType, 4);
		}
		if (this.sContentId != null) {
			jceOutputStream.write(this.sContentId, 5);
		}
		jceOutputStream.write(this.PV, 6);
		jceOutputStream.write(this.addType, 7);
		jceOutputStream.write(this.isWebPv, 8);
		if (this.sHostName != null) {
			jceOutputStream.write(this.sHostName, 9);
		}
	}
}
