/*
 * Decodes EMF byte streams built with EmfBuilder through EmfUtil.getImage and checks pixels of the
 * result. Most tests decode through the builder's image(); others take bytes() to wrap them in a
 * custom stream or to change one byte first. The cases cover image size from the header bounds, a
 * polygon filled by the selected brush, a stream that yields few bytes per call, records placed
 * before the header, a record whose size runs past the end, and a broken signature.
 */
package com.inet.emf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class EMFDecoderTest {

    private static final int WHITE = Color.WHITE.getRGB();

    private static final int BLUE = Color.BLUE.getRGB();

    @Test
    void decodesPolygonFilledBySelectedBrush() {
        // Bounds 0..99 by 0..49 are inclusive, so the image is 100 by 50; the square from (20,10)
        // to (80,40) is blue and the corners outside it stay white.
        BufferedImage image = new EmfBuilder().header( 0, 0, 99, 49, "" ).brush( 1, Color.BLUE ).select( 1 )
                                              .points( 3, 20, 10, 80, 10, 80, 40, 20, 40 ).image();
        assertEquals( 100, image.getWidth() );
        assertEquals( 50, image.getHeight() );
        assertEquals( WHITE, image.getRGB( 5, 5 ) );
        assertEquals( WHITE, image.getRGB( 90, 45 ) );
        assertEquals( BLUE, image.getRGB( 50, 25 ) );
        // The decode must have added nothing to EmfUtil.debug.
        assertTrue( EmfUtil.debug.isEmpty() );
    }

    @Test
    void decodesStreamThatDeliversItsBytesInPieces() {
        byte[] bytes = new EmfBuilder().header( 0, 0, 99, 99, "" ).brush( 1, Color.BLUE ).select( 1 )
                                       .points( 3, 20, 20, 80, 20, 80, 80, 20, 80 ).bytes();
        // available() reports at most 3 bytes and each read returns at most 5, so the decoder must
        // keep reading until every record is complete.
        InputStream in = new ByteArrayInputStream( bytes ) {
            @Override
            public synchronized int available() {
                return Math.min( 3, super.available() );
            }

            @Override
            public synchronized int read( byte[] b, int off, int len ) {
                return super.read( b, off, Math.min( len, 5 ) );
            }
        };
        assertEquals( BLUE, EmfUtil.getImage( in ).getRGB( 50, 50 ) );
    }

    @Test
    void imageReachesFarEdgeOfBounds() {
        // Right and bottom of 109 give a size of 110, so the image runs from 0 to the far edge
        // rather than being 100 wide from the left of 10.
        BufferedImage image = new EmfBuilder().header( 10, 10, 109, 109, "" ).brush( 1, Color.BLUE ).select( 1 )
                                              .points( 3, 90, 90, 110, 90, 110, 110, 90, 110 ).image();
        assertEquals( 110, image.getWidth() );
        assertEquals( 110, image.getHeight() );
        assertEquals( BLUE, image.getRGB( 105, 105 ) );
    }

    @Test
    void recordsBeforeHeaderArePlayedAfterIt() {
        // The brush is created and selected before the header, and the square still comes out
        // blue.
        BufferedImage image = new EmfBuilder().brush( 1, Color.BLUE ).select( 1 ).header( 0, 0, 99, 99, "" )
                                              .points( 3, 20, 20, 80, 20, 80, 80, 20, 80 ).image();
        assertEquals( BLUE, image.getRGB( 50, 50 ) );
    }

    @Test
    void recordRunningPastEndStopsReadingAndKeepsDrawing() {
        // ints(3, 1000) starts a polygon record claiming 1000 bytes, far more than remain, so the
        // first square (25,25) is drawn while the one written after it (75,75) is never reached.
        BufferedImage image = new EmfBuilder().header( 0, 0, 99, 99, "" ).brush( 1, Color.BLUE ).select( 1 )
                                              .points( 3, 10, 10, 40, 10, 40, 40, 10, 40 ).ints( 3, 1000 )
                                              .points( 3, 60, 60, 90, 60, 90, 90, 60, 90 ).image();
        assertEquals( BLUE, image.getRGB( 25, 25 ) );
        assertEquals( WHITE, image.getRGB( 75, 75 ) );
    }

    @Test
    void unknownSignatureThrows() {
        byte[] bytes = new EmfBuilder().header( 0, 0, 99, 99, "" ).bytes();
        // Byte 41 lies in the eleventh int of the header, the signature value written by header().
        bytes[41] = 'X';
        assertThrows( RuntimeException.class, () -> EmfUtil.getImage( new ByteArrayInputStream( bytes ) ) );
    }
}
