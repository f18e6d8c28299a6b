package com.tencent.reading.animation.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * GIF stream parsing and LZW frame decoding.
 */

public class GifDecoder {

    /**
     * File read status: No errors.
     */
    public static final int STATUS_OK = 0;

    /**
     * File read status: Error decoding file (may be partially decoded)
     */
    public static final int STATUS_FORMAT_ERROR = 1;

    protected BufferedInputStream input;
    protected int status;

    protected int width; // 全局图像的宽度
    protected int height; // 全局图像的高度

    protected boolean interlaced; // 存在一般交错，隔行扫描方式

    protected boolean hasGlobalColorTable; // 是否有全局颜色表
    protected boolean hasTransparency;  // 是否透明色
    protected int transparentIndex;
    protected int backgroundIndex;   // 背景颜色
    protected int backgroundColor;   // 背景颜色
    protected int savedBackgroundColor;
    protected boolean unusedFlag;
    protected int pixelAspectRatio; // 像素长宽比

    protected int reservedValue;
    protected int colorTableSize;  // 全局颜色列表的大小
    protected int repeatCount = 1;   // 全局循环次数

    protected int[] globalColorTable;   // 全局颜色表
    protected int[] localColorTable;    // 局部颜色表

    protected Bitmap frameBitmap;   // 当前帧位图
    protected int frameCount; // 帧数量

    protected ArrayList<AnimationFrame> frames; // 帧

    protected int delayMillis;  // 延时时间
    protected int disposalMethod; // 控制用何种方法来显示图形，共分四种：
    protected int offsetX; // 显示图像的偏移位置
    protected int offsetY; // 显示图像的偏移位置
    protected int imageWidth; // 显示图像的宽度
    protected int imageHeight; // 显示图像的高度

    protected int[] activeColorTable; // 当前使用的颜色表

    protected int savedDisposal;    // 保存图像的显示模式
    private int savedLeft;  // 下一帧需要显示图像的偏移位置
    private int savedTop;   // 下一帧需要显示图像的偏移位置
    private int savedWidth; // 下一帧需要显示的图像宽度
    private int savedHeight;  // 下一帧需要显示的图像高度

    protected Bitmap previousBitmap;  // 图像处理模式：上一个图像

    protected byte[] blockBuffer = new byte[0x100];  // 块区数据 缓存区
    protected int blockSize;   // 块区大小

    protected byte pixelStack[];
    protected byte pixelBuffer[];
    protected short prefixTable[];
    protected byte suffixTable[];


    protected int readByte() {
        int result = 0;
        try {
            result = input.read(); // 一个字节读取
        } catch (IOException e) {
            status = STATUS_FORMAT_ERROR;
        }
        return result;
    }


    protected Bitmap getFrameBitmap(int frameIndex) {
        return (frameIndex >= 0 && frameIndex < frameCount) ? frames.get(frameIndex).bitmap : null;
    }

    /**
     * @return true if an error was encountered during reading/decoding
     */
    protected boolean hasError() {
        return (status != STATUS_OK);
    }


