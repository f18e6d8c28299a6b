package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class CommContentPV extends JceStruct {
	public String sAppKey;
	public String sOutChannel;
	public String sInnerChannel;
	public String sContentType;
	public String sActionType;
	public String sContentId;
	public String sHostName;
	/**
	 * Defaults to 1 in the constructor, not 0.
	 */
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
		this.PV = 1L;
	}

	/**
	 * Tag 9 holds sHostName, although it is declared before PV. Tags, not declaration order, fix
	 * the layout, and readFrom reads them in tag order.
	 */
	@Override
	public void readFrom(d jceInputStream) {
		this.sAppKey = jceInputStream.ʻ(0, false);
		this.sOutChannel = jceInputStream.ʻ(1, false);
		this.sInnerChannel = jceInputStream.ʻ(2, false);
		this.sContentType = jceInputStream.ʻ(3, false);
		this.sActionType = jceInputStream.ʻ(4, false);
		this.sContentId = jceInputStream.ʻ(5, false);
		this.PV = jceInputStream.ʻ(this.PV, 6, false);
		this.addType = jceInputStream.ʻ(this.addType, 7, false);
		this.isWebPv = jceInputStream.ʻ(this.isWebPv, 8, false);
		this.sHostName = jceInputStream.ʻ(9, false);
	}

	/**
	 * The six strings before PV, and sHostName, are skipped when null. PV, addType and isWebPv are
	 * always written, with addType going through ʼ.
	 */
	@Override
	public void writeTo(e jceOutputStream) {
		if (this.sAppKey != null) {
			jceOutputStream.ʻ(this.sAppKey, 0);
		}
		if (this.sOutChannel != null) {
			jceOutputStream.ʻ(this.sOutChannel, 1);
		}
		if (this.sInnerChannel != null) {
			jceOutputStream.ʻ(this.sInnerChannel, 2);
		}
		if (this.sContentType != null) {
			jceOutputStream.ʻ(this.sContentType, 3);
		}
		if (this.sActionType != null) {
			jceOutputStream.ʻ(this.sActionType, 4);
		}
		if (this.sContentId != null) {
			jceOutputStream.ʻ(this.sContentId, 5);
		}
		jceOutputStream.ʻ(this.PV, 6);
		jceOutputStream.ʼ(this.addType, 7);
		jceOutputStream.ʻ(this.isWebPv, 8);
		if (this.sHostName != null) {
			jceOutputStream.ʻ(this.sHostName, 9);
		}
	}
}
