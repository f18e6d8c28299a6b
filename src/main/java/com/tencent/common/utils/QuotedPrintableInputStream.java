/*
 * Decodes quoted-printable input on the fly. fillRawQueue pulls source bytes into rawQueue, decode
 * runs a state machine that turns them into decodedQueue bytes, and read returns one decoded byte
 * per call. The states are 0 for plain bytes, 1 after '=', 2 after '=' and CR, and 3 after a first
 * hex digit. A malformed escape is passed through literally instead of being rejected.
 */
package com.tencent.common.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a subset of Quoted-Printable (soft line breaks and hex characters) on the fly.
 */
public class QuotedPrintableInputStream extends InputStream {
	//raw input.
	private InputStream 	source;
	ByteQueue 				decodedQueue = new ByteQueue();
	ByteQueue 				rawQueue = new ByteQueue();
	/**
	 * The state persists across read calls, so an '=' at the end of one fill is still paired with
	 * the bytes of the next fill.
	 */
	private byte 			decodeState = 0;
	private boolean			closed = false;
	/**
	 * @param source Unfiltered source.
	 */
	public QuotedPrintableInputStream(InputStream source) {
		super();
		this.source = source;
	}

	/**
	 * Maps one hex digit to its value, for example 'C' or 'c' to 12. decode checks the digit
	 * before calling, so the exception is not reached from there.
	 */
	private byte hexDigitValue(byte octet) {
		byte value = 0;
		if (octet >= '0' && octet <= '9') {
			value = (byte) (octet - '0');
		} else if (octet >= 'A' && octet <= 'Z') {
			value = (byte) (octet - 'A' + 10);
		} else if (octet >= 'a' && octet <= 'z') {
			value = (byte) (octet - 'a' + 10);
		} else {
			throw new IllegalArgumentException(((char) octet) + " is not a hexadecimal digit");
		}
		return value;
	}
	
	private void fillRawQueue() throws IOException
	{
		// Spaces and tabs are queued while reading goes on. A CR or LF clears those queued blanks
		// and keeps only the line break, so trailing whitespace before a line end is dropped. Any
		// other byte is queued and ends the fill, and at end of stream the pending blanks are
		// cleared as well.
		if(rawQueue.count() != 0) return;
		//read octect.
		for(int code;((code=source.read()) != -1);)
		{
			switch(code)
			{
				case 0xd:
					rawQueue.clear();
					rawQueue.enqueue((byte)code);
					return;
				case 0xa:
					rawQueue.clear();
					rawQueue.enqueue((byte)code);
					return;
				case 0x20:
				case 0x09:
					rawQueue.enqueue((byte)code);
					break;
				default:
					rawQueue.enqueue((byte)code);
					return;
			}
		}
		//the sub-stream end..
		rawQueue.clear();
	}
	
	private void decode() throws IOException
	{
		byte firstHex = 0;
		// Loops until at least one decoded byte is ready or the source is exhausted, so read gets
		// -1 only at the real end.
		while(decodedQueue.count() == 0)
		{
			if(rawQueue.count() == 0)
			{
				fillRawQueue();
				if(rawQueue.count()==0) return;
			}
			
			//state engine
			byte octect = rawQueue.dequeue();
			
			//decoder.
			switch(decodeState)
			{
			case 0: //waiting for '='
				if(octect == '=')	
				{
					decodeState = 1;
					break;
				}
	    		//or raw.
	    		decodedQueue.enqueue(octect);
				break;
			case 1: //after '='
				/*
				 * The fault tolerance process.
				 */
				if(octect == 0xd)
				{
					decodeState = 2;
					break;
				}
				
	    		if((octect >= '0' && octect <= '9') || (octect >= 'A' && octect <= 'F') || (octect >= 'a' && octect <= 'f'))
	    		{
	    			this.decodeState = 3;
	    			//keep the first hex digit.
	    			firstHex = octect;
	    			//invoke the qp_hex_second.
	    			continue;
	    		}
	    		
	    		// The state stays 1, so "==41" decodes to "=A": the second '=' is emitted and 41
	    		// is still read as an escape.
	    		if(octect == '=')
	    		{
	    			this.decodedQueue.enqueue((byte)'=');
	    			break;
	    		}
	    		
    			//bad input.
	    		decodeState = 0;
	    		this.decodedQueue.enqueue((byte)'=');
	    		this.decodedQueue.enqueue(octect);
				break;
			case 2: //decode of soft-lines
	    		decodeState = 0;
	    		
	    		/*
	    		 * skip the fault tolerance processes.
	    		 */
	    		if(octect == 0xa)	
					break;

				// An '=' and CR followed by anything but LF are all emitted as they came in.
				this.decodedQueue.enqueue((byte)'=');
				this.decodedQueue.enqueue((byte)0xd); //restore.
				this.decodedQueue.enqueue(octect);
	    		break;
			case 3: //hex char second byte.
	    		if((octect >= '0' && octect <= '9') || (octect >= 'A' && octect <= 'F') || (octect >= 'a' && octect <= 'f'))
	    		{
	    			byte octect1 = hexDigitValue(firstHex);
	    			byte octect2 = hexDigitValue(octect);

	    			decodeState = 0;
	    			// The high digit is shifted by four bits: "=3D" gives (3 << 4) | 13 = 61,
	    			// which is '='.
	    			this.decodedQueue.enqueue((byte)((octect1 << 4) | octect2)); 
	    			break;
	    		}
				// A non-hex second digit emits the whole sequence, so "=4G" stays "=4G".
				decodeState = 0;
				this.decodedQueue.enqueue((byte)'=');
				this.decodedQueue.enqueue(firstHex);
				this.decodedQueue.enqueue(octect);
				break;
			default:
				decodeState = 0;
				this.decodedQueue.enqueue(octect);
				break;
			}	
		}
	}
	
	@Override
	public void close() throws IOException
	{
		// Only marks this stream closed; the source stream is left open.
		closed = true;
	}
	
	@Override
	public int read() throws IOException {
		if(this.closed) throw new IOException("QuotedPrintableInputStream has been closed");

		decode();
		
		if(this.decodedQueue.count() == 0) return -1;

		byte value = this.decodedQueue.dequeue();
		// Bytes of 0x80 and above are negative as Java bytes, so masking maps, for example, -61 to
		// 195 and keeps -1 for the end of the stream.
		if(value<0)
			return (value&0xff);
		else
			return value;
	}
	
}
