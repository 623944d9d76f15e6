package com.inet.emf.records.bitmap;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * The STRETCHDIBITS record specifies the operations to copy the color data for
 * a rectangle of pixels in a DIB to the specified destination rectangle.
 * <p>
 * [MS-EMF] 2.3.1.6 EMR_STRETCHDIBITS Record Stretch DIBits<br>
 */
public class StretchDiBitsRecord extends EmfRecords {

    public enum DIBColors {
        //The Bitmap Buffer contains an array of 24-bit RGB values.
        RGB_COLORS(0x00),
        //The Bitmap Buffer contains an array of 16-bit indices into the logical palette in the playback device context.
        PAL_COLORS(0x01),
        //The Bitmap Buffer contains an array of 8-bit indices.
        // If the Bitmap Buffer contains one of these values, the following three fields ( cxSrc, cySrc, and cbBmiSrc)
        // MUST all be set to zero.
        INDICES(0x02);


        private final int id;

        // Each Enum Entry has it's own id
        DIBColors(final int id) {

            this.id = id;
        }

        /**
         * Get the DIBColors for an id.
         *
         * @param id the id of the DIB colors
         * @return the DIBColors to the id, RGB_COLORS if the id is unknown
         */
        public static DIBColors getValue(int id) {

            for (DIBColors value : values())
                if (value.id == id) return value;
            EmfUtil.getLogger().debug("DIBColors with the id " + id + " didn't exist");
            // This should never happened
            return RGB_COLORS;
        }
    }


    private BitmapInfoHeader bitmapInfoHeader;
    private BufferedImage    image;

    private Rectangle        bounds;//coordinates of the rectangle that specifies the left, right, top, and bottom
    // bounds of an inclusive-inclusive bounding rectangle, in logical units.
    private Rectangle        srcImageArea;
    private Rectangle        destImageArea;//Specifies the x- and y-coordinates, in logical units, of the upper-left
    // corner of the image to be displayed.
    private DIBColors        dibColors;

    @Override
    public void readContent( byte[] source, int offset) {

        bounds = EmfUtil.readRectangle(source,offset);
        int xDest = EmfUtil.read4BytesInteger(source,offset + 16);
        int yDest = EmfUtil.read4BytesInteger(source,offset + 20);
        int xSrc = EmfUtil.read4BytesInteger(source,offset + 24);
        int ySrc = EmfUtil.read4BytesInteger(source,offset + 28);
        int cxSrc = EmfUtil.read4BytesInteger(source,offset + 32);
        int cySrc = EmfUtil.read4BytesInteger(source,offset + 36);
        int offBmiSrc = EmfUtil.read4BytesInteger(source,offset + 40);// location of the source device-independent
        // bitmap (DIB) color buffer, in bytes, from the start of the - EMR_STRETCHDIBITS record in which
        // this structure is contained.
        int cbBmiSrc = EmfUtil.read4BytesInteger(source,offset + 44);// size of the source DIB color buffer,
        int offBitsSrc = EmfUtil.read4BytesInteger(source,offset + 48);// Specifies the location of the source DIB bit buffer, in bytes,
        // from the start of the EMR_STRETCHDIBITS record in which this structure is contained.
        int cbBitsSrc = EmfUtil.read4BytesInteger(source,offset + 52);// Specifies the size of the source DIB bit buffer, in bytes.
        dibColors = DIBColors.getValue(EmfUtil.read4BytesInteger(source,offset + 56));
        EmfUtil.read4BytesInteger(source,offset + 60);// raster operation, not used
        int cxDest = EmfUtil.read4BytesInteger(source,offset + 64);// x-size, in logical units, of the image on the output device
        int cyDest = EmfUtil.read4BytesInteger(source,offset + 68);// y-size, in logical units, of the image on the output device


        srcImageArea = new Rectangle(xSrc, ySrc, cxSrc, cySrc);
        destImageArea = new Rectangle(xDest, yDest, cxDest, cyDest);

        // The offsets are relative to the start of the record, and the content begins 8 bytes
        // after its type and size fields, hence offset - 8. The long arithmetic stops int overflow
        // from getting past the range check.
        checkRange(source, (long) offset - 8 + offBmiSrc, cbBmiSrc);
        // The whole color buffer is copied: its leading header, then the color table that convert
        // reads for bitmaps of up to 8 bits per pixel.
        byte[] header = new byte[cbBmiSrc];
        System.arraycopy(source,offset - 8 + offBmiSrc,header,0,header.length);
        bitmapInfoHeader = new BitmapInfoHeader();
        int headerSize = bitmapInfoHeader.read(header, 0);

        checkRange(source, (long) offset - 8 + offBitsSrc, cbBitsSrc);
        byte[] imageData = new byte[cbBitsSrc];
        System.arraycopy(source,offset - 8 + offBitsSrc,imageData,0,imageData.length);

        // Only BI_RGB of 1, 4, 8, 24 or 32 bits is converted; for anything else convert returns
        // null, and the record draws nothing.
        image = convert(bitmapInfoHeader, imageData, header, headerSize);
        // The source rectangle must lie inside the decoded bitmap, otherwise getSubimage throws a
        // RasterFormatException.
        if (image != null)
            image = image.getSubimage(srcImageArea.x, srcImageArea.y, srcImageArea.width, srcImageArea.height);
    }

