/*
 * Runs the audio decode loop. Each pass takes one packet that the packet-reading thread queued in
 * audioPending and copies it into a MediaCodec input buffer. It then drains at most one decoded
 * output buffer and writes its PCM into the AudioTrack when syncAudio allows. Packets arrive
 * through the audioFilled semaphore and go back through audioInFlight and audioFreeSlots, so the
 * reader can reuse them. The loop parks on audioWaitLock while the player is paused, seeking or
 * buffering, and whoever clears those flags must notify that lock. It ends on interrupt, on
 * STOPPED, or when the decoder emits the end-of-stream flag.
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
 * Implementation of thread to decode audio and write decoded pcm data into the audio renderer.
 */
class SystemJointPlayer$ThreadAudioDecoding extends Thread
{
	/**
	 * Player whose fields hold all state shared with the reader and video threads; this thread
	 * keeps only its timeout and EOS flag as locals.
	 */
	final SystemJointPlayer owner;
    SystemJointPlayer$ThreadAudioDecoding(SystemJointPlayer owner)
    {
    	this.owner = owner;
    }
    @Override
    public void run()
    {
        // Both dequeue calls wait at most 10 ms, so a pass never sits long on the codec and the
        // stop and pause checks run often.
        long timeoutUs = 10000L;
        // Set once the empty end-of-stream input has been queued; after that no more input is
        // dequeued and each pass only drains output. A flush after a seek clears it again.
        boolean eosQueued = false;
        try
        {
            do
            {
                // Consumes the interrupt status that stop() sets before it joins this thread.
                if (Thread.interrupted())
                    break;

                //player has been stopped resource has been released, so exit immediately
                if(owner.playerState == PlayerState.STOPPED)
                	break;

                //suspend thread if there is not enough buffer data
                if(!owner.buffering && owner.isBufferLow())
                {
                    // A pending queue holding five packets or fewer counts as low: with video 40
                    // and audio 3, buffering starts for both decoding threads. flushPending is set
                    // false so the wait below is treated as a stall, not a seek, and no codec
                    // flush follows it.
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]Detected low payload... video=" + owner.videoPending.size() + ", audio=" + owner.audioPending.size());
                    owner.buffering = true;
                    owner.flushPending = false;
                    owner.eventHandler.sendEmptyMessage(21);
                }

                //player is paused, seeking or buffering, just wait
                if (PlayerState.PAUSED == owner.playerState || owner.seeking || owner.buffering)
                {
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]about to be suspended... state="
                            + owner.playerState + ", seeking=" + owner.seeking + ", buffering=" + owner.buffering);
                    long stBlock = System.currentTimeMillis();
                    // The flags are checked again under the lock, so the thread does not wait if
                    // the reader or resume() cleared them after the outer check.
                    synchronized (SystemJointPlayer.audioWaitLock)
                    {
                        if (PlayerState.PAUSED == owner.playerState || owner.seeking || owner.buffering)
                            SystemJointPlayer.audioWaitLock.wait();
                    }
                    long dlBlock = System.currentTimeMillis() - stBlock;
                    // A seek leaves flushPending true, so the codec drops everything queued from
                    // the old position and eosQueued is reset. The wait is not counted because the
                    // reader restarts the clock and zeroes audioBlockedMs before notifying. After
                    // a plain stall the wait time is added to audioBlockedMs, which
                    // syncPresentation adds to a frame's pts when called for audio.
                    if(owner.flushPending)
                    {
                    	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]no need add elapsed time");
                    	owner.audioDecoder.flush();
                    	eosQueued = false;
                    }
                    else
                    {
                    	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]to add elapsed time" + dlBlock);
                    	owner.audioBlockedMs += dlBlock;
                    }
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]Recover from the suspended. state=" + owner.playerState + ", seeking=" + owner.seeking + ", buffering=" + owner.buffering);
                    continue; //jump to the start of the loop
                }

                int inIndex = eosQueued ? -1 : owner.audioDecoder.dequeueInputBuffer(timeoutUs);
                // A negative index means no input buffer freed up within the timeout, or
                // end-of-stream was already sent; the pass still goes on to drain output.
                if (inIndex < 0)
                {
                    Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[audio_thread]Codec input buffer timeout...");
                }
            	else if(owner.eofReached && owner.audioPending.isEmpty())
            	{//video and audio render-threads queue input EOS on their own respectively
            		Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]queue input BUFFER_FLAG_END_OF_STREAM");
                    // Sent only after the reader set eofReached on the last segment and every
                    // queued audio packet was fed. The codec then emits a buffer carrying the EOS
                    // flag, which ends the loop below.
                    owner.audioDecoder.queueInputBuffer(inIndex, 0/*offset*/, 0, 0/*pts*/, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    eosQueued = true;
            	}
            	else
            	{
                    //fetch a packet and fill it into decoder
                    SamplePacket sp;
                    long stBlock = System.currentTimeMillis();
                    // Blocks until the reader releases a permit for a queued packet; the time
                    // spent blocked is counted into audioBlockedMs.
                    owner.audioFilled.acquire();
                    long dlBlock = System.currentTimeMillis() - stBlock;
                    owner.audioBlockedMs += dlBlock;
                    // When a seek starts, the reader releases audioFilled without queuing a
                    // packet. On seeing seeking here, the thread returns to the top of the loop
                    // and parks there.
                    if(owner.seeking)
                    {//seeking in progress, drop this round
                    	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]Signal semaphore for file seeking...");
                    	continue;
                    }
                    synchronized(owner.audioPending) //hand-shake with packet-reading thread
                    {
                        sp = owner.audioPending.pollFirst();
                    }
                    if(null == sp)
                    {
                       	Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[audio_thread]Empty packet!! try again...");
                       	continue;
                    }
                    // The packet bytes are copied into the codec's own buffer, so the packet can
                    // be handed back for reuse as soon as it is queued.
                    ByteBuffer buffer = owner.audioDecoder.getInputBuffers()[inIndex];
                    ByteBuffer sbuf = (ByteBuffer) sp.get("buffer");
                    int ssize = sp.getInt("payload");
                    // The codec gets the sample time inside its segment plus that segment's start
                    // offset, a position on the joined timeline: 2,000,000 us into a segment
                    // starting at 300,000,000 us is queued as 302,000,000.
                    long sts = sp.getLong("presentation-timestamp") + sp.getLong("timestamp-offset");
                    buffer.clear();
                    buffer.put(sbuf);
                    Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[audio_thread][input]buffer_size=" + ssize + ", timestamp=" + sts);
                    owner.audioDecoder.queueInputBuffer(inIndex, 0/*offset*/, ssize, sts, 0);
                    // Returning the packet to audioInFlight and releasing one audioFreeSlots
                    // permit lets the reader refill this packet instead of allocating a new one.
                    // The permits cap how many packets can be pending.
                    synchronized(owner.audioInFlight)
                    {
                        owner.audioInFlight.addLast(sp);
                    }
                    owner.audioFreeSlots.release();
            	}

                // A fresh BufferInfo each pass keeps flags from an earlier buffer from triggering
                // the end-of-stream check below.
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outIndex = owner.audioDecoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
                switch (outIndex)
                {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]INFO_OUTPUT_BUFFERS_CHANGED msg from decoder.");
                        break;

                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]INFO_OUTPUT_FORMAT_CHANGED msg from decoder. format=" + owner.audioDecoder.getOutputFormat());
                        int sr = owner.audioDecoder.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        // The sample rate is read from the decoder's output format, not the
                        // container. A null audioTrack triggers the same request, so the renderer
                        // is first built this way. Until the internal handler builds it, decoded
                        // audio is released without being written.
                        if(sr != owner.audioSampleRate || null == owner.audioTrack)
                        {//re-configuration occurs in internal-handler thread
                        	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]sample rate changed!! should re-config AudioRenderer...");
	                        owner.audioSampleRate = sr;
                        	owner.internalHandler.sendEmptyMessage(5838859); //sample rate changed
                        }
                        break;

                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]INFO_TRY_AGAIN_LATER msg from decoder.");
                        break;

                    default:
                        Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[audio_thread][output]buffer_size=" + bufferInfo.size + ", timestamp=" + bufferInfo.presentationTimeUs);

                        boolean syncSleep = false;
                        // The first decoded buffer after start or a seek fixes the audio clock
                        // offset as pts in ms minus elapsed ms: 5,000,000 us at 120 ms elapsed
                        // gives 4880. Blocked time is zeroed because the offset already absorbs
                        // earlier stalls.
                        if(268435455L == owner.audioClockOffsetMs)
                        {
                        	owner.audioClockOffsetMs = bufferInfo.presentationTimeUs / 1000 - owner.getElapsedMs();
                        	owner.audioBlockedMs = 0L;
                        }
                        // Until the video thread has output a frame, syncSleep stays false and
                        // every audio buffer is released without being written.
                        if(268435455L != owner.lastVideoPtsUs)
                        {//wait for initial video pts to sync audio
                            // syncAudio sleeps out the lead and returns true when audio is ahead
                            // of the latest video pts. When audio is behind, it returns true only
                            // within 200 ms, so audio 300 ms behind is dropped.
                            syncSleep = owner.syncAudio(bufferInfo.presentationTimeUs, owner.lastVideoPtsUs);
                        }
                        if(null != owner.audioTrack && syncSleep)
                        {//render audio frame data except dropped case
                            ByteBuffer outputBuffer = owner.audioDecoder.getOutputBuffers()[outIndex];
                            //get actual decoded data from output buffer and create buffer memory
                            if(owner.pcmBufferSize < bufferInfo.size)
                            {
                            	owner.pcmBuffer = null;
                            	owner.pcmBuffer = new byte[bufferInfo.size];
                                owner.pcmBufferSize = bufferInfo.size;
                            }

                            if (bufferInfo.size > 0)
                            {
                                outputBuffer.get(owner.pcmBuffer, 0, bufferInfo.size);
                                owner.audioTrack.write(owner.pcmBuffer, 0, bufferInfo.size);
                            }
                        }
                        // The output buffer goes back to the codec in every case, including
                        // dropped audio.
                        owner.audioDecoder.releaseOutputBuffer(outIndex, syncSleep);
                }

                // Unlike the video thread, this thread sends no completion event when the codec
                // signals end-of-stream.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                {
                	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[audio_thread]BUFFER_FLAG_END_OF_STREAM msg from decoder.");
                    break;
                }
            }
            while (true);
        }
        catch (InterruptedException e)
        {
            // stop() interrupts waits, semaphore acquires and sync sleeps; they end here, and so
            // does the thread.
            Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "[audio_thread]InterruptedException caught!! PlayerState=" + owner.playerState);
            LogUtil.printException("SysJointPlayer", e);
        }
        catch(Exception e)
        {
            Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "[audio_thread]exception caught!!");
            LogUtil.printException("SysJointPlayer", e);
            // Failures are reported only while the player is not STOPPED, so errors during
            // shutdown are logged but not sent. Message 1056 carries currentPosUs cast to int.
            if(owner.playerState != PlayerState.STOPPED)
            {
            	Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "To notity error_msg=PLAYER_API16_ERROR_ADEC_FAILED...");
                Message msgAD = new Message();
                msgAD.what = 1056;
                msgAD.arg1 = (int) owner.currentPosUs;
            	owner.eventHandler.sendMessage(msgAD);
            }
        }
    }
}
