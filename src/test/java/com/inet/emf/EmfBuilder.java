package com.inet.emf;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes EMF records for the tests: each record is its type, its size, then its fields, all little-endian.
 */
class EmfBuilder {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * A header record with the given bounds, room for 8 handles, both header extensions and the description.
     */
    EmfBuilder header( int left, int top, int right, int bottom, String description ) {
        byte[] text = description.getBytes( StandardCharsets.UTF_16LE );
        // Pads the UTF-16 text to whole ints, and the outer % 4 gives 0 when it is already
        // aligned: 7 chars make 14 bytes and 2 padding.
        int padding = ( 4 - text.length % 4 ) % 4;
        // These 27 ints are the 108 fixed bytes, so the description starts at 108; its length
        // counts chars, not bytes.
        ints( EmfUtil.HEADERTYPE, 108 + text.length + padding, left, top, right, bottom, 0, 0, 0, 0, 0x464D4520, 0x10000,
              0, 0, 8, description.length(), 108, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 );
        out.write( text, 0, text.length );
        out.write( new byte[padding], 0, padding );
        return this;
    }

    EmfBuilder record( int type, int... fields ) {
        ints( type, 8 + fields.length * 4 );
        return ints( fields );
    }

    /**
     * A record of points: empty bounds, the number of points, then the points as x, y pairs.
     */
    EmfBuilder points( int type, int... xy ) {
        // The 28 bytes are type, size, four bounds and the count, which counts pairs, half of
        // xy.length.
        ints( type, 28 + xy.length * 4, 0, 0, 0, 0, xy.length / 2 );
        return ints( xy );
    }

    EmfBuilder brush( int handle, Color color ) {
        return record( 39, handle, 0, colorRef( color ), 0 );
    }

    EmfBuilder pen( int handle, int style, int width, Color color ) {
        return record( 38, handle, style, width, 0, colorRef( color ) );
    }

    EmfBuilder select( int handle ) {
        return record( 37, handle );
    }

    /**
     * A STRETCHDIBITS record of a 2x2 32-bit bitmap; the pixels as ARGB, bottom row first, as a DIB keeps them.
     */
    EmfBuilder bitmap( int x, int y, int width, int height, int... pixels ) {
        return bitmap( x, y, width, height, 32, 2, 0, new int[0], pixels );
    }

    /**
     * A STRETCHDIBITS record of a 2 pixel wide bitmap: its bit count, its height (negative for top-down rows),
     * compression, color table and bits, four bytes to an int.
     */
    EmfBuilder bitmap( int x, int y, int width, int height, int bitCount, int rows, int compression, int[] colors, int... bits ) {
        int info = 40 + colors.length * 4;
        // The fixed part is 20 ints, 80 bytes, so the 40-byte info header and the colour table
        // start at 80 and the bits follow them; planes and bit count share one int, as 1 | 32 <<
        // 16.
        ints( 81, 80 + info + bits.length * 4, 0, 0, 0, 0, x, y, 0, 0, 2, 2, 80, info, 80 + info, bits.length * 4, 0, 0xCC0020,
              width, height, 40, 2, rows, 1 | bitCount << 16, compression, 0, 0, 0, colors.length, 0 );
        ints( colors );
        return ints( bits );
    }

    EmfBuilder ints( int... values ) {
        for( int value : values ) {
            for( int i = 0; i < 4; i++ ) {
                // ByteArrayOutputStream.write keeps only the low 8 bits, so each int goes out low
                // byte first.
                out.write( value >> ( 8 * i ) );
            }
        }
        return this;
    }

    byte[] bytes() {
        return out.toByteArray();
    }

    BufferedImage image() {
        return EmfUtil.getImage( new ByteArrayInputStream( bytes() ) );
    }

    static int colorRef( Color color ) {
        // A COLORREF keeps red in the low byte, so blue gives 0xFF0000.
        return color.getRed() | color.getGreen() << 8 | color.getBlue() << 16;
    }
}
