/*
 * Records traffic for a named item: bytes sent and received in the background and the foreground,
 * plus a start and an end time, all stored as longs. readFrom and writeTo use tags 0 through 6 in
 * matching order.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 流量信息
 */
public final class STFlowData extends JceStruct
{

    /**
     * 名称
     */
    public String mName;

    /**
     * 后台发送字节
     */
    public long mBgSentBytes;

    /**
     * 后台接收字节
     */
    public long mBgReceivedBytes;

    /**
     * 前台发送字节
     */
    public long mFgSentBytes;

    /**
     * 前台接收字节
     */
    public long mFgReceivedBytes;

    /**
     * 开始时间
     */
    public long mStartTime;

    /**
     * 结束时间
     */
    public long mEndTime;

    /**
     * Only mName is set here; the six long fields keep Java's default of zero until readFrom or a
     * direct assignment changes them.
     */
    public STFlowData()
    {
        this.mName = "";
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.mName = _is.readString(0, false);
        this.mBgSentBytes = _is.read(this.mBgSentBytes, 1, false);
        this.mBgReceivedBytes = _is.read(this.mBgReceivedBytes, 2, false);
        this.mFgSentBytes = _is.read(this.mFgSentBytes, 3, false);
        this.mFgReceivedBytes = _is.read(this.mFgReceivedBytes, 4, false);
        this.mStartTime = _is.read(this.mStartTime, 5, false);
        this.mEndTime = _is.read(this.mEndTime, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null name drops tag 0 from the output; the six counters and times are written
        // regardless.
        if(null != this.mName){
            _os.write(this.mName, 0);
        }
        _os.write(this.mBgSentBytes, 1);
        _os.write(this.mBgReceivedBytes, 2);
        _os.write(this.mFgSentBytes, 3);
        _os.write(this.mFgReceivedBytes, 4);
        _os.write(this.mStartTime, 5);
        _os.write(this.mEndTime, 6);
    }
}
