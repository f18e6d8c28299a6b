/*
 * Holds one behaviour page-view record and moves it through a tagged binary stream with the
 * readFrom/writeTo pair. Both methods use tags 1 to 5 in the same order, and every tag is read
 * with the true flag, so a change to any tag number must be made on both sides.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserBehaviorPV extends JceStruct {
    public int mBehaviorType = -1;
    public String mBehaviorAction = "";
    public int mLevel = 2;
    public boolean mIsAccu = false;
    public int mPV;

    public UserBehaviorPV() {
    }

    /**
     * rhs.mBehaviorAction must be non-null, because new String throws on a null argument.
     */
    public UserBehaviorPV(UserBehaviorPV rhs) {
        this.mBehaviorAction = new String(rhs.mBehaviorAction);
        this.mBehaviorType = rhs.mBehaviorType;
        this.mIsAccu = rhs.mIsAccu;
        this.mLevel = rhs.mLevel;
        this.mPV = rhs.mPV;
    }

    @Override
    public void readFrom(JceInputStream _ios_in) {
        this.mBehaviorType = _ios_in.read(this.mBehaviorType, 1, true);
        this.mPV = _ios_in.read(this.mPV, 2, true);
        this.mBehaviorAction = _ios_in.read(this.mBehaviorAction, 3, true);
        this.mIsAccu = _ios_in.read(this.mIsAccu, 4, true);
        this.mLevel = _ios_in.read(this.mLevel, 5, true);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        _ios_out.write(this.mBehaviorType, 1);
        _ios_out.write(this.mPV, 2);
        _ios_out.write(this.mBehaviorAction, 3);
        _ios_out.write(this.mIsAccu, 4);
        _ios_out.write(this.mLevel, 5);
    }
}
