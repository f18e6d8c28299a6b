/*
 * Decodes a response body read from an HttpURLConnection: decrypted when encrypt is set, otherwise
 * ungzipped when gzip is set, otherwise returned raw. CryptoUtil failures reach callers as an
 * IOException that carries the original cause.
 */
package com.qq.e.comm.net.rr;

import com.qq.e.comm.net.CryptoUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

public class S2SSResponse extends AbstractResponse {

  private boolean encrypt = false;
  private boolean gzip = false;

  public S2SSResponse(HttpURLConnection con) {
    super(con);
  }

  public S2SSResponse(HttpURLConnection con, boolean encrypt) {
    super(con);
    this.encrypt = encrypt;
  }

  public S2SSResponse(HttpURLConnection con, boolean encrypt, boolean gzip) {
    super(con);
    this.encrypt = encrypt;
    this.gzip = gzip;
  }

  @Override
  public byte[] getBytesContent() throws IllegalStateException, IOException {
    try {
      if (encrypt) {
        return CryptoUtil.decrypt(super.getBytesContent());
      } else if (gzip) {
        return CryptoUtil.ungzip(super.getBytesContent());
      } else {
        return super.getBytesContent();
      }
    } catch (CryptoUtil.CryptoException e) {
      e.printStackTrace();
      // Wrapping in IOException keeps the declared exceptions, so callers treat a decode failure
      // like a read failure.
      throw new IOException("Failed to decode response content", e);
    }
  }
}
