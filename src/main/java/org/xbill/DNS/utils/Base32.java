/*
 * Converts between byte arrays and base32 text using a caller-supplied 32-character alphabet.
 * Encoding splits each five-byte block into eight 5-bit alphabet indexes. getPadLength then drops
 * the characters that carry no data and can add '=' padding. Decoding strips whitespace,
 * upper-cases the text, then pads it or checks its length according to the padding flag. It
 * reverses the bit packing per eight-character block, and getDataLength decides how many bytes
 * each block yields; malformed input makes it return null.
 */
package org.xbill.DNS.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Base32 {
    private boolean lowerCase;
    private boolean padding;
    private String alphabet;

    public Base32(String alphabet, boolean padding, boolean lowerCase) {
        this.alphabet = alphabet;
        this.padding = padding;
        this.lowerCase = lowerCase;
    }

    public String toString(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Rounds the block count up, so 7 bytes give 2 blocks and empty input gives an empty
        // string.
        for(int block = 0; block < (data.length + 4) / 5; ++block) {
            short[] input = new short[5];
            byte[] output = new byte[8];
            int blockLength = 5;

            for(int j = 0; j < 5; ++j) {
                int index = block * 5 + j;
                if (index < data.length) {
                    input[j] = (short)(data[index] & 255);
                } else {
                    input[j] = 0;
                    // blockLength ends as the count of real bytes in this block; missing bytes
                    // stay zero so the shifts below still work.
                    --blockLength;
                }
            }

            // For example, 2 real bytes hold 16 bits, which need 4 characters (20 bits), so 4 of
            // the 8 outputs are left off.
            int padLength = getPadLength(blockLength);
            output[0] = (byte)(input[0] >> 3 & 31);
            output[1] = (byte)((input[0] & 7) << 2 | input[1] >> 6 & 3);
            output[2] = (byte)(input[1] >> 1 & 31);
            output[3] = (byte)((input[1] & 1) << 4 | input[2] >> 4 & 15);
            output[4] = (byte)((input[2] & 15) << 1 | 1 & input[3] >> 7);
            output[5] = (byte)(input[3] >> 2 & 31);
            output[6] = (byte)((input[3] & 3) << 3 | input[4] >> 5 & 7);
            output[7] = (byte)(input[4] & 31);

            int k;
            for(k = 0; k < output.length - padLength; ++k) {
                // Each output value is 0 to 31, so the alphabet needs at least 32 characters.
                char c = this.alphabet.charAt(output[k]);
                if (this.lowerCase) {
                    c = Character.toLowerCase(c);
                }

                out.write(c);
            }

            if (this.padding) {
                for(k = output.length - padLength; k < output.length; ++k) {
                    // Writes 61, the '=' character.
                    out.write(61);
                }
            }
        }

        return new String(out.toByteArray());
    }

    public byte[] fromString(String str) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        byte[] raw = str.getBytes();

        byte[] in;
        byte[] out;
        int i;
        for(i = 0; i < raw.length; ++i) {
            // Whitespace is skipped so that text split across lines still decodes.
            if (!Character.isWhitespace((char)raw[i] & '\uffff')) {
                bs.write((byte)Character.toUpperCase((char)raw[i]));
            }
        }

        if (this.padding) {
            // Padded input must come in whole eight-character blocks, or decoding fails with null.
            if (bs.size() % 8 != 0) {
                return null;
            }
        } else {
            // Unpadded input is filled out with '=' so the block loop below sees whole blocks.
            while(bs.size() % 8 != 0) {
                bs.write(61);
            }
        }

        in = bs.toByteArray();
        bs.reset();
        DataOutputStream ds = new DataOutputStream(bs);

        for(int block = 0; block < in.length / 8; ++block) {
            short[] values = new short[8];
            out = new byte[5];
            int padLength = 8;

            int j;
            // Stops at the first '=', leaving padLength as the number of positions from there to
            // the block end.
            for(j = 0; j < 8 && (char)in[block * 8 + j] != '='; ++j) {
                // A character not found in the alphabet gives -1 and rejects the whole input.
                values[j] = (short)this.alphabet.indexOf(in[block * 8 + j]);
                if (values[j] < 0) {
                    return null;
                }

                --padLength;
            }

            // Pad counts that encoding never produces, such as 2 or 5, map to -1; "MY======" has 6
            // and yields 1 byte.
            j = getDataLength(padLength);
            if (j < 0) {
                return null;
            }

            // Positions after the padding stay zero, and the byte casts keep only the low 8 bits.
            out[0] = (byte)(values[0] << 3 | values[1] >> 2);
            out[1] = (byte)((values[1] & 3) << 6 | values[2] << 1 | values[3] >> 4);
            out[2] = (byte)((values[3] & 15) << 4 | values[4] >> 1 & 15);
            out[3] = (byte)(values[4] << 7 | values[5] << 2 | values[6] >> 3);
            out[4] = (byte)((values[6] & 7) << 5 | values[7]);

            try {
                for(int k = 0; k < j; ++k) {
                    ds.writeByte(out[k] & 255);
                }
            } catch (IOException e) {
                // stop writing this block and go on with the next one
            }
        }

        return bs.toByteArray();
    }

    /**
     * Maps the real byte count of a block to its number of unused characters.
     */
    private static int getPadLength(int blockLength) {
        switch (blockLength) {
            case 5:
                return 0;
            case 4:
                return 1;
            case 3:
                return 3;
            case 2:
                return 4;
            case 1:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Reverses getPadLength, mapping a pad count back to a byte count.
     */
    private static int getDataLength(int padLength) {
        switch (padLength) {
            case 0:
                return 5;
            case 1:
                return 4;
            case 3:
                return 3;
            case 4:
                return 2;
            case 6:
                return 1;
            default:
                return -1;
        }
    }
}