    /**
     * 读取 color 表(有一个颜色的格式是这样的：RGB，R占1个字节，G占一个字节，B占一个字节)
     *
     */
    protected int[] readColorTable(int ncolors) {
        // 这里实际上只要知道TableSize，它的实际大小为：3*2^(绝对颜色表大小+1)
        int nbytes = 3 * ncolors; // 因为RGB，所以是3个字节
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            n = input.read(c);
        } catch (IOException e) {
        }
        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            tab = new int[256];
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b; //ARGB
            }
        }
        return tab;
    }

    protected int readBlock() {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count;
                while (n < blockSize) {
                    count = input.read(blockBuffer, n, blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (IOException e) {
            }
            if (n < blockSize) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }

    /**
     * Reads next 16-bit value, LSB first
     */
    protected int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }


    /**
     * Creates new frame image from current data (and previous
     * frames as specified by their disposition codes).
     */
    protected void drawFrame() {
        int npix = width * height;
        int[] pixels = new int[npix];

        // fill in starting image contents based on last image's dispose code
        if (savedDisposal > 0) {

            if(savedDisposal == 3) {
                int i = frameCount - 2;

                if (i > 0) {
                    previousBitmap = getFrameBitmap(i - 1);
                } else {
                    previousBitmap = null;
                }
            }

            if (previousBitmap != null) {

                previousBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                // fill last image rect area with background color
                if (savedDisposal == 2) {
                    int c = 0;
                    if (!hasTransparency) {
                        c = savedBackgroundColor;
                    }
                    int right = Math.min(savedLeft + savedWidth, width);
                    for (int i = 0; i < savedHeight; i++) {
                        int row = savedTop + i;
                        if (row >= height) {
                            break;
                        }
                        int n1 = row * width + savedLeft;
                        int n2 = row * width + right;
                        for (int k = n1; k < n2; k++) {
                            pixels[k] = c;
                        }
                    }
                }
            }
        }

        // copy each source line to the appropriate place in the destination
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < imageHeight; i++) {
            int line = i;
            if (interlaced) { // need to skip lines
                if (iline >= imageHeight) { // count lines
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                        default: // this is invalid
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += offsetY;
            if (line < height) {
                int k = line * width;
                int dx = k + offsetX; // start of line in dest
                int dlim = dx + imageWidth; // end of dest line
                if ((k + width) < dlim) {
                    dlim = k + width; // past dest edge
                }
                int sx = i * imageWidth; // start of line in source
                while (dx < dlim) {
                    // map color and insert in destination
                    int index = ((int) pixelBuffer[sx++]) & 0xff;
                    int c = activeColorTable[index];
                    if (c != 0) {
                        pixels[dx] = c;
                    }
                    dx++;
                }
            }
        }

        frameBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
    }

    /**
     * Decodes LZW image data into pixel array.
     */
    protected void decodeImageData() {
        int nullCode = -1;
        int npix = imageWidth * imageHeight; // 实际图形区域的大小
        int available,
                clear,
                code_mask // 计算掩码
                ,
                code_size,
                end_of_information,
                in_code,
                old_code,
                bits,
                code,
                count,
                i,
                datum,
                data_size,
                first,
                top,
                bi,
                pi;

        // prepare image buffers
        if (pixelBuffer == null || pixelBuffer.length < npix) {
            pixelBuffer = new byte[npix];
        }
        if (prefixTable == null) {
            prefixTable = new short[4096];
        }
        if (suffixTable == null) {
            suffixTable = new byte[4096];
        }
        if (pixelStack == null) {
            pixelStack = new byte[4097];
        }

        // Initialize GIF data stream decoder.
        data_size = readByte();
        if (data_size < 0 || data_size > 11) {
            status = STATUS_FORMAT_ERROR;
            for (i = 0; i < npix; i++) {
                pixelBuffer[i] = 0;
            }
            return;
        }
        clear = 1 << data_size;
        end_of_information = clear + 1;
        available = clear + 2;

        old_code = nullCode;
        code_size = data_size + 1;
        code_mask = (1 << code_size) - 1;
        for (code = 0; code < clear; code++) {
            prefixTable[code] = 0;
            suffixTable[code] = (byte) code;
        }

        // Decode GIF pixel stream.
        datum = bits = count = first = top = pi = bi = 0;
        for (i = 0; i < npix; ) {
            if (top == 0) {
                if (bits < code_size) {
                    // Load bytes until there are enough bits for a code.
                    if (count == 0) {
                        // Read a new data block.
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (((int) blockBuffer[bi]) & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }

                // Get the next code.

                code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;

                // Interpret the code

                if ((code > available) || (code == end_of_information)) {
                    break;
                }
                if (code == clear) {
                    // Reset decoder.
                    code_size = data_size + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear + 2;
                    old_code = nullCode;
                    continue;
                }
                if (old_code == nullCode) {
                    pixelStack[top++] = suffixTable[code];
                    old_code = code;
                    first = code;
                    continue;
                }
                in_code = code;
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = old_code;
                }
                while (code > clear && top < pixelStack.length - 1) {
                    pixelStack[top++] = suffixTable[code];
                    code = prefixTable[code];
                }
                first = ((int) suffixTable[code]) & 0xff;

                // Add a new string to the string table,

                if (available >= 4096) {
                    // table full: emit the first character without adding an entry
                    pixelStack[top++] = (byte) first;
                    continue;
                }
                pixelStack[top++] = (byte) first;
                prefixTable[available] = (short) old_code;
                suffixTable[available] = (byte) first;
                available++;
                if (((available & code_mask) == 0) && (available < 4096)) {
                    code_size++;
                    code_mask += available;
                }
                old_code = in_code;
            }

            // Pop a pixel off the pixel stack.

            top--;
            pixelBuffer[pi++] = (byte) pixelStack[top];
            i++;
        }

        for (i = pi; i < npix; i++) {
            pixelBuffer[i] = 0; // clear missing pixels
        }
    }

    /**
     * Resets frame state for reading next image.
     */
    protected void resetState() {
        status = 0;
        frameCount = 0;
        frames = new ArrayList<>();
        globalColorTable = null;
        localColorTable = null;
    }

    /**
     * Reads Graphics Control Extension values
     */
    protected void readGraphicControl() {
        int packed;
        readByte(); // 0x04 固定值
        packed = readByte();
        disposalMethod = (packed & 0x1c) >> 2; // 10000 图像的显示方式
        if (disposalMethod == 0) {
            disposalMethod = 1; // 注意这里一个特性：如果disposal_method是0，那么它将会被初始化为1。
        }
        hasTransparency = (packed & 1) != 0; // 1, 透明色标志
        delayMillis = readShort() * 10; // 延迟时间
        transparentIndex = readByte(); // 透明色表索引
        readByte(); // 0x00 块终结器
    }

    /**
     * Reads GIF header information.
     *
     * 文件头 GIF-Header
     *
     *             G I F 8 7a 或者 8 9a
     *
     */
    protected void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }

        readLogicalScreen();

        if (hasGlobalColorTable && !hasError()) {
            globalColorTable = readColorTable(colorTableSize);
            if(globalColorTable != null) {
                backgroundColor = globalColorTable[backgroundIndex];
            }
        }
    }

    protected void readLogicalScreen() {
        // image size
        width = readShort();
        height = readShort();

        // packed fields
        int packed = readByte();
        hasGlobalColorTable = ((packed & 0x80) != 0); // 1 : global color table flag
        colorTableSize = 2 << (packed & 7); // 全局颜色表大小 2^(N+1)
        backgroundIndex = readByte(); // background color index
        pixelAspectRatio = readByte(); // pixel aspect ratio  像素长宽比
    }


    protected void readAppExtension() {
        do {
            readBlock();
            if (blockBuffer[0] == 1) {
                // loop count sub-block
                int b1 = ((int) blockBuffer[1]) & 0xff;
                int b2 = ((int) blockBuffer[2]) & 0xff;
                repeatCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }

    protected void saveFrameState() {
        savedDisposal = disposalMethod;
        savedLeft = offsetX;
        savedTop = offsetY;
        savedWidth = imageWidth;
        savedHeight = imageHeight;
        previousBitmap = frameBitmap;
        savedBackgroundColor = backgroundColor;
        disposalMethod = 0;
        hasTransparency = false;
        delayMillis = 0;
        localColorTable = null;
    }

    protected void skipBlocks() {
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
    }
}
