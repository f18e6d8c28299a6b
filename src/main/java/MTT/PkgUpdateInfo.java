/*
 * Pairs a PkgSoftBase record with data about a diff file: two strings at tags 1 and 2, a long size
 * at tag 3, two more strings at tags 4 and 5, and a String list at tag 6. Every tag is optional on
 * read. writeTo skips null references, including the nested record, while always writing
 * diffFileSize.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.ArrayList;

public final class PkgUpdateInfo extends JceStruct
{
    static PkgSoftBase cache_softBase;
    static ArrayList<String> cache_vBackupUrl;
    public String diffApkMd5;
    public String diffApkUrl;
    public String manifestMd5;
    public String newFeatures;
    public PkgSoftBase softBase;
    public long diffFileSize;
    public ArrayList<String> vBackupUrl;

    static 
    {
        // The PkgSoftBase prototype tells the stream which struct to build for tag 0. Creating it
        // also runs the static block of PkgSoftBase.
        cache_softBase = new PkgSoftBase();
        cache_vBackupUrl = new ArrayList<String>();
        cache_vBackupUrl.add("");
    }

    /**
     * softBase and vBackupUrl stay null here, so a default object writes neither tag 0 nor tag 6.
     */
    public PkgUpdateInfo()
    {
        diffApkMd5 = "";
        diffApkUrl = "";
        newFeatures = "";
        manifestMd5 = "";
    }

    public PkgUpdateInfo(PkgSoftBase softBase, String diffApkMd5, String diffApkUrl, long diffFileSize, String newFeatures, String manifestMd5, 
            ArrayList<String> vBackupUrl)
    {
        this.diffApkMd5 = "";
        this.diffApkUrl = "";
        this.newFeatures = "";
        this.manifestMd5 = "";
        // softBase and vBackupUrl are stored by reference.
        this.softBase = softBase;
        this.diffApkMd5 = diffApkMd5;
        this.diffApkUrl = diffApkUrl;
        this.diffFileSize = diffFileSize;
        this.newFeatures = newFeatures;
        this.manifestMd5 = manifestMd5;
        this.vBackupUrl = vBackupUrl;
    }

    @Override
    public void readFrom(JceInputStream input)
    {
        softBase = (PkgSoftBase)input.read(cache_softBase, 0, false);
        diffApkMd5 = input.readString(1, false);
        diffApkUrl = input.readString(2, false);
        diffFileSize = input.read(diffFileSize, 3, false);
        newFeatures = input.readString(4, false);
        manifestMd5 = input.readString(5, false);
        vBackupUrl = (ArrayList<String>)input.read(cache_vBackupUrl, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        if(softBase != null)
            output.write(softBase, 0);
        if(diffApkMd5 != null)
            output.write(diffApkMd5, 1);
        if(diffApkUrl != null)
            output.write(diffApkUrl, 2);
        output.write(diffFileSize, 3);
        if(newFeatures != null)
            output.write(newFeatures, 4);
        if(manifestMd5 != null)
            output.write(manifestMd5, 5);
        if(vBackupUrl != null)
            output.write(vBackupUrl, 6);
    }
}
