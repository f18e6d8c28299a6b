/*
 * Builds a POST request whose body CryptoUtil either encrypts or gzips before sending, and pairs
 * it with an S2SSResponse that decrypts the reply when encryption was requested. When both flags
 * are set, encryption wins and the body is not gzipped.
 */
package com.qq.e.comm.net.rr;

import com.qq.e.comm.net.CryptoUtil;

import java.net.HttpURLConnection;

public class S2SSRequest extends AbstractRequest {

  private boolean gzip = false;
  private boolean encrypt = false;

  public S2SSRequest(String url, byte[] postBody) {
    super(url, 2, postBody);
  }

  public S2SSRequest(String url, byte[] postBody, boolean encrypt) {
    super(url, 2, postBody);
    this.encrypt = encrypt;
  }

  public S2SSRequest(String url, byte[] postBody, boolean encrypt, boolean gzip) {
    super(url, 2, postBody);
    this.encrypt = encrypt;
    this.gzip = gzip;
    // The gzip header is declared only when the body will really be gzipped; with encrypt also
    // set, getPostData encrypts instead, so the header would be wrong.
    if (gzip && !encrypt) {
      addHeader("Content-Encoding", "gzip");
    }
  }

  @Override
  public byte[] getPostData() throws Exception {
    byte[] ba = super.getPostData();
    if (encrypt) {
      return CryptoUtil.encrypt(ba);
    }
    if (gzip) {
      return CryptoUtil.gzip(ba);
    }
    return ba;
  }

  @Override
  public Response initResponse(HttpURLConnection connection) {
    return new S2SSResponse(connection, encrypt);
  }

}
