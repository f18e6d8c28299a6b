/*
 * Encrypts and decrypts byte arrays with a 16-round TEA block function over 8-byte blocks, chained
 * so that each block depends on the one before it. encrypt builds a frame from one header byte
 * whose low three bits hold a padding count, that many random bytes, two random salt bytes, the
 * data and seven zero bytes. It fills workBlock and calls processBlock each time 8 bytes are
 * ready. decrypt reverses this by pulling blocks through decryptNextBlock, then checks the zero
 * tail. The position, block and output fields are shared by every method and reset at the start of
 * each call, so calls on one instance must not overlap.
 */
package com.tencent.mtt.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Tea加解密
 */
public class XteaCipher {

    /**
     * 当前block内的位置
     */
    private int                                        index;

    /**
     * 当前操作的block
     */
    private byte[]                                     workBlock;
    /**
     * 明文 -> 密文转换中间block，以及解密时的iv
     */
    private byte[]                                     prevBlock;

    /**
     * 输出块的指针
     */
    private int                                        offset;
    /**
     * 前一个块的指针
     */
    private int                                        prevOffset;

    /**
     * 加密/解密后数据
     */
    private byte[]                                     output;

    /**
     * 加解密密钥
     */
    private byte[]                                     key;

    /**
     * 是否是第一个block
     */
    private boolean                                    firstBlock = true;

    /**
     * 随机数
     */
    private Random                                      random      = new Random();

    /**
     * 循环计数
     */
    private int                                        counter;
    /**
     * 解密时已处理的字节数
     */
    private int                                        remaining;

    /**
     * 生成随机数
     */
    private int nextRandomInt() {
        return random.nextInt();
    }

    /**
     * 解密算法
     */
    public byte[] decrypt(byte[] data, int offset, int len, byte[] key) {

        prevOffset = 0;
        this.offset = 0;
        // Only the first 16 bytes of key are read, in teaDecrypt and teaEncrypt; a shorter key
        // throws ArrayIndexOutOfBoundsException.
        this.key = key;

        byte[] dst = new byte[8 + offset];

        // A valid frame is a whole number of blocks and at least two of them, because the header,
        // salt and tail alone take 10 bytes, which pads to 16.
        if ((len % 8 != 0) || (len < 16)) {
            return null;
        }

        // The first block decrypts straight to frame bytes, because the encryptor XORs it only
        // with zeros.
        prevBlock = teaDecrypt(data, offset);

        // The header's low three bits give the number of random padding bytes.
        index = prevBlock[0] & 0x07;

        // The plaintext length is what is left after the header, padding, two salt bytes and seven
        // tail bytes; for example, len 16 with padding 1 gives 16 - 1 - 10 = 5.
        int count = len - index - 10;
        if (count < 0) {
            return null;
        }

        // dst stays zero from offset on, so bytes read while still in the first block are XORed
        // with zero, matching the zero prevBlock the encryptor starts from.
        for (int i = offset; i < dst.length; i++) {
            dst[i] = 0;
        }

        output = new byte[count];
        byte[] byteArray = dst;
        prevOffset = 0;
        this.offset = 8;

        remaining = 8;
        // Moves past the header and padding to the first salt byte.
        index++;

        counter = 1;
        // Skips the two salt bytes, decrypting the next block if the salt runs past the end of the
        // first one.
        while (counter <= 2) {
            if (index < 8) {
                index++;
                counter++;
            }

            if (index == 8) {
                byteArray = data;
                if (!decryptNextBlock(data, offset, len)) {
                    return null;
                }
            }
        }

        for (int i = 0; count != 0;) {
            if (index < 8) {
                // Each plaintext byte is the decrypted byte XORed with the same position of the
                // previous ciphertext block, or with dst's zeros in the first block.
                output[i] = (byte) (byteArray[prevOffset + offset + index] ^ prevBlock[index]);

                i++;
                count--;
                index++;
            }

            if (index == 8) {
                // After a block boundary, prevOffset points at the ciphertext block just consumed,
                // which becomes the XOR source for the following bytes.
                prevOffset = this.offset - 8;
                byteArray = data;
                if (!decryptNextBlock(data, offset, len)) {
                    return null;
                }
            }
        }

        // All seven tail bytes must decode to zero; a single nonzero byte, such as from a wrong
        // key or altered data, makes the whole result null.
        for (counter = 1; counter < 8; counter++) {
            if (index < 8) {

                if (((byteArray[prevOffset + offset + index] ^ prevBlock[index])) != 0) {
                    return null;
                }

                index++;
            }

            if (index == 8) {
                prevOffset = this.offset;
                byteArray = data;
                if (!decryptNextBlock(data, offset, len)) {
                    return null;
                }
            }
        }

        return output;
    }

