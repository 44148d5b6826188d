package com.dorvovan.jbigkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Turns an ARGB_8888 bitmap into a 1-bit BMP for the native jbigkit library, and decodes what that
 * library returns.
 */
public class JbigKit {

    private Context mContext;

    public JbigKit(Context context) {
        // Keeps the application context, so an Activity passed in is not retained.
        mContext = context.getApplicationContext();
    }

    public byte[] compress(Bitmap bitmap) {
        // Any other config, or null, yields null.
        if (bitmap == null || !Bitmap.Config.ARGB_8888.equals(bitmap.getConfig())) {
            return null;
        }

        return compress(mContext.getFilesDir().getAbsolutePath(), toBmpBytes(bitmap));
    }

    public Bitmap decompress(byte[] data) {
        byte[] bytes = decompress(mContext.getFilesDir().getAbsolutePath(), data);
        if (bytes == null) {
            return null;
        }

        // Null if BitmapFactory cannot decode the native output.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * a bmp(1bpp) file's layout以1bpp的bmp文件为例
     * <p>
     * offset name size 偏移量    名称(bytes)  大小(bytes)
     * 0x0000 BF_TYPE 2 0x42 0x4D
     * 0x0002 BF_SIZE 4
     * 0x0006 BF_RESERVED1 2 0x00 0x00
     * 0x0008 BF_RESERVED2 2 0x00 0x00
     * 0x000A BF_OFFBITS 4
     * 0x000E BI_SIZE 4
     * 0x0012 BI_WIDTH 4
     * 0x0016 BI_HEIGTH 4
     * 0x001A BI_PLANES 2 0x01
     * 0x001C BI_BITCOUNT 2 0x 01
     * 0x001E BI_COMPRESSION 4 0x00 0x00 0x00 0x00
     * 0x0022 BI_SIZE_IMAGE 4
     * 0x0026 BI_PELS_MECTER_X 4 0x00 0x00 0x00 0x00
     * 0x002A BI_PELS_MECTER_Y 4 0x00 0x00 0x00 0x00
     * 0x002E CLR_USED 4 0x00 0x00 0x00 0x00
     * 0x0032 CLR_IMPORTANT 4 0x00 0x00 0x00 0x00
     * 0x0036
     */
    private byte[] toBmpBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        // After the >> 3 << 3 below, this is the height rounded up to a multiple of 8, e.g. h=30
        // gives 32.
        final int lineLen = h + 7;
        final int nColorBits = 1;
        // Row width in bits, padded to a multiple of 32 for 4-byte row alignment; w=100 gives 128
        // bits, i.e. 16 bytes.
        final int lineByteTh = (w * nColorBits + 31) & ~31;

        // Pixel data size in bytes; w=100, h=30 gives 128*32/8 = 512.
        final int bmpSize = lineByteTh * (lineLen >> 3 << 3) >> 3;

        try {
            // 54 header bytes plus two 4-byte palette entries, 62 in all, which is also the pixel
            // data offset.
            final int headerLen = 2 + 4 + 2 + 2 + 4 + 4 + 4 + 4 + 2 + 2 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4;

            final int fileLen = bmpSize + headerLen;
            ByteBuffer bmpBuffer = ByteBuffer.allocate(fileLen);
            // bf type
            writeWord(bmpBuffer, 0x4D42);
            // bf size
            writeDword(bmpBuffer, bmpSize + headerLen);
            // bf reserved1
            writeWord(bmpBuffer, 0);
            // bf reserved2
            writeWord(bmpBuffer, 0);
            // bf off bit
            writeDword(bmpBuffer, headerLen);

            // bi size
            writeDword(bmpBuffer, 40);
            // bi width
            writeLong(bmpBuffer, w);
            // bi height
            writeLong(bmpBuffer, lineLen >> 3 << 3); // height aligned to a multiple of 8
            // bi planes
            writeWord(bmpBuffer, 1);
            // bi bit count
            writeWord(bmpBuffer, nColorBits);
            // bi compression
            writeDword(bmpBuffer, 0);
            // bi size image size
            writeDword(bmpBuffer, bmpSize);
            // bi pels
            writeLong(bmpBuffer, 0);
            writeLong(bmpBuffer, 0);
            // bi clr used
            writeDword(bmpBuffer, 0);
            // bi clr important
            writeDword(bmpBuffer, 0);
            // bi color table
            long pColor[] = {0xFF000000, 0xFFFFFFFF};
            for (int i = 0; i < (1 << nColorBits); i++) {
                writeLong(bmpBuffer, pColor[i]);
            }
            // white padding rows added by the height alignment
            byte[] padding = new byte[((lineLen >> 3 << 3) - h) * (lineByteTh >> 3)];
            // All-ones bits select palette entry 1 (white); written first, these rows sit below
            // the image in the bottom-up BMP.
            Arrays.fill(padding, (byte) -1);
            bmpBuffer.put(padding);
            byte[] data = bmpBuffer.array();
            final int offset = bmpBuffer.position();

            int nSum = 0, loop = 0;
            // BMP rows are bottom-up, so image row y=0 fills the last row slot.
            int row = h - 1;
            for (int y = 0; y < h; y++) {
                int red, green, blue, v = 0;
                // x counts bits across the padded row; bits past the width stay 0.
                for (int x = 0; x < lineByteTh; x++) {
                    if (x < w) {
                        int color = bitmap.getPixel(x, y);
                        red = Color.red(color);
                        green = Color.green(color);
                        blue = Color.blue(color);
                        // bright pixels become white (1), the rest black (0)
                        v = (red + green + blue) / 3 > 180 ? 1 : 0;
                        nSum = nSum << 1;
                        nSum = nSum | v;
                    } else {
                        nSum = nSum << 1;
                    }
                    loop++;
                    // loop spans rows, but each row is a multiple of 32 bits, so every byte
                    // completes at x%8==7 within its own row.
                    if (loop % 8 == 0) {
                        data[row * lineByteTh / 8 + offset + x / 8] = (byte) nSum;
                        nSum = 0;
                    }
                }
                row--;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * BMP fields are little-endian, low byte first.
     */
    private static void writeWord(ByteBuffer stream, int value) throws IOException {
        byte[] b = new byte[2];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value >> 8) & 0xff);
        stream.put(b);
    }

    private static void writeDword(ByteBuffer stream, long value) throws IOException {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) (value >> 8 & 0xff);
        b[2] = (byte) (value >> 16 & 0xff);
        b[3] = (byte) (value >> 24 & 0xff);
        stream.put(b);
    }

    private static void writeLong(ByteBuffer stream, long value) throws IOException {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) (value >> 8 & 0xff);
        b[2] = (byte) (value >> 16 & 0xff);
        b[3] = (byte) (value >> 24 & 0xff);
        stream.put(b);
    }

    static {
        // Must run before any native compress or decompress call.
        System.loadLibrary("jbigkit");
    }

    private native byte[] compress(String customDir, byte[] data);

    private native byte[] decompress(String customDir, byte[] data);
}
