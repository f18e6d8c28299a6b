/*
 * Collects push connection error records in static state. A current PushErrorRecord is filled
 * field by field through the setters, and startNewRecord or saveRecords moves it to a pending
 * list. Pending records go one per line, through their toString, to push_err_v7.log in the push
 * directory via a ".w" temporary copy. uploadPendingLog later moves that file to a ".r" copy,
 * reports each line as a stat event made from &-separated key=value pairs, and deletes it. The
 * record* helpers each start a fresh record with a fixed error and status; only recordShutDown
 * saves at once.
 */
package com.tencent.mtt.browser.push.service;

import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.ui.PushFileHelper;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class PushErrorLogger
{
  /**
   * Finished records not yet written; written to the log in batches of five or by saveRecords.
   */
  private static ArrayList<PushErrorRecord> pendingRecords;
  /**
   * The record being filled; each setter creates one on demand, so setters before any
   * startNewRecord still have a target.
   */
  private static PushErrorRecord currentRecord;
  /**
   * Patterns are lowercased to match the lowercased exception message.
   */
  private static final String MSG_HOST_UNRESOLVED = "Host is unresolved".toLowerCase();
  private static final String MSG_PERMISSION_DENIED = "Permission denied".toLowerCase();
  private static final String MSG_ECONNREFUSED = "ECONNREFUSED".toLowerCase();
  private static final String MSG_EHOSTUNREACH = "EHOSTUNREACH".toLowerCase();
  private static final String MSG_NO_ROUTE_TO_HOST = "No route to host".toLowerCase();
  private static final String MSG_ETIMEDOUT = "ETIMEDOUT".toLowerCase();
  private static final String MSG_TIMED_OUT = "timed out".toLowerCase();
  private static final String MSG_AFTER = "after".toLowerCase();
  private static final String MSG_ECONNRESET = "ECONNRESET".toLowerCase();
  private static final String MSG_RESET_BY_PEER = "reset by peer".toLowerCase();

  // Maps a connection exception to a status code by its type and message, -1 if unknown.
  public static int classifyException(Exception exception)
  {
    if (exception instanceof UnknownHostException)
      return 1;
    if (exception instanceof EOFException)
      return 4;
    // A null or empty message falls back to the lowercased class name. Example: "connect failed:
    // ECONNREFUSED" lowercased contains "econnrefused" and yields 5; checks run in order, so a
    // message with both "after" and "reset by peer" yields 2.
    String message = exception.getLocalizedMessage();
    if (message != null)
      message = message.toLowerCase();
    else
      message = "";
    if (TextUtils.isEmpty(message))
      message = exception.getClass().getName().toLowerCase();
    if (message.contains(MSG_HOST_UNRESOLVED))
      return 1;
    if (message.contains(MSG_PERMISSION_DENIED) || message.contains(MSG_ECONNREFUSED))
      return 5;
    if (message.contains(MSG_EHOSTUNREACH) || message.contains(MSG_NO_ROUTE_TO_HOST))
      return 6;
    if (message.contains(MSG_ETIMEDOUT) || message.contains(MSG_TIMED_OUT) || message.contains(MSG_AFTER))
      return 2;
    if (message.contains(MSG_ECONNRESET) || message.contains(MSG_RESET_BY_PEER))
      return 3;
    return -1;
  }

  private static synchronized PushErrorRecord getCurrentRecord()
  {
    if (currentRecord == null)
      currentRecord = new PushErrorRecord();
    return currentRecord;
  }

  public static String resolveHostAddress(String host)
  {
    try
    {
      // On any failure the input string is returned unchanged.
      host = InetAddress.getByName(host).getHostAddress();
    }
    catch (Throwable e)
    {
    }
    return host;
  }

  // Flushes the pending records to the log file every fifth record.
  private static ArrayList<PushErrorRecord> getPendingRecords()
  {
    if (pendingRecords == null)
      pendingRecords = new ArrayList<>();
    // Called before each add, so once the list holds five records the next add first writes those
    // five and starts a new list; this runs only from the synchronized startNewRecord and
    // saveRecords.
    if ((pendingRecords.size() > 1) && (pendingRecords.size() % 5 == 0))
    {
      writeLogFile();
      pendingRecords = new ArrayList<>();
    }
    return pendingRecords;
  }

  public static synchronized void startNewRecord()
  {
    if (currentRecord != null)
      getPendingRecords().add(currentRecord);
    currentRecord = new PushErrorRecord();
  }

  public static synchronized void setErrorCode(int errorCode)
  {
    getCurrentRecord().errorCode = errorCode;
  }

  public static synchronized void setTime(long time)
  {
    getCurrentRecord().time = time;
  }

  public static synchronized void setException(Exception exception)
  {
    // The exception text shares its field with setNetwork, so whichever is called last wins.
    getCurrentRecord().exception = exception.toString();
  }

  public static synchronized void setInfo(String info)
  {
    getCurrentRecord().info = info;
  }

  public static synchronized void setResult(boolean result)
  {
    getCurrentRecord().result = result ? "true" : "false";
  }

  public static void recordApnUnavailable()
  {
    startNewRecord();
    setTime(System.currentTimeMillis());
    setInfo("");
    setAddress("");
    setTarget("");
    setErrorCode(4);
    setServer("");
    setNetwork("apn is not available.");
    setStatus(8);
  }

  public static synchronized void setSubCode(int subCode)
  {
    getCurrentRecord().subCode = subCode;
  }

  public static synchronized void setCost(long cost)
  {
    getCurrentRecord().cost = cost;
  }

  public static synchronized void setAddress(String address)
  {
    getCurrentRecord().address = address;
  }

  public static void recordNoResponse()
  {
    startNewRecord();
    setTime(System.currentTimeMillis());
    setInfo("");
    setAddress("");
    setTarget("");
    setErrorCode(4);
    setServer("");
    setNetwork("status_error_server_no_response.");
    setStatus(12);
  }

  public static synchronized void setStatus(int status)
  {
    getCurrentRecord().status = status;
  }

  public static synchronized void setServer(String server)
  {
    getCurrentRecord().server = server;
  }

  public static void recordShutDown()
  {
    startNewRecord();
    setTime(System.currentTimeMillis());
    setInfo("");
    setAddress("");
    setTarget("");
    setErrorCode(4);
    setServer("");
    setNetwork("status_error_shut_down.");
    setStatus(9);
    // Shutdown is the only helper that also writes all pending records to disk right away.
    saveRecords();
  }

  public static synchronized void setHandled(int handled)
  {
    getCurrentRecord().handled = handled;
  }

  public static synchronized void setTarget(String target)
  {
    getCurrentRecord().target = target;
  }

  public static void recordAutoStartFailed()
  {
    startNewRecord();
    setTime(System.currentTimeMillis());
    setInfo("");
    setAddress("");
    setTarget("");
    setErrorCode(4);
    setServer("");
    setNetwork("status_error_auto_start_failed.");
    setStatus(10);
  }

  public static synchronized void setNetwork(String network)
  {
    getCurrentRecord().exception = network;
  }

  public static void recordApnChanged()
  {
    startNewRecord();
    setTime(System.currentTimeMillis());
    setInfo("");
    setAddress("");
    setTarget("");
    setErrorCode(4);
    setServer("");
    setNetwork("status_error_reconn_for_apn_changed.");
    setStatus(11);
  }

  // Reports every line of the log file as a stat event, then deletes it.
  public static void uploadPendingLog()
  {
    File dir = PushFileHelper.getPushDir();
    if (dir == null)
      return;
    // Without a network the log file is left in place for a later call.
    if (!Apn.isNetworkAvailable())
      return;
    File logFile = new File(dir, "push_err_v7.log");
    File readFile = new File(dir, "push_err_v7.log.r");
    if (logFile.exists())
    {
      if (readFile.exists())
        readFile.delete();
      // Moving the log aside first means records written during the upload start a new log file
      // instead of touching the one being read.
      logFile.renameTo(readFile);
      BufferedReader reader = null;
      try
      {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(readFile), "UTF-8"));
        while (true)
        {
          String line = reader.readLine();
          if (line == null)
            break;
          HashMap<String, String> params = new HashMap<>();
          String[] pairs = TextUtils.split(line, "&");
          for (String pair : pairs)
          {
            // Example: "a=b=c" gives value "b"; "k=" splits to ["k"] because the trailing empty
            // part is dropped, so it maps to "".
            String[] parts = pair.split("=");
            try
            {
              if (parts.length >= 2)
                params.put(parts[0], parts[1]);
              else if (parts.length == 1)
                params.put(parts[0], "");
            }
            catch (Exception e)
            {
            }
          }
          StatManager.getInstance().reportMapEvent("MTT_UPLOAD_PUSH_V4", params);
        }
      }
      catch (Exception e)
      {
      }
      finally
      {
        FileUtils.closeQuietly(reader);
        // The read copy is deleted even if parsing stops partway, so each line is reported at most
        // once.
        FileUtils.deleteQuietly(readFile);
      }
    }
  }

  public static synchronized void saveRecords()
  {
    if (currentRecord != null)
    {
      getPendingRecords().add(currentRecord);
      currentRecord = null;
    }
    // Everything pending is written regardless of batch size, and the list is then replaced.
    if (pendingRecords != null && pendingRecords.size() > 0)
    {
      writeLogFile();
      pendingRecords = new ArrayList<>();
    }
  }

  // Appends the pending records to the log file unless it already exceeds 40 KB.
  private static void writeLogFile()
  {
    File dir = PushFileHelper.getPushDir();
    if (dir == null)
      return;
    File logFile = new File(dir, "push_err_v7.log");
    File writeFile = new File(dir, "push_err_v7.log.w");
    if (logFile.exists())
    {
      // Over 40960 bytes nothing is written; the callers still replace the pending list, so the
      // batch is dropped.
      if (logFile.length() > 40960L)
        return;
      if (writeFile.exists())
        writeFile.delete();
      logFile.renameTo(writeFile);
    }
    PrintStream stream = null;
    try
    {
      // Appends to the moved copy, so earlier lines are kept and the new records follow them.
      stream = new PrintStream(new FileOutputStream(writeFile, true), false, "UTF-8");
      for (PushErrorRecord record : pendingRecords)
        stream.println(record.toString());
    }
    catch (IOException e)
    {
    }
    finally
    {
      FileUtils.closeQuietly(stream);
      // The copy goes back under the log name once writing ends, so uploadPendingLog only sees the
      // log between writes.
      writeFile.renameTo(logFile);
    }
  }
}