    /**
     * 解密算法
     */
    public byte[] decrypt(byte[] data, int len, byte[] key) {
        return decrypt(data, 0, len, key);
    }

    /**
     * 加密整个数组
     */
    public byte[] encrypt(byte[] data, byte[] key) {
        return encrypt(data, 0, data.length, key);
    }

    /**
     * 加密算法
     */
    public byte[] encrypt(byte[] data, int offset, int len, byte[] key) {
        // Fresh blocks are allocated and the position fields this method uses are reset, so
        // earlier calls leave nothing behind.
        workBlock = new byte[8];
        prevBlock = new byte[8];

        index = 1;
        counter = 0;
        prevOffset = 0;
        this.offset = 0;
        this.key = key;
        this.firstBlock = true;

        // Header 是 1个字节
        int src_len = len + 1;
        // 随机填充 2个字节
        src_len += 2;
        // Tail 是 7个字节
        src_len += 7;
        // 数据长度的末尾几位
        index = src_len % 8;
        // 补齐
        if (index != 0) {
            // index now holds the padding needed to reach a multiple of 8. For len 5: 5 + 10 = 15,
            // and 15 % 8 = 7, so one padding byte and a 16-byte output.
            index = 8 - index;
        }

        int total_len = src_len + index;

        output = new byte[total_len];

        // The header keeps five random high bits and puts the padding count (0 to 7) in the low
        // three, which decrypt reads back with & 0x07.
        workBlock[0] = (byte) (nextRandomInt() & 0xF8 | index);

        for (int i = 1; i <= index; i++) {
            workBlock[i] = (byte) (nextRandomInt() & 0xFF);
        }
        // index now points just past the header and padding, where the two salt bytes go.
        index++;

        for (int i = 0; i < 8; i++) {
            prevBlock[i] = 0;
        }

        counter = 1;

        while (counter <= 2) {
            if (index < 8) {
                workBlock[index++] = (byte) (nextRandomInt() & 0xFF);
                counter++;
            }

            if (index == 8) {
                // processBlock writes the finished block to output and resets index to 0, so
                // filling continues at the start of the next block.
                processBlock();
            }
        }

        while (len > 0) {
            if (index < 8) {
                workBlock[index++] = data[offset++];
                len--;
            }

            if (index == 8) {
                processBlock();
            }
        }

        // Appends the seven zero bytes that decrypt checks; since the total length is a multiple
        // of 8, the last of them completes the final block.
        for (counter = 1; counter <= 7;) {
            if (index < 8) {
                workBlock[index++] = 0;
                counter++;
            }

            if (index == 8) {
                processBlock();
            }
        }
        return output;
    }

    /**
     * 开始处理一个块
     */
    private void processBlock() {

        // The first block is XORed with the zero prevBlock, and each later block with the previous
        // ciphertext block at prevOffset in output.
        for (index = 0; index < 8; index++) {
            if (firstBlock) {
                workBlock[index] = (byte) (workBlock[index] ^ prevBlock[index]);
            } else {
                workBlock[index] = (byte) (workBlock[index] ^ output[prevOffset + index]);
            }
        }

        byte[] tmp = teaEncrypt(workBlock);

        System.arraycopy(tmp, 0, output, offset, 8);

        for (index = 0; index < 8; index++) {
            // The cipher output is XORed with the previous block's pre-encryption input, and the
            // current input is then kept in prevBlock for the next block.
            output[offset + index] = (byte) (output[offset + index] ^ prevBlock[index]);
        }

        System.arraycopy(workBlock, 0, prevBlock, 0, 8);
        prevOffset = offset;
        offset += 8;
        index = 0;
        firstBlock = false;
    }

