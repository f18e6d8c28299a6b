/*
 * Success notice with one OfflineTask under optional tag 0, decoded against a shared static sample
 * instance and skipped on write when it is null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class OfflineDownloadMessageSucceed extends JceStruct
{

    static public OfflineTask cache_vOfflineTask = new OfflineTask();

    public OfflineTask vOfflineTask;

    public OfflineDownloadMessageSucceed()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.vOfflineTask = (OfflineTask) is.read(cache_vOfflineTask, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (null != this.vOfflineTask)
        {
            os.write(this.vOfflineTask, 0);
        }
    }
}
