/*
 * Holds a response's request id, checksum and encrypted bytes; decryptedResponse starts null and
 * is the only public field.
 */
package com.tencent.alliance.alive;

public class ProtocolResponse {
  int requestid;
  String checksum;
  byte[] encryptedResponse;
  
  public byte[] decryptedResponse;

  public ProtocolResponse(int requestid, String checksum, byte[] encryptedResponse) {
    this.requestid = requestid;
    this.checksum = checksum;
    this.encryptedResponse = encryptedResponse;
  }
}
