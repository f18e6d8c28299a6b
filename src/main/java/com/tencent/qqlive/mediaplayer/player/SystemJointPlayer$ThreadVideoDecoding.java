/*
 * Runs the video decode loop. Each pass feeds one packet from videoPending into a MediaCodec input
 * buffer, then drains at most one output buffer. It times that buffer against the playback clock
 * with syncPresentation, then renders it to the surface or drops it. Packets arrive through
 * videoFilled and return to the reader through videoInFlight and videoFreeSlots. Each output frame
 * updates currentPosUs and lastVideoPtsUs, which position queries and the audio thread's sync
 * read. The loop parks on videoWaitLock while paused, seeking or buffering, and reports completion
 * with message 0 at end-of-stream or at the configured end position.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.nio.ByteBuffer;

import pi.Log;

/**
 * Implementation of thread to decode video and render it on the surface
 */
class SystemJointPlayer$ThreadVideoDecoding extends Thread
{
	final SystemJointPlayer owner;
            
	SystemJointPlayer$ThreadVideoDecoding(SystemJointPlayer owner)
	{
		this.owner = owner;
	}

	@Override
    public void run()
    {
        // Input and output dequeues each wait at most 10 ms, so the pause, seek and stop checks
        // run often.
        long timeoutUs = 10000L;
        // True after the empty end-of-stream input is queued; input is then skipped and only
        // output is drained until a post-seek flush resets it.
        boolean eosQueued = false;
        try
        {
            do
            {
                // Clears the interrupt status set by stop(), which joins this thread afterwards.
                if(Thread.interrupted())
                    break;

                //player has been stopped resource has been released, so exit immediately
                if(owner.playerState == PlayerState.STOPPED)
                	break;

                //suspend thread if there is not enough buffer data
                if(!owner.buffering && owner.isBufferLow())
                {
                    // Whichever decoding thread first sees a queue at five packets or fewer
                    // switches buffering on for both; the other thread parks on its next pass.
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]Detected low payload... video=" + owner.videoPending.size() + ", audio=" + owner.audioPending.size());
                    owner.buffering = true;
                    owner.flushPending = false;
                    owner.eventHandler.sendEmptyMessage(21);
                }

                //player is paused, seeking or buffering, just wait
                if (PlayerState.PAUSED == owner.playerState || owner.seeking || owner.buffering)
                {
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]about to be suspended... state="
                            + owner.playerState + ", seeking=" + owner.seeking + ", buffering=" + owner.buffering);
                    long stBlock = System.currentTimeMillis();
                    synchronized (SystemJointPlayer.videoWaitLock)
                    {
                        // The flags are tested again under the lock, so no wait happens if
                        // resume() or the reader cleared them after the first check.
                        if (PlayerState.PAUSED == owner.playerState || owner.seeking || owner.buffering)
                            SystemJointPlayer.videoWaitLock.wait();
                    }
                    long dlBlock = System.currentTimeMillis() - stBlock;
                    // After a seek the codec is flushed to drop old-position input and eosQueued
                    // is reset; the reader has already restarted the clock, so the wait is not
                    // counted. After a stall or pause, the wait is added to videoBlockedMs, which
                    // shifts later frame deadlines by the same amount.
                    if(owner.flushPending)
                    {
                    	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]no need add elapsed time");
                    	owner.videoDecoder.flush();
                    	eosQueued = false;
                    }
                    else
                    {
                    	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]to add elapsed time" + dlBlock);
                    	owner.videoBlockedMs += dlBlock;
                    }
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]Recover from the suspended. state=" + owner.playerState + ", seeking=" + owner.seeking + ", buffering=" + owner.buffering);
                    continue; //jump to the start of the loop
                }

                int inIndex = eosQueued ? -1 : owner.videoDecoder.dequeueInputBuffer(timeoutUs);
                // Negative when no input buffer freed within the timeout or end-of-stream was
                // already queued; output is still drained in this pass.
                if (inIndex < 0)
                {
                    Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[video_thread]Codec input buffer timeout...");
                }
            	else if(owner.eofReached && owner.videoPending.isEmpty())
            	{//video and audio render-threads queue input EOS on their own respectively
            		Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]queue input BUFFER_FLAG_END_OF_STREAM");
                    // Queued once the reader has reached the last segment's end and no video
                    // packet is left pending. The codec answers with an EOS-flagged output buffer,
                    // which ends the loop.
                    owner.videoDecoder.queueInputBuffer(inIndex, 0/*offset*/, 0, 0/*pts*/, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    eosQueued = true;
            	}
            	else
            	{
                    //fetch a packet and fill it into decoder
                    SamplePacket sp;
                    long stBlock = System.currentTimeMillis();
                    // Waits for the reader to queue a packet, or for the extra permit a seek
                    // releases; the blocked time counts toward videoBlockedMs.
                    owner.videoFilled.acquire();
                    long dlBlock = System.currentTimeMillis() - stBlock;
                    owner.videoBlockedMs += dlBlock;
                    // After a seek wake-up there is no real packet, so the thread returns to the
                    // top of the loop and parks.
                    if(owner.seeking)
                    {//seeking in progress, drop this round
                    	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]Signal semaphore for file seeking...");
                    	continue;
                    }
                    synchronized(owner.videoPending) //hand-shake with packet-reading thread
                    {
                        sp = owner.videoPending.pollFirst();
                    }
                    if(null == sp)
                    {
                       	Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[video_thread]Empty packet!! try again...");
                       	continue;
                    }
                    // The packet is copied into the codec's buffer, so it can be recycled right
                    // after queueInputBuffer.
                    ByteBuffer buffer = owner.videoDecoder.getInputBuffers()[inIndex];
                    ByteBuffer sbuf = (ByteBuffer) sp.get("buffer");
                    int ssize = sp.getInt("payload");
                    // Segment-local sample time plus the segment start offset: 1,000,000 us into a
                    // segment starting at 600,000,000 us is queued as 601,000,000 us.
                    long sts = sp.getLong("presentation-timestamp") + sp.getLong("timestamp-offset");
                    buffer.clear();
                    buffer.put(sbuf);
                    Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[video_thread][input]buffer_size=" + ssize + ", timestamp=" + sts);
                    owner.videoDecoder.queueInputBuffer(inIndex, 0/*offset*/, ssize, sts, 0);
                    // The packet goes back to the reader's reuse pool, and one slot permit is
                    // returned, so the reader can queue another packet.
                    synchronized(owner.videoInFlight)
                    {
                        owner.videoInFlight.addLast(sp);
                    }
                    owner.videoFreeSlots.release();
            	}

                // Created each pass, so the end-of-stream check below sees only flags from this
                // dequeue.
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outIndex = owner.videoDecoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
                switch (outIndex)
                {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]INFO_OUTPUT_BUFFERS_CHANGED msg from decoder.");
                        break;

                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]INFO_OUTPUT_FORMAT_CHANGED msg from decoder. format=" + owner.videoDecoder.getOutputFormat());
                        int ow = owner.videoDecoder.getOutputFormat().getInteger(MediaFormat.KEY_WIDTH);
                        int oh = owner.videoDecoder.getOutputFormat().getInteger(MediaFormat.KEY_HEIGHT);
                    	// The decoded resolution can differ from the container's. Only a real
                    	// change updates the stored size and asks the internal handler to adjust
                    	// the view.
                    	if(ow != owner.videoWidth || oh != owner.videoHeight)
                    	{//actual video resolution has been changed, should reconfig SurfaceView
                            Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]Format changed, should re-config view...");
                            owner.videoWidth = ow;
                            owner.videoHeight = oh;
                            owner.internalHandler.sendEmptyMessage(5838858); //view changed
                    	}
                    	break;

                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]INFO_TRY_AGAIN_LATER msg from decoder.");
                        break;

                    default:
                        Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[video_thread][output]buffer_size=" + bufferInfo.size + ", timestamp=" + bufferInfo.presentationTimeUs);
                        /*
                         * synchronize with system clock:
                         * if timestamp is later than system, sync sleep / render video on screen
                         * else drop present frame
                         */
                        if(268435455L == owner.videoClockOffsetMs)
                        {
                            // The first frame after start or a seek sets the clock offset: pts
                            // 10,000,000 us at 50 ms elapsed gives 9950. Blocked time restarts at
                            // zero because the offset already accounts for it.
                            owner.videoClockOffsetMs = bufferInfo.presentationTimeUs / 1000 - owner.getElapsedMs();
                            owner.videoBlockedMs = 0L;
                        }
                        // The target is pts/1000 minus the offset plus the blocked time. With
                        // offset 9950, a frame at 10,040,000 us targets 90 ms: at 70 ms elapsed it
                        // sleeps 20 ms and renders, and at 400 ms it is 310 ms late and returns
                        // false.
                        boolean syncSleep = owner.syncPresentation(bufferInfo.presentationTimeUs, true);
                        // Updated for dropped frames too, so the position and the audio sync
                        // reference keep moving even when video falls behind.
                        owner.currentPosUs = bufferInfo.presentationTimeUs; //update current playback position
                        owner.lastVideoPtsUs = bufferInfo.presentationTimeUs; //update latest video pts for audio rendering
                        // true renders the frame to the surface; false releases it without
                        // display.
                        owner.videoDecoder.releaseOutputBuffer(outIndex, syncSleep);
                        // endPosUs counts back from the total: with a total of 600,000,000 us and
                        // endPosUs of 30,000,000 us, playback stops at 570,000,000 us. Message 0
                        // is sent and the thread exits.
                        if(owner.endPosUs > 0 && owner.currentPosUs >= owner.totalDurationUs - owner.endPosUs)
                        {
                        	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]Reach the custom ending position!!");
                        	owner.eventHandler.sendEmptyMessage(0);
                        	return;
                        }
                }
                
                // Unlike the audio thread, video end-of-stream reports completion with message 0.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                {
                	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[video_thread]BUFFER_FLAG_END_OF_STREAM msg from decoder.");
                    owner.eventHandler.sendEmptyMessage(0);
                    break;
                }
            }
            while (true);
        }
        catch (InterruptedException e)
        {
            Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "[video_thread]InterruptedException caught!! PlayerState=" + owner.playerState);
            LogUtil.printException("SysJointPlayer", e);
        }
        catch(Exception e)
        {
            Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "[video_thread]exception caught!!");
            LogUtil.printException("SysJointPlayer", e);
            // Only reported while not STOPPED; message 1055 carries currentPosUs cast to int.
            if(owner.playerState != PlayerState.STOPPED)
            {
                Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "To notity error_msg=PLAYER_API16_ERROR_VDEC_FAILED...");
                Message msgVD = new Message();
                msgVD.what = 1055;
                msgVD.arg1 = (int) owner.currentPosUs;
            	owner.eventHandler.sendMessage(msgVD);
            }
        }
    }
}
