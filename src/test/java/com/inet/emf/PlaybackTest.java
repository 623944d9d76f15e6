/*
 * Plays complete EMF streams and checks pixels to show how drawing state affects output. Streams
 * start with a 100 by 100 header from emf(), then set pens, brushes, fill rules, paths, bitmaps or
 * mapping records before drawing, so each assertion depends on the records before it. One test
 * drives EmfRecordExecutor directly to check that a font record takes a handle slot.
 */
package com.inet.emf;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PlaybackTest {

    private static final int WHITE = Color.WHITE.getRGB();

    private static final int RED = Color.RED.getRGB();

    private static final int BLUE = Color.BLUE.getRGB();

    private static final int GREEN = Color.GREEN.getRGB();

    private static final int BLACK = Color.BLACK.getRGB();

    /**
     * The five points of a star drawn in one stroke; its center region (50,50) is crossed twice,
     * so it is filled under the winding rule and left empty under alternate.
     */
    private static final int[] PENTAGRAM = { 50, 5, 79, 95, 3, 39, 97, 39, 21, 95 };

    private static final int[] SQUARE = { 20, 20, 80, 20, 80, 80, 20, 80 };

    private static final int POLYGON = 3, POLYLINE = 4, MOVETOEX = 27, LINETO = 54, BEGINPATH = 59, ENDPATH = 60, CLOSEFIGURE = 61;

    /**
     * Bounds 0..99 give a 100 by 100 image.
     */
    private static EmfBuilder emf() {
        return new EmfBuilder().header( 0, 0, 99, 99, "" );
    }

    /**
     * A red pen 3 wide in handle 1 and a blue brush in handle 2, both selected.
     */
    private static EmfBuilder redPenBlueBrush() {
        return emf().record( 95, 1, 0, 0, 0, 0, 0x10000, 3, 0, EmfBuilder.colorRef( Color.RED ), 0, 0 ).select( 1 )
                    .brush( 2, Color.BLUE ).select( 2 );
    }

    /**
     * A path of a line, a straight bezier and the closing line, from (x, y) right 30 and down 30.
     */
    private static EmfBuilder triangle( EmfBuilder emf, int x, int y, boolean close ) {
        emf.record( BEGINPATH ).record( MOVETOEX, x, y ).record( LINETO, x + 30, y )
           .points( 5, x + 30, y + 10, x + 30, y + 20, x + 30, y + 30 );
        // Only with close set does CLOSEFIGURE come before ENDPATH, which adds the diagonal back
        // to (x, y).
        return ( close ? emf.record( CLOSEFIGURE ) : emf ).record( ENDPATH );
    }

    @Test
    void pathsAreStrokedAndFilled() {
        EmfBuilder emf = redPenBlueBrush();
        // Record 64 leaves the inside white and draws the red edges, including the diagonal
        // through (25,25); record 62 fills blue and leaves (70,30), below the diagonal, white;
        // record 63 fills and also strokes the unclosed diagonal through (25,75).
        triangle( emf, 10, 10, true ).record( 64, 0, 0, 0, 0 );
        triangle( emf, 60, 10, true ).record( 62, 0, 0, 0, 0 );
        triangle( emf, 10, 60, false ).record( 63, 0, 0, 0, 0 );
        BufferedImage image = emf.image();
        assertEquals( RED, image.getRGB( 25, 10 ) );
        assertEquals( RED, image.getRGB( 40, 25 ) );
        assertEquals( RED, image.getRGB( 25, 25 ) );
        assertEquals( WHITE, image.getRGB( 35, 20 ) );
        assertEquals( BLUE, image.getRGB( 85, 20 ) );
        assertEquals( WHITE, image.getRGB( 70, 30 ) );
        assertEquals( BLUE, image.getRGB( 35, 70 ) );
        assertEquals( RED, image.getRGB( 25, 75 ) );
    }

    @Test
    void polylineStartsAtItsFirstPoint() {
        // If the polyline joined on from the MOVETOEX point (0,0), the segment to (10,50) would
        // pass through (5,25); it must stay white.
        BufferedImage image = redPenBlueBrush().record( BEGINPATH ).record( MOVETOEX, 0, 0 ).points( POLYLINE, 10, 50, 90, 50 )
                                               .record( ENDPATH ).record( 64, 0, 0, 0, 0 ).image();
        assertEquals( RED, image.getRGB( 50, 50 ) );
        assertEquals( WHITE, image.getRGB( 5, 25 ) );
    }

    @Test
    void abortPathDiscardsThePath() {
        // Record 68 comes after ENDPATH and before the stroke, so the line through (50,50) is
        // never drawn.
        BufferedImage image = redPenBlueBrush().record( BEGINPATH ).record( MOVETOEX, 10, 50 ).record( LINETO, 90, 50 ).record( ENDPATH )
                                               .record( 68 ).record( 64, 0, 0, 0, 0 ).image();
        assertEquals( WHITE, image.getRGB( 50, 50 ) );
    }

    @Test
    void polygonIsFilledAndOutlined() {
        // The red pen outlines the edge at x 20, the blue brush fills inside, and (10,10) lies
        // outside.
        BufferedImage image = redPenBlueBrush().points( POLYGON, SQUARE ).image();
        assertEquals( RED, image.getRGB( 20, 50 ) );
        assertEquals( BLUE, image.getRGB( 50, 50 ) );
        assertEquals( WHITE, image.getRGB( 10, 10 ) );
    }

    @Test
    void polyFillModeChoosesTheRule() {
        // With no record 19, the star's center stays white, as under value 1; (50,15) lies in the
        // top point and is blue, while value 2 fills the center too.
        assertEquals( WHITE, emf().brush( 1, Color.BLUE ).select( 1 ).points( POLYGON, PENTAGRAM ).image().getRGB( 50, 50 ) );
        BufferedImage alternate = emf().brush( 1, Color.BLUE ).select( 1 ).record( 19, 1 ).points( POLYGON, PENTAGRAM ).image();
        assertEquals( WHITE, alternate.getRGB( 50, 50 ) );
        assertEquals( BLUE, alternate.getRGB( 50, 15 ) );
        BufferedImage winding = emf().brush( 1, Color.BLUE ).select( 1 ).record( 19, 2 ).points( POLYGON, PENTAGRAM ).image();
        assertEquals( BLUE, winding.getRGB( 50, 50 ) );
    }

    @Test
    void pensAndBrushesComeFromHandleTableAndStockObjects() {
        // The first square shows the red pen and blue brush; after stock object 0x80000002 the
        // second fills gray; after record 40 on handle 2, selecting handle 2 no longer brings back
        // blue and the gray stays.
        BufferedImage image = redPenBlueBrush().points( POLYGON, 10, 10, 30, 10, 30, 30, 10, 30 )
                                               .select( 0x80000002 ).points( POLYGON, 40, 10, 60, 10, 60, 30, 40, 30 )
                                               .record( 40, 2 ).select( 2 ).points( POLYGON, 70, 10, 90, 10, 90, 30, 70, 30 ).image();
        assertEquals( RED, image.getRGB( 10, 20 ) );
        assertEquals( BLUE, image.getRGB( 20, 20 ) );
        assertEquals( new Color( 128, 128, 128 ).getRGB(), image.getRGB( 50, 20 ) );
        assertEquals( new Color( 128, 128, 128 ).getRGB(), image.getRGB( 80, 20 ) );
    }

    @Test
    void createPenReadsItsColour() {
        BufferedImage image = emf().pen( 1, 0, 4, Color.RED ).select( 1 ).brush( 2, Color.BLUE ).select( 2 )
                                   .points( POLYGON, SQUARE ).image();
        assertEquals( RED, image.getRGB( 20, 50 ) );
    }

    @Test
    void nullBrushFillsNothing() {
        // The blue brush fills the first small square, yet after the two stock selections the
        // second square is outlined black and left white inside.
        BufferedImage image = emf().brush( 1, Color.BLUE ).select( 1 ).points( POLYGON, 0, 0, 10, 0, 10, 10, 0, 10 )
                                   .select( 0x80000007 ).select( 0x80000005 ).points( POLYGON, SQUARE ).image();
        assertEquals( WHITE, image.getRGB( 50, 50 ) );
        assertEquals( BLACK, image.getRGB( 20, 50 ) );
    }

    @Test
    void nullPenDrawsNothing() {
        // Pen 2 has style 5 and width 6; drawn, it would reach from x 20 to (18,50), which must
        // stay white.
        BufferedImage image = emf().pen( 1, 0, 6, Color.RED ).select( 1 ).pen( 2, 5, 6, Color.RED ).select( 2 )
                                   .points( POLYGON, SQUARE ).image();
        assertEquals( WHITE, image.getRGB( 18, 50 ) );
    }

    @Test
    void fontTakesItsHandleSlot() {
        EmfRecordExecutor executor = new EmfRecordExecutor();
        // The executor is set up directly, without a header record, before the font record runs.
        executor.initialize( 10, 10, 4 );
        EmfRecords font = EmfUtil.getRecords( 82 );
        // The record carries only handle 2; selecting that handle afterwards must not throw.
        font.read( new EmfBuilder().record( 82, 2 ).bytes(), 0 );
        font.execute( executor );
        assertDoesNotThrow( () -> executor.selectObject( 2 ) );
    }

    @Test
    void bitmapIsDrawnUpright() {
        // Rows are given bottom first, red and green then blue and black, so the 60 by 60 area at
        // (20,20) shows blue top left and green bottom right; (85,85) lies outside.
        BufferedImage image = emf().bitmap( 20, 20, 60, 60, RED, GREEN, BLUE, BLACK ).image();
        assertEquals( BLUE, image.getRGB( 30, 30 ) );
        assertEquals( BLACK, image.getRGB( 70, 30 ) );
        assertEquals( RED, image.getRGB( 30, 70 ) );
        assertEquals( GREEN, image.getRGB( 70, 70 ) );
        assertEquals( WHITE, image.getRGB( 85, 85 ) );
    }

    @Test
    void bitmapsOfEachDepthAndRowOrderAreDrawn() {
        int[] colors = { RED & 0xFFFFFF, GREEN & 0xFFFFFF, BLUE & 0xFFFFFF, 0 };
        // Each bitmap shows blue top left and green bottom right: 24 bits as BGR bytes with rows
        // padded to 8 bytes, 8 bits through the color table, 32 bits with height -2 for top-down
        // rows, and the table values as 32-bit pixels whose top byte is zero. The fifth, with
        // compression 1, leaves (5,55) white, and the square drawn last shows that playback goes
        // on.
        BufferedImage image = emf().bitmap( 0, 0, 20, 20, 24, 2, 0, new int[0], 0xFF0000, 0xFF, 0xFF, 0 )
                                   .bitmap( 25, 0, 20, 20, 8, 2, 0, colors, 0x0100, 0x0302 )
                                   .bitmap( 50, 0, 20, 20, 32, -2, 0, new int[0], BLUE, BLACK, RED, GREEN )
                                   .bitmap( 75, 0, 20, 20, 32, 2, 0, new int[0], colors )
                                   .bitmap( 0, 50, 20, 20, 8, 2, 1, colors, 0x0100, 0x0302 )
                                   .brush( 1, Color.BLUE ).select( 1 ).points( POLYGON, SQUARE ).image();
        for( int x = 0; x < 100; x += 25 ) {
            assertEquals( BLUE, image.getRGB( x + 5, 5 ), "bitmap at " + x );
            assertEquals( GREEN, image.getRGB( x + 15, 15 ), "bitmap at " + x );
        }
        assertEquals( WHITE, image.getRGB( 5, 55 ) );
        assertEquals( BLUE, image.getRGB( 50, 50 ) );
    }

    @Test
    void windowAndViewportExtentsScaleTheDrawing() {
        // The extents map 200 logical units onto 100 pixels, so each coordinate halves: 40 becomes
        // 20 and 160 becomes 80, putting (25,25) inside and (85,85) outside.
        BufferedImage image = emf().record( 17, 8 ).record( 9, 200, 200 ).record( 11, 100, 100 ).brush( 1, Color.BLUE ).select( 1 )
                                   .points( POLYGON, 40, 40, 160, 40, 160, 160, 40, 160 ).image();
        assertEquals( BLUE, image.getRGB( 25, 25 ) );
        assertEquals( WHITE, image.getRGB( 85, 85 ) );
    }

    @Test
    void bitmapFollowsTheMapping() {
        // Under the same halving, the bitmap at (20,20) sized 160 covers 10 to 90, so (15,15) is
        // blue, (85,85) green, and (5,5) and (95,95) stay white.
        BufferedImage image = emf().record( 17, 8 ).record( 9, 200, 200 ).record( 11, 100, 100 ).points( POLYGON, SQUARE )
                                   .bitmap( 20, 20, 160, 160, RED, GREEN, BLUE, BLACK ).image();
        assertEquals( BLUE, image.getRGB( 15, 15 ) );
        assertEquals( GREEN, image.getRGB( 85, 85 ) );
        assertEquals( WHITE, image.getRGB( 5, 5 ) );
        assertEquals( WHITE, image.getRGB( 95, 95 ) );
    }
}
