/*
 * Opens the segment that openUrl chose with a MediaExtractor and selects its video and audio
 * tracks. It creates and configures one MediaCodec decoder for each track, seeks to the start
 * offset inside that segment, starts both decoders and posts msgPrepared to the internal handler.
 * Track indices, buffer sizes and decoders are written straight into the owner's fields, where the
 * reader and decoding threads later use them. Every failure path posts an error message to
 * eventHandler, with PREPARING as arg2, instead of throwing.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import pi.Log;

//opens the first segment, selects tracks and configures the decoders
class SystemJointPlayer$ThreadPrepare extends Thread
{
	final SystemJointPlayer owner;
	private String file_url;
	/**
	 * Offset inside the segment being opened, not the position on the joined timeline.
	 */
	private long start_pos;

	// assign objects and values that can be used by thread action
	public SystemJointPlayer$ThreadPrepare(SystemJointPlayer owner, String video_url, long position)
	{
		this.owner = owner;
		file_url = video_url;
		start_pos = position;
	}

	@Override
    public void run()
    {
        try
        {
            owner.extractor = new MediaExtractor();
            owner.extractor.setDataSource(file_url);

            //check whether there is valid-media stream or not
            if(0 == owner.extractor.getTrackCount())
            {
                // A source with no tracks at all gets message 1052, and the thread ends before any
                // decoder is created.
                Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "No track found in url=" + file_url);
                Message msgNoTrack = new Message();
                msgNoTrack.what = 1052;
                msgNoTrack.arg1 = (int) owner.startPosUs;
                msgNoTrack.arg2 = PlayerState.PREPARING.ordinal();
                owner.eventHandler.sendMessage(msgNoTrack);
                return;
            }

            MediaFormat format = null;
            String mime = null;
            for(int ti=0; ti < owner.extractor.getTrackCount(); ti++)
            {
            	format = owner.extractor.getTrackFormat(ti);
            	mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/"))
                {
                    // KEY_MAX_INPUT_SIZE sizes the reader's packet buffers. A format without this
                    // key makes getInteger throw, which reaches the catch and reports message
                    // 1051.
                    owner.videoMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                	owner.videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                	owner.videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

                    owner.extractor.selectTrack(ti);
                    owner.videoTrackIndex = ti;
                    owner.videoDecoder = MediaCodec.createDecoderByType(mime);
                    //put duration into format
                    format.setLong(MediaFormat.KEY_DURATION, owner.totalDurationUs);
                    // Video decodes straight onto the SurfaceView's surface, so decoded frames
                    // never pass through this code as bytes.
                    owner.videoDecoder.configure(format, owner.surfaceView.getHolder().getSurface(), null, 0/*flag*/);
                    Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "Found video(index=" + ti + ")=" + format);
                }
                else if (mime.startsWith("audio/"))
                {
                    owner.audioMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    owner.audioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);

                	owner.extractor.selectTrack(ti);
                    owner.audioTrackIndex = ti;
                    owner.audioDecoder = MediaCodec.createDecoderByType(mime);
                    //put duration into format
                    format.setLong(MediaFormat.KEY_DURATION, owner.totalDurationUs);
                    // Audio is configured without a surface, so its decoded output comes back as
                    // byte buffers for the AudioTrack.
                    owner.audioDecoder.configure(format, null, null, 0/*flag*/);
                    Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "Found audio(index=" + ti + ")=" + format);
                }
                if(owner.unsetValue != owner.videoTrackIndex && owner.unsetValue != owner.audioTrackIndex)
                {// found both audio/video tracks, just jump out of the loop
                    break;
                }
            }

        	// A single-pass do/while(false), so the failure branch can leave with break.
        	do
            {
                if(owner.unsetValue != owner.videoTrackIndex && owner.unsetValue != owner.audioTrackIndex)
                {
	                // Seeks only when the offset lies inside this segment. SEEK_TO_PREVIOUS_SYNC
	                // lands on the key frame at or before it, so playback may start slightly
	                // earlier than asked.
	                if(start_pos > 0 && start_pos < owner.segments.get(owner.segmentIndex).getLong("duration-in-us"))
	                {//seek to start pos
	                    owner.extractor.seekTo(start_pos, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
	                }

	                owner.videoDecoder.start();
	                owner.audioDecoder.start();
	                owner.internalHandler.sendEmptyMessage(5838849); //prepared
                }
                else
                {
                	// Reached when either track index is still unset after the scan; message 1053
                	// is posted and nothing is started.
                	Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "Not support Fragmentary media!! A(" + owner.audioTrackIndex + ")/V(" + owner.videoTrackIndex + ")");
                	Message msgCR0 = new Message();
                	msgCR0.what = 1053;
                	msgCR0.arg1 = (int) owner.startPosUs;
                	msgCR0.arg2 = PlayerState.PREPARING.ordinal();
                	owner.eventHandler.sendMessage(msgCR0);
                	break;
                }
            }
            while(false);
        }
        catch (Exception ex)
        {
            // Any exception, such as a failing setDataSource or codec creation, is reported as
            // message 1051.
            LogUtil.printException("SysJointPlayer", ex);
            Message msgIO = new Message();
            msgIO.what = 1051;
            msgIO.arg1 = (int) owner.startPosUs;
            msgIO.arg2 = PlayerState.PREPARING.ordinal();
            owner.eventHandler.sendMessage(msgIO);
        }
    }
}
