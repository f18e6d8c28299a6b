/*
 * Offline download task with an id, a file name and a status under required tags 0 to 2, plus a
 * total size and a downloaded size as longs under optional tags 3 and 4. writeTo writes all five
 * fields in tag order.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class OfflineTask extends JceStruct
{

    public String taskId = "";

    public String fileName = "";

    // 任务状态
    public int status;

    // 文件大小
    public long iSize;

    // 已经下载的大小
    public long iSizeDownloaded;

    public OfflineTask()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {

        this.taskId = is.readString(0, true);

        this.fileName = is.readString(1, true);

        this.status = is.read(this.status, 2, true);

        // When tag 3 or tag 4 is absent, the current value is kept as the default, which is zero
        // for a new instance.
        this.iSize = is.read(this.iSize, 3, false);

        this.iSizeDownloaded = is.read(this.iSizeDownloaded, 4, false);

    }

    @Override
    public void writeTo(JceOutputStream os)
    {

        os.write(this.taskId, 0);

        os.write(this.fileName, 1);

        os.write(this.status, 2);

        os.write(this.iSize, 3);

        os.write(this.iSizeDownloaded, 4);

    }

    static public int cache_status;

}
