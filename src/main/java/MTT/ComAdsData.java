/*
 * Bundles two ad data structs, a common part at tag 0 and a UI part at tag 1, for JCE encoding.
 * readFrom builds each part from its static prototype, and writeTo writes only the parts that are
 * set.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ComAdsData extends JceStruct {
	static AdsAdDataComm cache_stAdsAdDataComm = new AdsAdDataComm();
	static AdsAdDataUI cache_stAdsAdDataUI = new AdsAdDataUI();
	public AdsAdDataComm stAdsAdDataComm;
	public AdsAdDataUI stAdsAdDataUI;

	public ComAdsData() {
		this.stAdsAdDataComm = null;
		this.stAdsAdDataUI = null;
	}

	/**
	 * The fields are reset to null before the arguments are stored, so a null argument leaves that
	 * part out of the encoded output.
	 */
	public ComAdsData(AdsAdDataComm stAdsAdDataComm, AdsAdDataUI stAdsAdDataUI) {
		this.stAdsAdDataComm = null;
		this.stAdsAdDataUI = null;
		this.stAdsAdDataComm = stAdsAdDataComm;
		this.stAdsAdDataUI = stAdsAdDataUI;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.stAdsAdDataComm = (AdsAdDataComm) jceInputStream.read(cache_stAdsAdDataComm, 0, false);
		this.stAdsAdDataUI = (AdsAdDataUI) jceInputStream.read(cache_stAdsAdDataUI, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		if (this.stAdsAdDataComm != null) {
			jceOutputStream.write(this.stAdsAdDataComm, 0);
		}
		if (this.stAdsAdDataUI != null) {
			jceOutputStream.write(this.stAdsAdDataUI, 1);
		}
	}
}
