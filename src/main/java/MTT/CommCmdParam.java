/*
 * Wraps a string-to-string parameter map as a JCE struct with a single field at tag 0.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class CommCmdParam extends JceStruct implements Cloneable {
	static Map<String, String> cache_mParameters;
	public Map<String, String> mParameters;

	public CommCmdParam() {
		this.mParameters = null;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// The map prototype is built once, on the first decode; its one entry just tells the
		// reader that keys and values are strings.
		if (cache_mParameters == null) {
			cache_mParameters = new HashMap<String, String>();
			cache_mParameters.put("", "");
		}
		this.mParameters = (Map<String, String>) jceInputStream.read(cache_mParameters, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		if (this.mParameters != null) {
			jceOutputStream.write(this.mParameters, 0);
		}
	}
}
