package com.tencent.mtt.account.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization helpers that report every failure as null instead of throwing.
 */
public class ObjectSerializer
{
  // Java-serializes the object; returns null on failure
  public static <T> byte[] serialize(T paramT)
  {
    if (paramT == null) {
      return null;
    }
    ByteArrayOutputStream localByteArrayOutputStream = null;
    ObjectOutputStream localObjectOutputStream = null;
    try
    {
      localByteArrayOutputStream = new ByteArrayOutputStream();
      localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
      localObjectOutputStream.writeObject(paramT);
      return localByteArrayOutputStream.toByteArray();
    }
    catch (IOException localIOException)
    {
      return null;
    }
    finally
    {
      try
      {
        if (localByteArrayOutputStream != null) {
          localByteArrayOutputStream.close();
        }
        if (localObjectOutputStream != null) {
          localObjectOutputStream.close();
        }
      }
      catch (IOException localIOException) {}
    }
  }
  
  // Reads back a Java-serialized object; returns null on failure
  public static <T> Object deserialize(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte == null) {
      return null;
    }
    ByteArrayInputStream localByteArrayInputStream = null;
    ObjectInputStream localObjectInputStream = null;
    Object localObject = null;
    try
    {
      localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
      localObjectInputStream = new ObjectInputStream(localByteArrayInputStream);
      localObject = localObjectInputStream.readObject();
    }
    catch (ClassNotFoundException localClassNotFoundException) {}
    catch (EOFException localEOFException) {}
    catch (Exception localException) {}
    finally
    {
      try
      {
        if (localByteArrayInputStream != null) {
          localByteArrayInputStream.close();
        }
        if (localObjectInputStream != null) {
          localObjectInputStream.close();
        }
      }
      catch (IOException localIOException) {}
    }
    return localObject;
  }
}
