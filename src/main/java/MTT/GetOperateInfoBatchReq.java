/*
 * Carries a user's info and a list of per-source requests as JCE tags 0 and 1. writeTo leaves out
 * a field that is null, and readFrom reads the same two tags back in ascending order.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * Asks for the operation items of several source types at once.
 */
public final class GetOperateInfoBatchReq extends JceStruct {
    public OperateUserInfo userInfo;
    public ArrayList<GetOperateReqItem> reqItems;

    static OperateUserInfo cache_userInfo = new OperateUserInfo();
    /**
     * Sample values that tell the reader which struct and which list element type to decode; they
     * are static and shared by every instance.
     */
    static ArrayList<GetOperateReqItem> cache_reqItems = new ArrayList<>();

    static {
        cache_reqItems.add(new GetOperateReqItem());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.userInfo = (OperateUserInfo) is.read(cache_userInfo, 0, false);
        this.reqItems = (ArrayList<GetOperateReqItem>) is.read(cache_reqItems, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.userInfo != null) {
            os.write(this.userInfo, 0);
        }
        if (this.reqItems != null) {
            os.write(this.reqItems, 1);
        }
    }
}
