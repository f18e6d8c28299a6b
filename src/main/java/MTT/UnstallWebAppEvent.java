/*
 * Carries a list of integers under optional tag 0. readFrom decodes the list, and writeTo writes
 * it only when the field is non-null, leaving the tag out otherwise.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class UnstallWebAppEvent extends JceStruct implements Cloneable {
    public ArrayList<Integer> vAppList;

    public UnstallWebAppEvent() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // A one-element Integer list is built on the first decode and shared statically; read uses
        // it to learn the element type expected at tag 0.
        if (cache_vAppList == null) {
            cache_vAppList = new ArrayList();
            Integer item = 0;
            cache_vAppList.add(item);
        }

        this.vAppList = (ArrayList)jceInputStream.read(cache_vAppList, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vAppList != null) {
            jceOutputStream.write(this.vAppList, 0);
        }

    }

    static ArrayList<Integer> cache_vAppList;
}
