/*
 * Records microphone audio to a temporary AMR file and, after checks, publishes it as a comment.
 * startRecording creates a new MediaRecorder, writes to a temp file under the storage audio folder
 * and stamps startTime. stopRecording sets recordDuration and releases the recorder. sendAudio
 * relies on both: it checks recordSuccess, the file, its size and the duration, saves the item and
 * comment id, and starts a CAudioRecorder$Send thread. Upload replies arrive through the
 * HttpCallback methods, which save returned URLs by local path and forward the results to the
 * RecordListener.
 */
package com.tencent.reading.utils;

import android.media.MediaRecorder;

import com.google.gson.Gson;
import com.tencent.reading.command.AudioUploadCommand;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.constants.AppConfig;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.model.pojo.UploadPicResult;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.PublishAudioPrefs;

import java.io.File;
import java.io.IOException;

public class CAudioRecorder
  implements HttpCallback
{
  /**
   * Milliseconds from startTime to the last stopRecording call. sendAudio compares it with its
   * 1000 ms and 62000 ms limits.
   */
  long recordDuration;
  private MediaRecorder recorder;
  /**
   * Result of the last startRecording. sendAudio does nothing while this is false.
   */
  boolean recordSuccess = false;
  /**
   * Item and comment id are saved by sendAudio so that buildPublishObject can read them later on
   * the send thread.
   */
  private Item item = null;
  private String commentId = null;
  RecordListener listener;
  /**
   * Size limit in bytes (409600 = 400 × 1024), checked by sendAudio and again by the send thread.
   */
  int maxFileSize = 409600;
  /**
   * Temp file from the latest startRecording. Only deleteTempFile sets it back to null.
   */
  File outputFile;
  private long startTime;
  
  // Lets CAudioRecorder$Send reach the private builder
  static PublishHelperObject access$9300(CAudioRecorder paramCAudioRecorder, String paramString)
  {
    return paramCAudioRecorder.buildPublishObject(paramString);
  }
  
  /**
   * Builds the publish request for an audio comment stored at the given local path. Every field
   * taken from the item stays an empty string when item is null. The request id is
   * "request_publish" followed by the current milliseconds.
   */
  private PublishHelperObject buildPublishObject(String paramString)
  {
    LocationItem localLocationItem = new LocationItem();
    String requestId = "request_publish" + System.currentTimeMillis();
    // True only when the item has a non-empty comment id that is "-1", or when CommentPrefs
    // records the item id as already commented.
    boolean bool = (this.item != null) && (this.item.getCommentid() != null) && (this.item.getCommentid().length() > 0) && ((this.item.getCommentid().equals("-1")) || (CommentPrefs.isCommented(this.item.getId())));
    String str = "";
    if (this.item != null) {
      // Article type "102" gets the live-broadcast tag plus extra attached info. Every other type
      // gets the news tag. Both append title and URL.
      if ("102".equals(this.item.getArticletype())) {
        str = " || #我在看直播# " + this.item.getNewsAppExAttachedInfo() + this.item.getTitle() + this.item.getUrl();
      } else {
        str = " || #我在看新闻# " + this.item.getTitle() + this.item.getUrl();
      }
    }
    String str1 = "";
    if ((this.item != null) && (this.item.getCommentid() != null) && (this.item.getCommentid().length() > 0)) {
      str1 = this.item.getCommentid();
    }
    String str2 = "";
    if (this.item != null) {
      str2 = this.item.getGraphicLiveID();
    }
    String str3 = "";
    if (this.item != null) {
      str3 = this.item.getSpecialID();
    }
    String str4 = "";
    if (this.item != null) {
      str4 = this.item.getId();
    }
    return new PublishHelperObject(requestId, 1, 0, false, bool, false, true, false, "", this.commentId, "qqcomment", "", "", str, str1, "", "", str2, "", str3, "", "", paramString, "", "", str4, null, "", "", "", localLocationItem, null, this.item, "");
  }
  
  /**
   * Deletes the temp recording and clears outputFile. If the file no longer exists, outputFile is
   * left as it is.
   */
  public void deleteTempFile()
  {
    if ((this.outputFile != null) && (this.outputFile.exists()))
    {
      new File(this.outputFile.getAbsolutePath()).delete();
      this.outputFile = null;
    }
  }
  
  /**
   * Like notifyVolume, this only forwards to the listener and does nothing when no listener is
   * set.
   */
  public void notifyRecordState(boolean paramBoolean)
  {
    if (this.listener != null) {
      this.listener.onRecordState(paramBoolean);
    }
  }
  
  public void notifyVolume(int paramInt)
  {
    if (this.listener != null) {
      this.listener.onVolume(paramInt);
    }
  }
  
  @Override
  public void onHttpRecvCancelled(HttpCommand paramHttpCommand) {}
  
  @Override
  public void onHttpRecvError(HttpCommand paramHttpCommand, HttpEngine.HttpCode paramHttpCode, String paramString)
  {
    if (this.listener != null) {
      this.listener.onUploadError(paramHttpCommand, paramHttpCode, paramString);
    }
  }
  
  /**
   * Acts only on UPLOAD_AUDIO replies. It counts as success when ret is "0" and at least one URL
   * came back. The URLs are turned into a JSON array with Gson, saved under the command's local
   * path in PublishAudioPrefs, and passed to the listener. Any other reply is ignored.
   */
  @Override
  public void onHttpRecvOK(HttpCommand paramHttpCommand, Object paramObject)
  {
    if (HttpTag.UPLOAD_AUDIO.equals(paramHttpCommand.getTag()))
    {
      UploadPicResult localUploadPicResult = (UploadPicResult)paramObject;
      if ((localUploadPicResult != null) && ("0".equals(localUploadPicResult.getRet())) && (localUploadPicResult.getUrls().length > 0))
      {
        String str1 = new Gson().toJson(localUploadPicResult.getUrls());
        String str2 = ((AudioUploadCommand)paramHttpCommand).getLocalPath();
        PublishAudioPrefs.saveUrls(str2, str1);
        if (this.listener != null) {
          this.listener.onUploaded(str2, str1);
        }
      }
    }
  }
  
  /**
   * Checks the last recording in this order: size, then under 1000 ms, then over 62000 ms. The
   * first failed check sends its message to the listener and stops. For example, a 0.8 s file
   * under 400 KiB reports too short, and a 63 s one reports over a minute.
   */
  public void sendAudio(Item paramItem, String paramString)
  {
    if (this.recordSuccess) {
      if (this.outputFile.exists())
      {
        if (this.outputFile.length() > this.maxFileSize)
        {
          if (this.listener != null) {
            this.listener.onMessage("语音文件过大");
          }
        }
        else if (this.recordDuration < 1000L)
        {
          if (this.listener != null) {
            this.listener.onMessage("说话时间太短");
          }
        }
        else if (this.recordDuration > 62000L)
        {
          if (this.listener != null) {
            this.listener.onMessage("说话时间超过了一分钟");
          }
        }
        else
        {
          this.item = paramItem;
          this.commentId = paramString;
          CAudioRecorder$Send localSend = new CAudioRecorder$Send(this);
          // Publishing runs on a new plain thread, so the caller returns at once.
          new Thread(localSend).start();
        }
      }
      else if (this.listener != null)
      {
        this.listener.onMessage("语音文件丢失");
      }
    }
  }
  
  public void setListener(RecordListener paramRecordListener)
  {
    this.listener = paramRecordListener;
  }
  
  /**
   * Duration is measured from startTime even when no recorder is active.
   */
  public void stopRecording()
  {
    this.recordDuration = (System.currentTimeMillis() - this.startTime);
    if ((this.outputFile != null) && (this.recorder != null))
    {
      try
      {
        // MediaRecorder.stop throws when no valid audio was captured. The exception is ignored so
        // that reset and release still run.
        this.recorder.stop();
      }
      catch (Exception localException) {}
      this.recorder.reset();
      this.recorder.release();
      // Nulling the field makes the next startRecording create a new recorder.
      this.recorder = null;
    }
    if (this.listener != null) {
      this.listener.onStop();
    }
  }
  
  /**
   * Returns true and calls onStart once recording begins. On any exception the recorder is
   * released and nulled, the listener gets the cannot-record message, and false is returned. The
   * result is also stored in recordSuccess.
   */
  public boolean startRecording()
  {
    boolean bool = true;
    try
    {
      if (this.recorder == null)
      {
        this.recorder = new MediaRecorder();
      }
      else
      {
        // An existing recorder is stopped, with errors ignored, and released, so each recording
        // starts on a new MediaRecorder.
        try
        {
          this.recorder.stop();
        }
        catch (Exception localStopException) {}
        this.recorder.release();
        this.recorder = new MediaRecorder();
      }
      File localFile = new File(AppConfig.storagePath + "audio");
      if (!localFile.exists()) {
        localFile.mkdirs();
      }
      // Source 1 is the microphone. Output format and encoder 0 are the platform defaults.
      this.recorder.setAudioSource(1);
      this.recorder.setOutputFormat(0);
      this.recorder.setAudioEncoder(0);
      // MediaRecorder needs source, format and encoder set before the output file, and all of them
      // set before prepare and start.
      this.outputFile = File.createTempFile("TempMediarecorder", ".amr", localFile);
      this.recorder.setOutputFile(this.outputFile.getAbsolutePath());
      this.recorder.prepare();
      this.recorder.start();
      // startTime is stamped only after start returns without throwing.
      this.startTime = System.currentTimeMillis();
    }
    catch (IOException localIOException)
    {
      LogUtil.error("CAudioRecorder", "录音失败", localIOException);
      if (this.recorder != null)
      {
        this.recorder.release();
        this.recorder = null;
      }
      if (this.listener != null) {
        this.listener.onMessage("不能正常录音");
      }
      bool = false;
    }
    catch (Exception localException)
    {
      LogUtil.error("CAudioRecorder", "录音失败", localException);
      if (this.recorder != null)
      {
        this.recorder.release();
        this.recorder = null;
      }
      if (this.listener != null) {
        this.listener.onMessage("不能正常录音");
      }
      bool = false;
    }
    if ((bool) && (this.listener != null)) {
      this.listener.onStart();
    }
    this.recordSuccess = bool;
    return bool;
  }
}
