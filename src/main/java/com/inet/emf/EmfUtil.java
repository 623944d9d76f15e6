/*
 * Shared helpers for the decoder: little-endian readers over record byte arrays, a record factory
 * keyed by type, a table of record type names and a table of stock objects. Every reader goes
 * through readByte, which turns any out-of-range offset into a logged 0, so a truncated record
 * yields zero fields instead of an exception. getRecords builds a new record on each call, and the
 * decoder then calls read and execute on it.
 */
package com.inet.emf;

import com.inet.emf.records.ModifyWorldTransform;
import com.inet.emf.records.SetWorldTransformRecord;
import com.inet.emf.records.StrokePathRecord;
import com.inet.emf.records.bitmap.StretchDiBitsRecord;
import com.inet.emf.records.drawing.LineToRecord;
import com.inet.emf.records.drawing.MoveToExRecord;
import com.inet.emf.records.drawing.PathRecord;
import com.inet.emf.records.drawing.PolyBezierToRecord;
import com.inet.emf.records.drawing.PolygonRecord;
import com.inet.emf.records.drawing.PolylineRecord;
import com.inet.emf.records.header.HeaderRecord;
import com.inet.emf.records.object.CreateBrushIndirect;
import com.inet.emf.records.object.CreatePenRecord;
import com.inet.emf.records.object.ExtCreateFontIndirectW;
import com.inet.emf.records.object.ExtCreatePen;
import com.inet.emf.records.object.StockGraphicObject;
import com.inet.emf.records.object.manipulate.DeleteObject;
import com.inet.emf.records.object.manipulate.SelectObject;
import com.inet.emf.records.state.SetBKMode;
import com.inet.emf.records.state.SetMapMode;
import com.inet.emf.records.state.SetPolyfillModeRecord;
import com.inet.emf.records.state.SetWindowExtEx;
import com.inet.logging.LogManager;
import com.inet.logging.Logger;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class EmfUtil {

    /**
     * The index equals the record type: "NOT DEFINED" fills slot 0, so the list built from the
     * comma string puts HEADER at 1, matching HEADERTYPE.
     */
    private static LinkedList<String> typeNames = new LinkedList<String>();

    static {
        typeNames.add( "NOT DEFINED" );
        // Names follow type order, so the Nth name after slot 0 belongs to type N; for example,
        // getTypeName(3) returns POLYGON, the same type that getRecords turns into PolygonRecord.
        typeNames.addAll( Arrays.asList(
                "HEADER,POLYBEZIER,POLYGON,POLYLINE,POLYBEZIERTO,POLYLINETO,POLYPOLYLINE,POLYPOLYGON,SETWINDOWEXTEX,SETWINDOWORGEX,SETVIEWPORTEXTEX,SETVIEWPORTORGEX,SETBRUSHORGEX,EOF,SETPIXELV,SETMAPPERFLAGS,SETMAPMODE,SETBKMODE,SETPOLYFILLMODE,SETROP2,SETSTRETCHBLTMODE,SETTEXTALIGN,SETCOLORADJUSTMENT,SETTEXTCOLOR,SETBKCOLOR,OFFSETCLIPRGN,MOVETOEX,SETMETARGN,EXCLUDECLIPRECT,INTERSECTCLIPRECT,SCALEVIEWPORTEXTEX,SCALEWINDOWEXTEX,SAVEDC,RESTOREDC,SETWORLDTRANSFORM,MODIFYWORLDTRANSFORM,SELECTOBJECT,CREATEPEN,CREATEBRUSHINDIRECT,DELETEOBJECT,ANGLEARC,ELLIPSE,RECTANGLE,ROUNDRECT,ARC,CHORD,PIE,SELECTPALETTE,CREATEPALETTE,SETPALETTEENTRIES,RESIZEPALETTE,REALIZEPALETTE,EXTFLOODFILL,LINETO,ARCTO,POLYDRAW,SETARCDIRECTION,SETMITERLIMIT,BEGINPATH,ENDPATH,CLOSEFIGURE,FILLPATH,STROKEANDFILLPATH,STROKEPATH,FLATTENPATH,WIDENPATH,SELECTCLIPPATH,ABORTPATH,0x45,COMMENT,FILLRGN,FRAMERGN,INVERTRGN,PAINTRGN,EXTSELECTCLIPRGN,BITBLT,STRETCHBLT,MASKBLT,PLGBLT,SETDIBITSTODEVICE,STRETCHDIBITS,EXTCREATEFONTINDIRECTW,EXTTEXTOUTA,EXTTEXTOUTW,POLYBEZIER16,POLYGON16,POLYLINE16,POLYBEZIERTO16,POLYLINETO16,POLYPOLYLINE16,POLYPOLYGON16,POLYDRAW16,CREATEMONOBRUSH,CREATEDIBPATTERNBRUSHPT,EXTCREATEPEN,POLYTEXTOUTA,POLYTEXTOUTW,SETICMMODE,CREATECOLORSPACE,SETCOLORSPACE,DELETECOLORSPACE,GLSRECORD,GLSBOUNDEDRECORD,PIXELFORMAT,DRAWESCAPE,EXTESCAPE,SMALLTEXTOUT,FORCEUFIMAPPING,NAMEDESCAPE,COLORCORRECTPALETTE,SETICMPROFILEA,SETICMPROFILEW,ALPHABLEND,SETLAYOUT,TRANSPARENTBLT,GRADIENTFILL,SETLINKEDUFIS,SETTEXTJUSTIFICATION,COLORMATCHTOTARGETW,CREATECOLORSPACEW".split( "," ) ) );
    }

    public static LinkedList<String> debug = new LinkedList<String>();

    /**
     * Type value of the header record, which the decoder requires before it executes any other
     * record.
     */
    public static final int HEADERTYPE = 1;

    /**
     * Filled once by the static block below and looked up by getDefaultGraphicsObject.
     */
    private static List<StockGraphicObject> stockObjects;

    static {
        // ArrayList keeps insertion order, so if two entries ever share an index, the first one
        // wins in getDefaultGraphicsObject.
        stockObjects = new ArrayList<StockGraphicObject>();
        stockObjects.add(
                new StockGraphicObject( 0x80000000, "WHITE_BRUSH", new CreateBrushIndirect( CreateBrushIndirect.BrushStyle.SOLID, Color.WHITE ) )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000001, "LTGRAY_BRUSH", new CreateBrushIndirect( CreateBrushIndirect.BrushStyle.SOLID, new Color( 192, 192, 192 ) ) )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000002, "GRAY_BRUSH", new CreateBrushIndirect( CreateBrushIndirect.BrushStyle.SOLID, new Color( 128, 128, 128 ) ) )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000003, "DKGRAY_BRUSH", new CreateBrushIndirect( CreateBrushIndirect.BrushStyle.SOLID, new Color( 64, 64, 64 ) ) )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000004, "BLACK_BRUSH", new CreateBrushIndirect( CreateBrushIndirect.BrushStyle.SOLID, Color.BLACK ) )
        );
        // NULL_BRUSH here and NULL_PEN below still get full record objects, each with the NULL
        // style and black as its color.
        stockObjects.add(
                new StockGraphicObject( 0x80000005, "NULL_BRUSH", new CreateBrushIndirect( CreateBrushIndirect.BrushStyle.NULL, Color.BLACK ) )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000006, "WHITE_PEN", new CreatePenRecord( CreatePenRecord.PenStyleLine.SOLID, CreatePenRecord.PenStyleJoin.ROUND, CreatePenRecord.PenStyleEndcap.ROUND, CreatePenRecord.PenStyleOptional.COSMETIC, Color.WHITE ) )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000007, "BLACK_PEN", new CreatePenRecord( CreatePenRecord.PenStyleLine.SOLID, CreatePenRecord.PenStyleJoin.ROUND, CreatePenRecord.PenStyleEndcap.ROUND, CreatePenRecord.PenStyleOptional.COSMETIC, Color.BLACK ) )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000008, "NULL_PEN", new CreatePenRecord( CreatePenRecord.PenStyleLine.NULL, CreatePenRecord.PenStyleJoin.ROUND, CreatePenRecord.PenStyleEndcap.ROUND, CreatePenRecord.PenStyleOptional.COSMETIC, Color.BLACK ) )
        );
        // This entry and the ones after it carry null instead of a record, so only their index and
        // name are defined here.
        stockObjects.add(
                new StockGraphicObject( 0x8000000A, "OEM_FIXED_FONT", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x8000000B, "ANSI_FIXED_FONT", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x8000000C, "ANSI_VAR_FONT", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x8000000D, "SYSTEM_FONT", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x8000000E, "DEVICE_DEFAULT_FONT", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x8000000F, "DEFAULT_PALETTE", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000010, "SYSTEM_FIXED_FONT", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000011, "DEFAULT_GUI_FONT", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000012, "DC_BRUSH", null )
        );
        stockObjects.add(
                new StockGraphicObject( 0x80000013, "DC_PEN", null )
        );
        // Logs each entry at debug level once, when the class is initialized.
        for( StockGraphicObject stockObject : stockObjects ) {
            getLogger().debug( "StockObjectID => " + stockObject );
        }
    }

    /**
     * Linear search by raw index. The keys are negative as Java ints (0x80000000 is
     * Integer.MIN_VALUE), so a caller must pass the signed value that read4BytesInteger returns.
     * Returns null for an unknown index.
     */
    public static GraphicObject getDefaultGraphicsObject( int index ) {
        for( StockGraphicObject stockGraphicObject : stockObjects ) {
            if( stockGraphicObject.getIndex() == index )
                return stockGraphicObject;
        }
        return null;
    }

    /**
     * Looks the logger up by name on every call rather than caching it.
     */
    public static Logger getLogger() {
        return LogManager.getLogger( "EMFParser" );
    }

    /**
     * A negative type or one beyond the list makes LinkedList.get throw IndexOutOfBoundsException,
     * and the lookup walks the list up to the type.
     */
    public static String getTypeName( int type ) {
        return typeNames.get( type );
    }

    /**
     * Catches any failure, such as an offset outside the array or a null array, logs it and
     * returns 0.
     */
    public static byte readByte( byte bytes[], int offset ) {
        try {
            return bytes[offset];
        } catch( Throwable e ) {
            EmfUtil.getLogger().error(
                    "Can not read a byte value. The current offset is " + offset + "\n" +
                            e );
        }
        // Reached only after a failure, so callers see a failed read and a stored 0 byte the same
        // way.
        return 0;
    }

    /**
     * Takes three consecutive bytes as red, green and blue; the byte at offset+3 is not read. Each
     * byte is masked to 0..255, so 0xFF becomes 255 instead of -1.
     */
    public static Color readColor( byte[] bytes, int offset ) {
        Color color = new Color(
                readByte( bytes, offset ) & 0xFF,
                readByte( bytes, offset + 1 ) & 0xFF,
                readByte( bytes, offset + 2 ) & 0xFF
        );
        // Every color read is logged at debug level.
        getLogger().debug( "Color => " + color );
        return color;
    }

    /**
     * Unsigned little-endian 16-bit value in 0..65535: the bytes 0x34 0x12 give 0x1234 = 4660.
     */
    public static int read2BytesInteger( byte[] bytes, int i ) {
        return ( ( readByte( bytes, i + 1 ) & 0xFF ) << 8 ) | ( readByte( bytes, i ) & 0xFF );
    }

    /**
     * Signed little-endian 32-bit value: the bytes 0x01 0x02 0x00 0x00 give 0x0201 = 513. The top
     * byte needs no mask because shifting it by 24 pushes its sign-extension bits out and leaves
     * its sign as the result's sign; 0xFF 0xFF 0xFF 0xFF gives -1.
     */
    public static int read4BytesInteger( byte[] bytes, int i ) {
        return ( readByte( bytes, i + 3 ) << 24 ) | ( ( readByte( bytes, i + 2 ) & 0xFF ) << 16 )
                | ( ( readByte( bytes, i + 1 ) & 0xFF ) << 8 ) | ( readByte( bytes, i ) & 0xFF );
    }

    /**
     * Reads left, top, right and bottom, then converts them to an origin plus a size: 10, 20, 110,
     * 70 give x=10, y=20, width=100, height=50. A right edge below the left one gives a negative
     * width.
     */
    public static Rectangle readRectangle( byte[] bytes, int currentOffset ) {
        int left = read4BytesInteger( bytes, currentOffset );
        int top = read4BytesInteger( bytes, currentOffset + 4 );
        int right = read4BytesInteger( bytes, currentOffset + 8 );
        int bottom = read4BytesInteger( bytes, currentOffset + 12 );
        return new Rectangle( left, top, right - left, bottom - top );
    }

    /**
     * Two consecutive signed 4-byte integers, x then y.
     */
    public static Point readPoint( byte[] bytes, int currentOffset ) {
        return new Point(
                read4BytesInteger( bytes, currentOffset ),
                read4BytesInteger( bytes, currentOffset + 4 )
        );
    }

    /**
     * Reinterprets the 32 bits as an IEEE float widened to double: the bytes 0x00 0x00 0x80 0x3F
     * give 1.0.
     */
    public static double read4BytesFloatingPoint( byte[] bytes, int i ) {
        return Float.intBitsToFloat( read4BytesInteger( bytes, i ) );
    }

    /**
     * Decodes eagerly, so this call consumes the stream.
     */
    public static BufferedImage getImage( InputStream enhancedMetaFile ) {
        return new EMFDecoder( enhancedMetaFile ).getImage();
    }

    /**
     * Maps a record type to a fresh, unread record object. Several types share one class and
     * differ only in the Type argument; for example, 9 to 12 all build SetWindowExtEx.
     */
    public static EmfRecords getRecords( int type ) {
        switch( type ) {
            case EmfUtil.HEADERTYPE:
                return new HeaderRecord();
            case 3:
                return new PolygonRecord();
            case 4:
                return new PolylineRecord();
            case 5:
                return new PolyBezierToRecord();
            case 9:
                return new SetWindowExtEx( SetWindowExtEx.Type.WINDOWEXTEX );
            case 10:
                return new SetWindowExtEx( SetWindowExtEx.Type.WINDOWORGEX );
            case 11:
                return new SetWindowExtEx( SetWindowExtEx.Type.VIEWPORTEXTEX );
            case 12:
                return new SetWindowExtEx( SetWindowExtEx.Type.VIEWPORTORGEX );
            case 17:
                return new SetMapMode();
            case 18:
                return new SetBKMode();
            case 19:
                return new SetPolyfillModeRecord();
            case 27:
                return new MoveToExRecord();
            case 35:
                return new SetWorldTransformRecord();
            case 36:
                return new ModifyWorldTransform();
            case 37:
                return new SelectObject();
            case 38:
                return new CreatePenRecord();
            case 39:
                return new CreateBrushIndirect();
            case 40:
                return new DeleteObject();
            case 54:
                return new LineToRecord();
            // Path control types 59, 60, 61 and 68 all build PathRecord.
            case 59:
                return new PathRecord( PathRecord.Type.BEGINPATH );
            case 60:
                return new PathRecord( PathRecord.Type.ENDPATH );
            case 61:
                return new PathRecord( PathRecord.Type.CLOSEFIGURE );
            // Types 62 to 64 all build StrokePathRecord, mapped to FILL, STROKEANDFILLPATH and
            // STROKE in that order.
            case 62:
                return new StrokePathRecord( StrokePathRecord.Type.FILL );
            case 63:
                return new StrokePathRecord( StrokePathRecord.Type.STROKEANDFILLPATH );
            case 64:
                return new StrokePathRecord( StrokePathRecord.Type.STROKE );
            case 68:
                return new PathRecord( PathRecord.Type.ABORTPATH );
            case 81:
                return new StretchDiBitsRecord();
            case 82:
                return new ExtCreateFontIndirectW();
            case 95:
                return new ExtCreatePen();
        }
        // unsupported record types are read but not executed
        return new EmfRecords() {
            @Override
            public void readContent( byte[] b, int currentOffset ) {
            }

            // Overriding execute also drops the base check, so unknown records never log as
            // unread.
            @Override
            public void execute( EmfRecordExecutor executor ) {
            }

            @Override
            public String toString() {
                return super.toString() + " NOT IMPLEMENTED ";
            }
        };
    }
}
