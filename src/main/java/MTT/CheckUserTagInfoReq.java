/*
 * Carries a user-tag check request as a JCE struct: a UserBase at tag 0, two identifier strings at
 * tags 1 and 2, a list of UserTag entries at tag 3 and a client string at tag 4. readFrom decodes
 * each tag into the public fields, and writeTo emits the non-null fields in the same ascending tag
 * order, so the two methods must be changed together when a field is added.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class CheckUserTagInfoReq extends JceStruct {
	/**
	 * Static prototypes passed to the reader so it knows which struct to build for tag 0 and,
	 * through the one sample element, the element type of the tag 3 list.
	 */
	static UserBase cache_stUB = new UserBase();
	static ArrayList<UserTag> cache_vtUserTag = new ArrayList<UserTag>();
	public UserBase stUB;
	static {
		cache_vtUserTag.add(new UserTag());
	}

	public String sGuid;
	public String sQbid;
	public ArrayList<UserTag> vtUserTag;
	public String sQua;

	public CheckUserTagInfoReq() {
		this.sGuid = "";
		this.sQbid = "";
		this.sQua = "";
	}

	public CheckUserTagInfoReq(UserBase stUB, String sGuid, String sQbid, ArrayList<UserTag> vtUserTag, String sQua) {
		this.sGuid = "";
		this.sQbid = "";
		this.sQua = "";
		this.stUB = stUB;
		this.sGuid = sGuid;
		this.sQbid = sQbid;
		this.vtUserTag = vtUserTag;
		this.sQua = sQua;
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.stUB = (UserBase) jceInputStream.read(cache_stUB, 0, false);
		this.sGuid = jceInputStream.readString(1, false);
		this.sQbid = jceInputStream.readString(2, false);
		this.vtUserTag = (ArrayList<UserTag>) jceInputStream.read(cache_vtUserTag, 3, false);
		this.sQua = jceInputStream.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		if (this.stUB != null) {
			jceOutputStream.write(this.stUB, 0);
		}
		if (this.sGuid != null) {
			jceOutputStream.write(this.sGuid, 1);
		}
		if (this.sQbid != null) {
			jceOutputStream.write(this.sQbid, 2);
		}
		if (this.vtUserTag != null) {
			jceOutputStream.write(this.vtUserTag, 3);
		}
		if (this.sQua != null) {
			jceOutputStream.write(this.sQua, 4);
		}
	}
}
