/*
 * Holds a list of PointDocumentItem records at required JCE tag 0.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.ArrayList;

public final class PointDocument extends JceStruct
{
    static ArrayList<PointDocumentItem> cache_documents;
    public ArrayList<PointDocumentItem> documents;

    @Override
    public void readFrom(JceInputStream input)
    {
        // The prototype list is built on the first readFrom call, with one item to give the stream
        // the element type, and is reused by every later call.
        if(cache_documents == null)
        {
            cache_documents = new ArrayList<PointDocumentItem>();
            PointDocumentItem item = new PointDocumentItem();
            cache_documents.add(item);
        }
        documents = (ArrayList<PointDocumentItem>)input.read(cache_documents, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        output.write(documents, 0);
    }
}
