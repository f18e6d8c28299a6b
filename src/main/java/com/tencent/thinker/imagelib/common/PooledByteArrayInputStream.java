/*
 * Input stream over the first size() bytes of a filled BaseByteStream; closing it closes that
 * source too, which for a pooled stream hands its buffer back.
 */
package com.tencent.thinker.imagelib.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 可管理的字节数组输入流
 */
public class PooledByteArrayInputStream extends ByteArrayInputStream {
    private BaseByteStream source;

    public PooledByteArrayInputStream(BaseByteStream source) {
        // size() bounds the range because toByteArray may return an array longer than the written
        // data.
        super(source.toByteArray(), 0, source.size());
        this.source = source;
    }


    @Override
    public void close() {
        try {
            if (source != null) {
                source.close();
            }
            super.close();
        } catch (IOException e) {
            Throwables.propagate(e);
        }
    }
}