    private static void checkRange(byte[] data, long start, int length) {

        // Rejects negative starts and lengths, and any range running past the end. With start 10
        // and length 5 in 12 bytes, 15 > 12 throws.
        if (start < 0 || length < 0 || start + length > data.length) {
            throw new IndexOutOfBoundsException("Range " + start + "+" + length + " exceeds record data of length " + data.length);
        }
    }

    private BufferedImage convert(BitmapInfoHeader infoHeader, byte[] imageData, byte[] colorTable, int colorTableOffset) {

        BufferedImage bufferedImage = null;

        switch (infoHeader.getCompression()) {
            case BI_RGB: {
                int width = infoHeader.getWidth();
                // A negative height marks a top-down bitmap; execute then draws it unflipped.
                int height = Math.abs(infoHeader.getHeight());
                int bitCount = infoHeader.getBitCount();
                // Each row is padded to whole 4-byte units; a 10x5 bitmap of 24 bits needs at least
                // 5 rows of 32 bytes. The long multiply avoids int overflow on large dimensions.
                int stride = (width * bitCount + 31) / 32 * 4;
                if (width <= 0 || height <= 0 || (long) stride * height > imageData.length) {
                    throw new IllegalArgumentException("Bitmap size " + width + "x" + height + " does not match image data of length " + imageData.length);
                }
                if (bitCount == 1 || bitCount == 4 || bitCount == 8) {
                    // Pixels are indices into the color table of blue, green, red, reserved entries;
                    // with colorUsed 0 it holds 2^bitCount entries.
                    int[] colors = new int[infoHeader.getColorUsed() != 0 ? infoHeader.getColorUsed() : 1 << bitCount];
                    for (int i = 0; i < colors.length; i++)
                        colors[i] = EmfUtil.read4BytesInteger(colorTable, colorTableOffset + i * 4);
                    WritableRaster indices = Raster.createWritableRaster(new MultiPixelPackedSampleModel(DataBuffer.TYPE_BYTE, width, height, bitCount, stride, 0), new DataBufferByte(imageData, imageData.length), new Point(0, 0));
                    bufferedImage = new BufferedImage(new IndexColorModel(bitCount, colors.length, colors, 0, false, -1, DataBuffer.TYPE_BYTE), indices, false, null);
                    break;
                }
                if (bitCount != 24 && bitCount != 32)
                    break;
                // The fourth byte of a 32-bit pixel is reserved and mostly zero; some writers keep
                // alpha in it, so it is only read as alpha when it is not zero throughout.
                boolean alpha = false;
                for (int i = 3; bitCount == 32 && i < imageData.length; i += 4)
                    alpha |= imageData[i] != 0;
                bufferedImage = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_4BYTE_ABGR : BufferedImage.TYPE_3BYTE_BGR);
                // Band offsets {2,1,0}, and 3 with alpha, read each pixel's blue, green, red (alpha) bytes
                // into the RGB(A) bands, with each row starting at a multiple of stride.
                PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, bufferedImage.getWidth(), bufferedImage.getHeight(), bitCount / 8, stride, alpha ? new int[] { 2, 1, 0, 3 } : new int[] { 2, 1, 0 });
                WritableRaster writableRaster = Raster.createWritableRaster(sampleModel, new DataBufferByte(imageData, imageData.length), new Point(0, 0));
                bufferedImage.setData(writableRaster);
                break;
                // TODO not supported
            }
        }
        if (bufferedImage == null)
            EmfUtil.getLogger().warn("Bitmap with " + infoHeader.getBitCount() + " bits and compression " + infoHeader.getCompression() + " is not supported");
        return bufferedImage;
    }

    @Override
    public void execute(EmfRecordExecutor executor) {

        if (image == null)
            return;
        // A bottom-up bitmap stores its last row first, so it is flipped by a target of negative
        // height that starts at the bottom edge, y + height; a top-down one (negative bitmap height)
        // is drawn into the destination as it is.
        Rectangle target = bitmapInfoHeader.getHeight() < 0 ? destImageArea : new Rectangle(destImageArea.x, destImageArea.y + destImageArea.height, destImageArea.width, -destImageArea.height);
        executor.drawImage(image, target);
    }

    @Override
    public String toString() {

        return "StretchDiBitsRecord{" +
                "type=" + getType() +
                ", size=" + getSize() +
                ", bitmapInfoHeader=" + bitmapInfoHeader +
                ", bounds=" + bounds +
                ", srcImageArea=" + srcImageArea +
                ", destImageArea=" + destImageArea +
                ", dibColors=" + dibColors +
                '}';
    }
}
