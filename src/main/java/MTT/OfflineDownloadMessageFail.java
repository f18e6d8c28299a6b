/*
 * Failure notice that wraps one OfflineTask under optional tag 0. Decoding uses a shared static
 * OfflineTask as the type sample, and a null task is not written.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class OfflineDownloadMessageFail extends JceStruct
{

    static public OfflineTask cache_vOfflineTask = new OfflineTask();

    public OfflineTask vOfflineTask;

    public OfflineDownloadMessageFail()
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
