/*
 * Request body for fetching red dots. It carries the user, the account and a list of resources,
 * and writeTo and readFrom map these to JCE tags 0, 1 and 2. Both sides must use the same tag
 * numbers. Every field is optional, so a null field is simply left out of the encoded bytes.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

/**
 * 红点的请求
 *
 */
public final class GetKuaibaoRedDotReq extends JceStruct {
  /**
   * Static prototypes handed to the stream when reading, so it knows which struct type to decode
   * for each tag.
   */
  static KuaibaoRedDotUserBase cache_stUserBase;
  static KuaibaoRedDotAccount cache_stAccount;
  static ArrayList<KuaibaoRedDotResource> cache_vecResource;

  /**
   * 用户信息
   */
  public KuaibaoRedDotUserBase stUserBase;
  /**
   * 用户账号信息
   */
  public KuaibaoRedDotAccount stAccount;

  /**
   * 要拉取红点的资源
   */
  public ArrayList<KuaibaoRedDotResource> vecResource;

  static {
    cache_stUserBase = new KuaibaoRedDotUserBase();
    cache_stAccount = new KuaibaoRedDotAccount();
    cache_vecResource = new ArrayList<KuaibaoRedDotResource>();
    // One sample element lets the stream learn the list's element type.
    KuaibaoRedDotResource resource = new KuaibaoRedDotResource();
    cache_vecResource.add(resource);
  }

  public GetKuaibaoRedDotReq() {
  }

  public GetKuaibaoRedDotReq(KuaibaoRedDotUserBase stUserBase, KuaibaoRedDotAccount stAccount, ArrayList<KuaibaoRedDotResource> vecResource) {
    this.stUserBase = stUserBase;
    this.stAccount = stAccount;
    this.vecResource = vecResource;
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    // Tags here must match writeTo; false marks each field as optional.
    stUserBase = (KuaibaoRedDotUserBase) inputStream.read(cache_stUserBase, 0, false);
    stAccount = (KuaibaoRedDotAccount) inputStream.read(cache_stAccount, 1, false);
    vecResource = (ArrayList<KuaibaoRedDotResource>) inputStream.read(cache_vecResource, 2, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    if (stUserBase != null) {
      outputStream.write(stUserBase, 0);
    }
    if (stAccount != null) {
      outputStream.write(stAccount, 1);
    }
    if (vecResource != null) {
      outputStream.write(vecResource, 2);
    }
  }
}