    /**
     * 解密下一个块，已到数据末尾时直接返回true
     */
    private boolean decryptNextBlock(byte[] data, int offset, int len) {
        for (index = 0; index < 8; index++) {
            // remaining counts the bytes already decrypted. Because remaining and len are both
            // multiples of 8, this triggers before anything is XORed, returning true with
            // prevBlock unchanged once no block is left.
            if (this.remaining + index >= len) {
                return true;
            }

            // prevBlock holds the previous block's decrypted value, which the encryptor XORed onto
            // this ciphertext. Removing it and decrypting gives this block's plaintext still XORed
            // with the previous ciphertext, which decrypt strips afterwards.
            prevBlock[index] = (byte) (prevBlock[index] ^ data[this.offset + offset + index]);
        }

        byte[] out = decryptBlock(prevBlock);
        prevBlock = out;
        // A null from the block decrypt is reported as failure, and decrypt then returns null.
        if (prevBlock == null) {
            return false;
        }
        this.remaining += 8;
        this.offset += 8;
        index = 0;
        return true;
    }

    /**
     * 解密block
     */
    private byte[] decryptBlock(byte[] data) {
        return teaDecrypt(data, 0);
    }

    /**
     * teaDecrypt
     * 
     */
    private byte[] teaDecrypt(byte[] data, int offset) {
        try {

            // The block and the key are read as big-endian 32-bit words; every step is masked to
            // 32 bits because the arithmetic runs in long.
            long y = bytesToLong(data, offset, 4);
            long z = bytesToLong(data, offset + 4, 4);
            long a = bytesToLong(this.key, 0, 4);
            long b = bytesToLong(this.key, 4, 4);
            long c = bytesToLong(this.key, 8, 4);
            long d = bytesToLong(this.key, 12, 4);

            // The starting sum equals delta times 16 masked to 32 bits, the value teaEncrypt's sum
            // reaches after its 16 rounds, so each round here undoes one of those in reverse
            // order.
            long sum = 0xE3779B90L;
            long delta = 0x9e3779b9L;

            int n = 16;

            while (n-- > 0) {
                // Since + binds tighter than ^, the three terms are (y << 4) + c, y + sum and (y
                // >>> 5) + d, combined with XOR.
                z = (z - ((y << 4) + c ^ y + sum ^ (y >>> 5) + d)) & 0xFFFFFFFFL;
                y = (y - ((z << 4) + a ^ z + sum ^ (z >>> 5) + b)) & 0xFFFFFFFFL;
                sum = (sum - delta) & 0xFFFFFFFFL;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream(8);
            DataOutputStream dos = new DataOutputStream(baos);
            // writeInt keeps the low 32 bits of each word in big-endian order, giving back an
            // 8-byte block.
            dos.writeInt((int) y);
            dos.writeInt((int) z);
            dos.close();
            return baos.toByteArray();
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * tea Encrypt
     */
    private byte[] teaEncrypt(byte[] data) {

        try {
            long y = bytesToLong(data, 0, 4);
            long z = bytesToLong(data, 4, 4);
            long a = bytesToLong(this.key, 0, 4);
            long b = bytesToLong(this.key, 4, 4);
            long c = bytesToLong(this.key, 8, 4);
            long d = bytesToLong(this.key, 12, 4);

            long sum = 0L;
            long delta = 0x9e3779b9L;

            int n = 16;

            while (n-- > 0) {
                sum = (sum + delta) & 0xFFFFFFFFL;
                y = (y + ((z << 4) + a ^ z + sum ^ (z >>> 5) + b)) & 0xFFFFFFFFL;
                z = (z + ((y << 4) + c ^ y + sum ^ (y >>> 5) + d)) & 0xFFFFFFFFL;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream(8);
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt((int) y);
            dos.writeInt((int) z);
            dos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 字节转long
     */
    public static long bytesToLong(byte[] buf, int offset, int len) {
        long ret = 0;
        // At most 8 bytes are read, in big-endian order; for example, bytes 01 02 03 04 give
        // 0x01020304.
        if (len > 8) {
            len = offset + 8;
        } else {
            len = offset + len;
        }

        for (int i = offset; i < len; i++) {
            ret = (ret << 8) | (buf[i] & 0xff);
        }

        // For up to four bytes the high half is zero and the value passes through unchanged; with
        // more bytes, the high 32 bits are ORed into the low ones.
        return (ret & 0xFFFFFFFFL) | (ret >>> 32);
    }
}
