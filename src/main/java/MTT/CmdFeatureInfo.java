/*
 * Pairs a command task id with a timestamp and a feature string, encoded under JCE tags 0, 1 and 2
 * by writeTo and decoded in the same order by readFrom.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class CmdFeatureInfo extends JceStruct implements Cloneable {
	public int iCmdTaskId;
	public long iTimestamp;
	public String sFeature;

	public CmdFeatureInfo() {
		this.sFeature = "";
	}

	public CmdFeatureInfo(int iCmdTaskId, long iTimestamp, String sFeature) {
		this.sFeature = "";
		this.iCmdTaskId = iCmdTaskId;
		this.iTimestamp = iTimestamp;
		this.sFeature = sFeature;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// Each primitive read passes the field's current value as the default, so a missing tag
		// leaves that field unchanged.
		this.iCmdTaskId = jceInputStream.read(this.iCmdTaskId, 0, false);
		this.iTimestamp = jceInputStream.read(this.iTimestamp, 1, false);
		this.sFeature = jceInputStream.readString(2, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.iCmdTaskId, 0);
		jceOutputStream.write(this.iTimestamp, 1);
		if (this.sFeature != null) {
			jceOutputStream.write(this.sFeature, 2);
		}
	}
}
