/*
 * Turns objects into byte arrays and back with standard Java serialization over in-memory streams.
 * Null input or any failure gives null instead of an exception.
 */
package com.tencent.mtt.account.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSerializer
{
  // Java-serializes the object; returns null on failure
  public static <T> byte[] serialize(T object)
  {
    if (object == null) {
      return null;
    }
    ByteArrayOutputStream bytes = null;
    ObjectOutputStream out = null;
    try
    {
      bytes = new ByteArrayOutputStream();
      out = new ObjectOutputStream(bytes);
      out.writeObject(object);
      return bytes.toByteArray();
    }
    catch (IOException e)
    {
      // A write failure, such as a non-serializable object in the graph, returns null.
      return null;
    }
    finally
    {
      try
      {
        if (bytes != null) {
          bytes.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (IOException e) {}
    }
  }
  
  // Reads back a Java-serialized object; returns null on failure
  public static <T> Object deserialize(byte[] data)
  {
    if (data == null) {
      return null;
    }
    ByteArrayInputStream bytes = null;
    ObjectInputStream in = null;
    Object object = null;
    try
    {
      bytes = new ByteArrayInputStream(data);
      in = new ObjectInputStream(bytes);
      // A missing class, truncated data or any other exception leaves object as null, and null is
      // what gets returned.
      object = in.readObject();
    }
    catch (ClassNotFoundException e) {}
    catch (EOFException e) {}
    catch (Exception e) {}
    finally
    {
      try
      {
        if (bytes != null) {
          bytes.close();
        }
        if (in != null) {
          in.close();
        }
      }
      catch (IOException e) {}
    }
    return object;
  }
}
