package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * When an operation item is in force and whether, and how often in seconds, it is checked again.
 */
public final class OperateCommonInfo extends JceStruct {
    public int effectiveTime;
    public int invalidTime;
    public boolean check;
    public int checkInterval;

    @Override
    public void readFrom(JceInputStream is) {
        this.effectiveTime = is.read(this.effectiveTime, 0, false);
        this.invalidTime = is.read(this.invalidTime, 1, false);
        this.check = is.read(this.check, 2, false);
        this.checkInterval = is.read(this.checkInterval, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.effectiveTime, 0);
        os.write(this.invalidTime, 1);
        os.write(this.check, 2);
        os.write(this.checkInterval, 3);
    }
}
