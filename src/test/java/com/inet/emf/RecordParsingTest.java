/*
 * Parses single records and a bitmap info header straight from EmfBuilder bytes and checks their
 * fields or their toString text. read() picks the record class by the type in the first four
 * bytes, reads it from offset 0 and returns its text. The tests cover the header description,
 * world transforms in XFORM order, a background mode and every field of a 40-byte bitmap info
 * header.
 */
package com.inet.emf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.AffineTransform;

import org.junit.jupiter.api.Test;

import com.inet.emf.records.bitmap.BitmapInfoHeader;

class RecordParsingTest {

    private static String read( EmfBuilder emf ) {
        byte[] bytes = emf.bytes();
        EmfRecords record = EmfUtil.getRecords( EmfUtil.read4BytesInteger( bytes, 0 ) );
        record.read( bytes, 0 );
        return record.toString();
    }

    /**
     * The builder writes only ints, so floats are passed as their raw bits.
     */
    private static int f( float value ) {
        return Float.floatToIntBits( value );
    }

    @Test
    void readsSingleRecordsAsWritten() {
        // "Drawing" is 7 chars, 14 UTF-16LE bytes plus 2 of padding, so the record is 124 bytes
        // and the text must survive the round trip.
        assertTrue( read( new EmfBuilder().header( 0, 0, 99, 99, "Drawing" ) ).contains( "description='Drawing'" ) );
        // An identity matrix must parse into the same text as a default AffineTransform.
        String transform = read( new EmfBuilder().record( 36, f( 1 ), 0, 0, f( 1 ), 0, 0, 1 ) );
        assertTrue( transform.contains( "transform=" + new AffineTransform() ), transform );

        BitmapInfoHeader info = new BitmapInfoHeader();
        // 1 | 32 << 16 packs planes 1 in the low half and bit count 32 in the high half;
        // compression 3 must come out as BI_BITFIELDS, and read returns the 40 bytes consumed.
        assertEquals( 40, info.read( new EmfBuilder().ints( 40, 200, 100, 1 | 32 << 16, 3, 80000, 70000, 70001, 256, 16 ).bytes(), 0 ) );
        assertEquals( 200, info.getWidth() );
        assertEquals( 100, info.getHeight() );
        assertEquals( 1, info.getPlanes() );
        assertEquals( 32, info.getBitCount() );
        assertEquals( BitmapInfoHeader.Compression.BI_BITFIELDS, info.getCompression() );
        assertEquals( 80000, info.getImageSize() );
        assertEquals( 70000, info.getResolutionX() );
        assertEquals( 70001, info.getResolutionY() );
        assertEquals( 256, info.getColorUsed() );
        assertEquals( 16, info.getColorImportant() );
    }

    @Test
    void worldTransformsTakeXformOrder() {
        // The AffineTransform arguments are m00, m10, m01, m11, m02, m12, the same order the
        // fields are written, so no reordering is expected; the matrix is a quarter turn shifted
        // by (2.5, -3).
        String rotation = "transform=" + new AffineTransform( 0, 1, -1, 0, 2.5, -3 );
        // Record 36 with a trailing 4 and record 35 without one must give the same transform.
        String modify = read( new EmfBuilder().record( 36, f( 0 ), f( 1 ), f( -1 ), f( 0 ), f( 2.5f ), f( -3 ), 4 ) );
        assertTrue( modify.contains( rotation ), modify );
        String set = read( new EmfBuilder().record( 35, f( 0 ), f( 1 ), f( -1 ), f( 0 ), f( 2.5f ), f( -3 ) ) );
        assertTrue( set.contains( rotation ), set );
    }

    @Test
    void setBkModeNamesTheBackgroundMode() {
        // Value 2 must be reported as OPAQUE.
        assertTrue( read( new EmfBuilder().record( 18, 2 ) ).contains( "backgroundMode=OPAQUE" ) );
    }
}
