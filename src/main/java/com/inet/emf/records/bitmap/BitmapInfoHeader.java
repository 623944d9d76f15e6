package com.inet.emf.records.bitmap;

import com.inet.emf.EMFReader;
import com.inet.emf.EmfUtil;

/**
 * Information about the image of the StretchDiBits record.<br>
 * [MS-WMF] 2.2.2.3 BitmapInfoHeader Object
 */
public class BitmapInfoHeader implements EMFReader {

    public enum Compression {
        //The uncompressed format.
        BI_RGB(0x0000),
        //A run-length encoded (RLE) format for bitmaps with 8 bpp. The Compression member MUST be this value if the Size member is set to 12.
        BI_RLE8(0x0001),
        //An RLE format for bitmaps with 4 bpp. The Compression member MUST be this value if Size is set to 12.
        BI_RLE4(0x0002),
        //Specifies that the bitmap is not compressed and that the Color Table consists of three DWORD color masks that
        // specify the red, green, and blue components, respectively, of each pixel. The bits-per-pixel is given by the Planes and BitCount members.
        // This value is valid in 32-bit bitmaps only.
        // This value is not supported for version2 DIB; if the bitmap has 16 or 32 bits of color depth, then BI_ALPHABITFIELDS must be used instead.
        BI_BITFIELDS(0x0003),
        //Indicates that the image is a JPEG image.
        BI_JPEG(0x0004),
        //Indicates that the image is a PNG image.
        BI_PNG(0x0005),
        //Specifies that the bitmap is not compressed and that the Color Table does not exist. Windows 98/Me, Windows 2000/XP: This value is not supported.
        BI_CMYK(0x000B),
        //RLE-compressed format for bitmaps with 8 bpp.
        // The compression format is a 2-byte format consisting of a count byte followed by a byte containing a color index.
        BI_CMYKRLE8(0x000C),
        //RLE-compressed format for bitmaps with 4 bpp.
        // The compression format is a 2-byte format consisting of a count byte followed by two word-length color indices.
        // Windows 98/Me, Windows 2000/XP: This value is not supported.
        BI_CMYKRLE4(0x000D);

        private final int id;

        // Each Enum Entry has it's own id
        Compression(final int id) {

            this.id = id;
        }

        /**
         * Get the Compression for an id.
         *
         * @param id the id of the compression
         * @return the Compression to the id, BI_RGB if the id is unknown
         */
        public static Compression getValue(int id) {

            // Unknown ids are logged and mapped to BI_RGB, so an unsupported compression can be
            // treated as uncompressed data.
            for (Compression value : values())
                if (value.id == id) return value;
            EmfUtil.getLogger().debug("Compression with the id " + id + " didn't exist");
            // This should never happened
            return BI_RGB;
        }
    }



    private int         width;   // The width of the bitmap, in pixels.
    private int         height;  // The height of the bitmap, in pixels.
    private int         planes;  // The number of planes for the target device.
    private int         bitCount;// The number of bits per pixel (bpp).
    private Compression compression;//The type of compression for a compressed bottom-up bitmap
    //(top-down DIBs cannot be compressed) (section 2.1.1.3)
    private int         imageSize;//size, in bytes, of the image. This can be set to 0 for uncompressed RGB bitmaps.
    private int         xPelsPerMeter;
    private int         yPelsPerMeter;
    private int         colorUsed;//Specifies the number of color indexes in the color table used by the device-independent bitmap (DIB).
    private int         colorImportant;// Specifies the number of color indexes that are required for displaying the
    // device-independent bitmap (DIB). If this value is zero, all colors are required.

    public int getWidth() {

        return width;
    }

    public int getHeight() {

        return height;
    }

    public int getPlanes() {

        return planes;
    }

    public int getBitCount() {

        return bitCount;
    }

    public Compression getCompression() {

        return compression;
    }

    public int getImageSize() {

        return imageSize;
    }

    public int getResolutionX() {

        return xPelsPerMeter;
    }

    public int getResolutionY() {

        return yPelsPerMeter;
    }

    public int getColorUsed() {

        return colorUsed;
    }

    public int getColorImportant() {

        return colorImportant;
    }

    @Override
    public int read(byte[] source, int offset) {

        // The returned header size is the first DWORD, taken from the data, not the number of
        // bytes this method reads; the caller uses it to skip the header.
        int headerSize = EmfUtil.read4BytesInteger(source,offset);
        width = EmfUtil.read4BytesInteger(source,offset + 4);
        height = EmfUtil.read4BytesInteger(source,offset + 8);
        // Planes and bitCount are two 2-byte fields at 12 and 14, so the fields after them start
        // at offset 16.
        planes = EmfUtil.read2BytesInteger(source,offset + 12);
        bitCount = EmfUtil.read2BytesInteger(source,offset + 14);
        // The fields at 16, 20, 24, 28, 32 and 36 are each 4 bytes wide.
        compression = Compression.getValue(EmfUtil.read4BytesInteger(source,offset + 16));
        imageSize = EmfUtil.read4BytesInteger(source,offset + 20);
        xPelsPerMeter = EmfUtil.read4BytesInteger(source,offset + 24);
        yPelsPerMeter = EmfUtil.read4BytesInteger(source,offset + 28);
        colorUsed = EmfUtil.read4BytesInteger(source,offset + 32);
        colorImportant = EmfUtil.read4BytesInteger(source,offset + 36);

        return headerSize;
    }

    @Override
    public String toString() {

        return "BitmapInfoHeader{" +
                "width=" + width +
                ", height=" + height +
                ", planes=" + planes +
                ", bitCount=" + bitCount +
                ", compression=" + compression +
                ", imageSize=" + imageSize +
                ", xPelsPerMeter=" + xPelsPerMeter +
                ", yPelsPerMeter=" + yPelsPerMeter +
                ", colorUsed=" + colorUsed +
                ", colorImportant=" + colorImportant +
                '}';
    }
}
