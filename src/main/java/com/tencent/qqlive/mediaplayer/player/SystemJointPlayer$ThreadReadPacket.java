/*
 * Feeds both decoders. Each pass reads one sample from the current segment's extractor into a
 * recycled or new SamplePacket, appends it to videoPending or audioPending and releases the
 * matching Filled semaphore, while the FreeSlots semaphores cap the pending count. The same thread
 * serves seek requests posted in pendingSeekUs and ends buffering by notifying the wait locks once
 * a queue nears capacity. It also signals preloading while PREPARING and opens the next segment
 * when the current one runs dry. On the last segment it sets eofReached and exits, leaving the
 * decoding threads to queue end-of-stream.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

import pi.Log;

/**
 * Implementation of thread to read packet from media stream and fill input buffer queue
 */
class SystemJointPlayer$ThreadReadPacket extends Thread
{
	final SystemJointPlayer owner;
	
	SystemJointPlayer$ThreadReadPacket(SystemJointPlayer owner)
	{
		this.owner = owner;
	}
	@Override
    public void run()
    {
        try
        {
    	    // Track of the sample under the extractor's cursor, read again on every pass.
    	    int trackIndex = -1;
            // stop() sets STOPPED and then interrupts. Either check may end the loop, and a
            // blocked acquire or sleep ends through InterruptedException instead.
            while(!Thread.interrupted() && owner.playerState != PlayerState.STOPPED)
            {
                long seekTargetPos;
                synchronized(SystemJointPlayer.seekLock) //handshake with user seeking requirement
                {
                    // Reading and clearing the request under seekLock handles each request once. A
                    // second seekTo before this read overwrites the first, so only the latest
                    // target is used.
                    seekTargetPos = owner.pendingSeekUs;
                	owner.pendingSeekUs = 268435455L; //time not set
                }

                if(seekTargetPos != 268435455L) //read-thread receives seeking signal
                {
                	// Setting seeking first makes both decoding threads, once woken, skip their
                	// packet and park on their wait locks.
                	owner.seeking = true;
                	//signal semaphore to avoid codec thread being blocked by queue
                	owner.videoFilled.release();
                	// The extra permits wake a thread blocked in acquire so it can see seeking.
                	// The loop after this polls every 10 ms until both threads sit in Object.wait
                	// and no longer touch the queues or codecs.
                	owner.audioFilled.release();
                	//wait for audio/video threads to pause
                	while(owner.videoThread.getState() != Thread.State.WAITING ||
                    			owner.audioThread.getState() != Thread.State.WAITING)
                	{
                		Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "Pending state! "
        				+ "video-state=" + owner.videoThread.getState() + ", audio-state=" + owner.audioThread.getState());
                		Thread.sleep(10);
                	}
                	//clear pending and release buffer resources
                	while(!owner.videoPending.isEmpty())
                	{
                		// Pending packets are moved straight to the in-flight pool and their slots
                		// are freed, so they are reused by later reads instead of being decoded.
                		SamplePacket one = owner.videoPending.pollFirst();
            			owner.videoInFlight.addLast(one);
            			owner.videoFreeSlots.release();
                	}
                	// A fresh zero-permit semaphore discards the permits counted for the dropped
                	// packets and the wake-up permit. Without it, the decoding thread would
                	// acquire permits with nothing queued.
                	owner.videoFilled = new Semaphore(0); //re-initialize video semaphore to avoid thread blocking
                	while(!owner.audioPending.isEmpty())
                	{
                		SamplePacket one = owner.audioPending.pollFirst();
                		owner.audioInFlight.addLast(one);
                		owner.audioFreeSlots.release();
                	}
                	owner.audioFilled = new Semaphore(0); //re-initialize audio semaphore to avoid thread blocking
                	//locate segment in-place seeking position
                    long inPlaceSeekingPos = seekTargetPos;
                    // Walks the segments, subtracting each whole duration until the target falls
                    // inside one. With three segments of 300,000,000 us and a target of
                    // 650,000,000 us, the result is index 2 and an in-segment position of
                    // 50,000,000.
                    int nextSegmentIndex = 0;
                    for (Segment file : owner.segments)
                    {
                        if (inPlaceSeekingPos >= file.getLong("duration-in-us"))
                        {
                            inPlaceSeekingPos -= file.getLong("duration-in-us");
                            nextSegmentIndex++;
                        }
                        else
                        {
                            break;
                        }
                    }
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "Segment in-place seeking located. no=" + nextSegmentIndex + ", in-place-start-pos=" + inPlaceSeekingPos +
                            ", user-seek-to-pos=" + seekTargetPos);

                    //open new segment only if it is not the same as currently using
                    if(nextSegmentIndex != owner.segmentIndex)
                    {
                    	// Moving to another segment releases the current extractor and opens that
                    	// segment's URL. The track indices are reset first, so the selection below
                    	// starts from unset.
                    	owner.extractor.release();
                    	owner.extractor = null;
                        owner.videoTrackIndex = owner.unsetValue;
                        owner.audioTrackIndex = owner.unsetValue;
                        owner.extractor = new MediaExtractor();
                        String mediaUrl = owner.segments.get(nextSegmentIndex).getString("media-url");
                        owner.extractor.setDataSource(mediaUrl);
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer","[packet_thread]Successfully open url=" + mediaUrl);

                        // Message 1052 carries the seek target in milliseconds; the thread does
                        // not stop here.
                        if(0 == owner.extractor.getTrackCount())
                        {
                            Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "[packet_thread]No track found in next segment!! url=" + mediaUrl);
                            Message msgNoTrack = new Message();
                            msgNoTrack.what = 1052;
                            msgNoTrack.arg1 = (int) (seekTargetPos / 1000);
                            owner.eventHandler.sendMessage(msgNoTrack);
                        }
                        MediaFormat format = null;
                        String mime = null;
                        for(int ti=0; ti < owner.extractor.getTrackCount(); ti++)
                        {
                        	format = owner.extractor.getTrackFormat(ti);
                        	mime = format.getString(MediaFormat.KEY_MIME);
                            // Only the max input size is taken from the format; this thread does
                            // not reconfigure the decoders.
                            if (mime.startsWith("video/"))
                            {
                                owner.extractor.selectTrack(ti);
                                owner.videoTrackIndex = ti;
                                owner.videoMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                                Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[packet_thread]Found video(index=" + ti + ")=" + format);
                            }
                            else if (mime.startsWith("audio/"))
                            {
                                owner.extractor.selectTrack(ti);
                                owner.audioTrackIndex = ti;
                                owner.audioMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                                Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[packet_thread]Found audio(index=" + ti + ")=" + format);
                            }
                        }

                        // A missing track posts message 1053, but the seek still goes on with this
                        // extractor.
                        if(owner.unsetValue == owner.videoTrackIndex || owner.unsetValue == owner.audioTrackIndex)
                        {
                        	Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[packet_thread]Not support Fragmentary media!! A(" + owner.audioTrackIndex + ")/V(" + owner.videoTrackIndex + ")");
                        	Message msgCR0 = new Message();
                        	msgCR0.what = 1053;
                        	msgCR0.arg1 = (int) (seekTargetPos / 1000);
                        	owner.eventHandler.sendMessage(msgCR0);
                        }
                        // The new index is set before reading resumes, so the next packets carry
                        // this segment's timestamp offset.
                        //locate mp4-position to target seeking position
                        owner.extractor.seekTo(inPlaceSeekingPos, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        owner.segmentIndex = nextSegmentIndex;
                        owner.segments.get(owner.segmentIndex).set("file-demuxer", owner.extractor);
                    }
                    else
                    {
                    	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "Target segment is the same as currently using!!");
                    	//locate mp4-position to target seeking position
                    	owner.extractor.seekTo(inPlaceSeekingPos, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    }

                	// A seek always ends in buffering with flushPending set. The decoding threads
                	// stay parked until the queues refill, then flush their codecs when woken; the
                	// full-buffer branch below restarts the clock.
                	owner.seeking = false;
                    owner.buffering = true;
                    owner.flushPending = true;
                    continue; //jump to the start of the loop
                }
                else if(owner.buffering && owner.isBufferFull())//wait until queue is filled
                {
                	// isBufferFull is true once either pending queue comes within five of
                	// queueCapacity, e.g. 95 of 100. Only then do the buffering threads resume.
                	Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "Full of buffer!!"
                			+ " video=" + owner.videoPending.size() + ", audio=" + owner.audioPending.size());
                	// After a seek, the clock offsets and last video pts go back to the unset
                	// marker, so the first decoded frames set new offsets. Message 1 reports the
                	// restart; a plain stall sends only message 22.
                	if(owner.flushPending)
                	{
                        //reset system start-time and sync state after seeking
                        owner.markStartTime();
                		owner.videoBlockedMs = 0L;
                		owner.audioBlockedMs = 0L;
                		owner.videoClockOffsetMs = 268435455L;
                		owner.audioClockOffsetMs = 268435455L;
                		owner.lastVideoPtsUs = 268435455L;
                		//notify starting after seeking
                		owner.eventHandler.sendEmptyMessage(1);
                	}
                	else
                	{//buffering finished
                    	owner.eventHandler.sendEmptyMessage(22);
                	}
                	// buffering is cleared before notifying, so the recheck in each woken thread
                	// lets it run. While PAUSED no notify is sent, and resume() sends it later.
                	owner.buffering = false;
                	if(owner.playerState != PlayerState.PAUSED)
                	{//make threads run
                    	// Each lock is waited on by its own decoding thread, so one notify per
                    	// lock is enough.
                    	synchronized (SystemJointPlayer.videoWaitLock)
                        {
                            SystemJointPlayer.videoWaitLock.notify();
                        }
                        synchronized (SystemJointPlayer.audioWaitLock)
                        {
                            SystemJointPlayer.audioWaitLock.notify();
                        }
                	}
                }
                //signal that preloading is done while preparing
                if(PlayerState.PREPARING == owner.playerState && (owner.videoPending.size() >= owner.preloadThreshold || owner.audioPending.size() >= owner.preloadThreshold))
                {
                    // Checked on every pass while PREPARING, so msgPreloaded can be posted
                    // repeatedly until the state changes. Either queue reaching preloadThreshold,
                    // 50 by default, is enough.
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "Preloading is completed... video=" + owner.videoPending.size() + ", audio=" + owner.audioPending.size());
                	owner.internalHandler.sendEmptyMessage(5838850); //preloaded
                }

                //check media type of next sample in current stream
                trackIndex = owner.extractor.getSampleTrackIndex();
                //prepare packet space
                SamplePacket sp = null;
                ByteBuffer buffer = null;
                // A readSampleData result of zero or less marks the end of the segment. That
                // packet is still queued, but the extractor is not advanced.
                int sampleSize = -1;
                boolean isEOF = false;
                long pts = 0;
                long ptso = 0;
                if(owner.videoTrackIndex == trackIndex)
                {
                    // Blocks while queueCapacity video packets are pending; the decoding thread
                    // gives a permit back for each packet it feeds.
                    owner.videoFreeSlots.acquire();
            		synchronized(owner.videoInFlight)
            		{
            			// Packets already fed to the codec are reused from videoInFlight; a new
            			// one is allocated only when that pool is empty.
            			sp = owner.videoInFlight.pollFirst();
            		}
            		if(null == sp)
            		{
                		// New buffers take videoMaxInputSize, which preparation and segment
                		// opening set from the track format.
                		int capacity = owner.videoMaxInputSize;
                		buffer = ByteBuffer.allocate(capacity);
                		buffer.clear();
                        sampleSize = owner.extractor.readSampleData(buffer, 0);
                        if(sampleSize <= 0)
                            isEOF = true;

                        //extractor.getSampleTime returns the current presentation time in microseconds
	                    pts = owner.extractor.getSampleTime();
	                    // Each packet records its segment's start offset, so the decoding thread
	                    // can place it on the joined timeline.
	                    ptso = owner.segments.get(owner.segmentIndex).getLong("start-positon-offset-in-us");
	                    sp = new SamplePacket(owner, buffer, sampleSize, capacity, pts, 0L, ptso);
            		}
            		else
            		{
            			// A reused packet is resized to the current max input size before its
            			// buffer is refilled, since a later segment can report a different size.
            			sp.resize(owner.videoMaxInputSize);
            			buffer = (ByteBuffer) sp.get("buffer");
            			buffer.clear();
            			sampleSize = owner.extractor.readSampleData(buffer, 0);
            			if(sampleSize <= 0)
            				isEOF = true;

                        //extractor.getSampleTime returns the current presentation time in microseconds
	                    sp.set("payload", Integer.valueOf(sampleSize));
	                    sp.set("presentation-timestamp", owner.extractor.getSampleTime());
	                    sp.set("timestamp-offset", owner.segments.get(owner.segmentIndex).getLong("start-positon-offset-in-us"));
	                    sp.set("buffer", buffer);
            		}

                    //pass filled-packet to video render-thread
                    synchronized(owner.videoPending) //hand-shake with video-thread
                    {
                        owner.videoPending.addLast(sp);
                    }
                    owner.videoFilled.release(); //signal video render-thread

                    // At end of data the cursor stays where it is, and the EOF branch below
                    // switches segments.
                    if(!isEOF)
                    	owner.extractor.advance();
                }
                else if(owner.audioTrackIndex == trackIndex)
                {
                    // Audio goes through the same slot, pool and queue steps as video, with its
                    // own semaphores and deques.
                    owner.audioFreeSlots.acquire();
            		synchronized(owner.audioInFlight)
            		{
            			sp = owner.audioInFlight.pollFirst();
            		}
            		if(null == sp)
            		{
                		int capacity = owner.audioMaxInputSize;
                		// The new buffer is not cleared here, but a newly allocated ByteBuffer
                		// already has position 0 and its limit at capacity.
                		buffer = ByteBuffer.allocate(capacity);
                        sampleSize = owner.extractor.readSampleData(buffer, 0);
                        if(sampleSize <= 0)
                            isEOF = true;

                        //extractor.getSampleTime returns the current presentation time in microseconds
	                    pts = owner.extractor.getSampleTime();
	                    ptso = owner.segments.get(owner.segmentIndex).getLong("start-positon-offset-in-us");
	                    sp = new SamplePacket(owner, buffer, sampleSize, capacity, pts, 0L, ptso);
            		}
            		else
            		{
            			sp.resize(owner.audioMaxInputSize);
            			buffer = (ByteBuffer) sp.get("buffer");
            			buffer.clear();
            			sampleSize = owner.extractor.readSampleData(buffer, 0);
            			if(sampleSize <= 0)
            				isEOF = true;

                        //extractor.getSampleTime returns the current presentation time in microseconds
	                    sp.set("payload", Integer.valueOf(sampleSize));
	                    sp.set("presentation-timestamp", owner.extractor.getSampleTime());
	                    sp.set("timestamp-offset", owner.segments.get(owner.segmentIndex).getLong("start-positon-offset-in-us"));
	                    sp.set("buffer", buffer);
            		}

                    //pass filled-packet to audio render-thread
                    synchronized(owner.audioPending) //hand-shake with audio-thread
                    {
                        owner.audioPending.addLast(sp);
                    }
                    owner.audioFilled.release(); //signal audio render-thread

                    if(!isEOF)
                    	owner.extractor.advance();
                }
                else if(-1 == trackIndex)
                {
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[packet_thread]getSampleTrackIndex reach the EOF. segment=" + owner.segmentIndex);
                    // getSampleTrackIndex returns -1 once the extractor has no samples left in
                    // this segment.
                    isEOF = true;
                }
                else
                {
                	Log.printTag("SystemJointPlayer.java", 0, 60, "SysJointPlayer", "[packet_thread]getSampleTrackIndex return Not-Concerned-stream...index=" + trackIndex);
                }

                //open next segment if there is no sample in current segment
                if(isEOF)
                {
                    // When the current segment is the last one, e.g. index 4 of 5, reading stops.
                    // eofReached tells each decoding thread to queue end-of-stream once its
                    // pending queue is empty.
                    if(owner.segments.size() == owner.segmentIndex + 1)//reaching the last segment
                    {
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[packet_thread]Current segment is the last one!!");
                        owner.eofReached = true;
                        return; //jump out of reading-thread
                    }
                    Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "[packet_thread]About to open next segment...");
                    // Holds the lock of the extractor being replaced while the fields switch to
                    // the next segment.
                    synchronized(owner.extractor)
                    {//open next resource
                        // The index moves first, so the packets read next carry the new segment's
                        // start offset. No seekTo is done, so reading starts at the new file's
                        // first sample.
                        owner.segmentIndex++;
                        owner.videoTrackIndex = owner.unsetValue;
                        owner.audioTrackIndex = owner.unsetValue;
                        owner.extractor = new MediaExtractor();
                        String mediaUrl = owner.segments.get(owner.segmentIndex).getString("media-url");
                        owner.extractor.setDataSource(mediaUrl);
                        Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer","[packet_thread]Successfully open url=" + mediaUrl);

                        if(0 == owner.extractor.getTrackCount())
                        {
                            Log.printTag("SystemJointPlayer.java", 0, 10, "SysJointPlayer", "[packet_thread]No track found in next segment!! url=" + mediaUrl);
                            Message msgNoTrack = new Message();
                            // Errors here carry the playback position and STARTED as arg2, while
                            // the seek path sends only the target in milliseconds.
                            msgNoTrack.what = 1052;
                            msgNoTrack.arg1 = (int) owner.currentPosUs;
                        	msgNoTrack.arg2 = PlayerState.STARTED.ordinal();
                            owner.eventHandler.sendMessage(msgNoTrack);
                        }
                        MediaFormat format = null;
                        String mime = null;
                        for(int ti=0; ti < owner.extractor.getTrackCount(); ti++)
                        {
                        	format = owner.extractor.getTrackFormat(ti);
                        	mime = format.getString(MediaFormat.KEY_MIME);
                            if (mime.startsWith("video/"))
                            {
                                owner.extractor.selectTrack(ti);
                                owner.videoTrackIndex = ti;
                                owner.videoMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                                Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[packet_thread]Found video(index=" + ti + ")=" + format);
                            }
                            else if (mime.startsWith("audio/"))
                            {
                                owner.extractor.selectTrack(ti);
                                owner.audioTrackIndex = ti;
                                owner.audioMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                                Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[packet_thread]Found audio(index=" + ti + ")=" + format);
                            }
                        }

                        // A segment missing either track is reported; the track indices are reset
                        // before the lookup above.
                        if(owner.unsetValue == owner.videoTrackIndex || owner.unsetValue == owner.audioTrackIndex)
                        {
                        	Log.printTag("SystemJointPlayer.java", 0, 50, "SysJointPlayer", "[packet_thread]Not support Fragmentary media!! A(" + owner.audioTrackIndex + ")/V(" + owner.videoTrackIndex + ")");
                        	Message msgCR0 = new Message();
                        	msgCR0.what = 1053;
                        	msgCR0.arg1 = (int) owner.currentPosUs;
                        	msgCR0.arg2 = PlayerState.STARTED.ordinal();
                        	owner.eventHandler.sendMessage(msgCR0);
                        }
                        owner.segments.get(owner.segmentIndex).set("file-demuxer", owner.extractor);
                    }
                }
            }
        }
        catch (InterruptedException ie)
        {//when stop function is called to close the thread
            // stop() interrupts this thread; an interrupted acquire or sleep lands here, and the
            // thread ends without reporting anything.
            Log.printTag("SystemJointPlayer.java", 0, 40, "SysJointPlayer", "ThreadReadPacket receives user interruption!!");
        }
        catch(Exception e)
        {
            LogUtil.printException("SysJointPlayer", e);
            // stop() sets eventHandler to null, so it is checked before message 1051 is posted.
            if(owner.playerState != PlayerState.STOPPED && null != owner.eventHandler)
            {
                Message msgIO = new Message();
                msgIO.what = 1051;
                msgIO.arg1 = (int) owner.currentPosUs;
                msgIO.arg2 = PlayerState.STARTED.ordinal();
                owner.eventHandler.sendMessage(msgIO);
            }
        }
    }
}
