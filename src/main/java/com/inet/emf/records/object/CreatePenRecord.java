/*
 * Reads a pen record and turns its packed style word, width and color into a java.awt stroke and a
 * foreground color. The style int holds four bit fields, which the nested enums extract by
 * masking: line style in the low byte, end cap in bits 0x0300, join in bits 0x3000 and pen type in
 * bit 0x10000. execute registers the pen under its table index, and changeGraphics rebuilds the
 * stroke from style and width each time it is applied.
 */
package com.inet.emf.records.object;

import com.inet.emf.EmfGraphic;
import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfUtil;
import com.inet.emf.GraphicObject;

import java.awt.BasicStroke;
import java.awt.Color;

@SuppressWarnings( { "nls" } )
public class CreatePenRecord extends BaseObjectModifier implements GraphicObject {

  public enum PenStyleLine {
    SOLID( 0x0000 ),
    DASH( 0x0001 ),
    DOT( 0x0002 ),
    DASHDOT( 0x0003 ),
    DASHDOTDOT( 0x0004 ),
    NULL( 0x0005 ),
    INSIDEFRAME( 0x0006 ),
    USERSTYLE( 0x0007 ),
    ALTERNATE( 0x0008 );

    private final int id;

    PenStyleLine( final int id ) {
      this.id = id;
    }

    /**
     * Only the low byte is compared, so 0x00011201 yields DASH. Values 9 to 255 match no constant
     * and fall back to SOLID.
     */
    public static PenStyleLine getValue( int id ) {
      id = id & 0xFF;
      for( PenStyleLine value : PenStyleLine.values() ) {
        if( value.id == id ) {
          return value;
        }
      }
      EmfUtil.getLogger().debug( "PenStyleLine with the id " + id + " didn't exist" );
      return PenStyleLine.SOLID;
    }
  }

  public enum PenStyleEndcap {
    ROUND( 0x0000 ),
    SQUARE( 0x0100 ),
    FLAT( 0x0200 );

    private final int id;

    PenStyleEndcap( final int id ) {
      this.id = id;
    }

    public static PenStyleEndcap getValue( int id ) {
      // Masking with 0x300 leaves 0, 0x100, 0x200 or 0x300. For 0x00011201 this gives 0x200, which
      // is FLAT. The value 0x300 matches no constant and falls back to ROUND.
      id = ( id & 0x0F00 ) & 0x300;
      for( PenStyleEndcap value : PenStyleEndcap.values() ) {
        if( value.id == id ) {
          return value;
        }
      }
      EmfUtil.getLogger().debug( "PenStyleEndcap with the id " + id + " didn't exist" );
      return PenStyleEndcap.ROUND;
    }
  }

  public enum PenStyleJoin {
    ROUND( 0x0000 ),
    BEVEL( 0x1000 ),
    MITER( 0x2000 );

    private final int id;

    PenStyleJoin( final int id ) {
      this.id = id;
    }

    public static PenStyleJoin getValue( int id ) {
      // Masking with 0x3000 leaves 0, 0x1000, 0x2000 or 0x3000. For 0x00011201 this gives 0x1000,
      // which is BEVEL, and 0x3000 falls back to ROUND.
      id = ( id & 0xF000 ) & 0x3000;
      for( PenStyleJoin value : PenStyleJoin.values() ) {
        if( value.id == id ) {
          return value;
        }
      }
      EmfUtil.getLogger().debug( "PenStyleJoin with the id " + id + " didn't exist" );
      return PenStyleJoin.ROUND;
    }
  }

  public enum PenStyleOptional {
    COSMETIC( 0x00000 ),
    GEOMETRIC( 0x10000 );

    private final int id;

    PenStyleOptional( final int id ) {
      this.id = id;
    }

    public static PenStyleOptional getValue( int id ) {
      id = id & 0x10000;
      for( PenStyleOptional value : PenStyleOptional.values() ) {
        if( value.id == id ) {
          return value;
        }
      }
      EmfUtil.getLogger().debug( "PenStyleOptional with the id " + id + " didn't exist" );
      return PenStyleOptional.COSMETIC;
    }
  }

  protected int style, width;

  protected Color color;

  // FLAT maps to CAP_BUTT and MITER to JOIN_MITER through the starting values. The line style is
  // not part of the stroke. BasicStroke throws IllegalArgumentException for a negative width, so
  // changeGraphics and toString need a width of zero or more.
  private BasicStroke getStroke() {
    int cap = BasicStroke.CAP_BUTT;

    if( PenStyleEndcap.getValue( style ) == PenStyleEndcap.ROUND ) {
      cap = BasicStroke.CAP_ROUND;
    } else if( PenStyleEndcap.getValue( style ) == PenStyleEndcap.SQUARE ) {
      cap = BasicStroke.CAP_SQUARE;
    }

    int join = BasicStroke.JOIN_MITER;

    if( PenStyleJoin.getValue( style ) == PenStyleJoin.ROUND ) {
      join = BasicStroke.JOIN_ROUND;
    } else if( PenStyleJoin.getValue( style ) == PenStyleJoin.BEVEL ) {
      join = BasicStroke.JOIN_BEVEL;
    }

    return new BasicStroke( width, cap, join );
  }

  public CreatePenRecord() {
    super();
  }

  public CreatePenRecord( final PenStyleLine styleLine, final PenStyleJoin styleJoin, final PenStyleEndcap endcap, final PenStyleOptional styleOptional, final Color color ) {
    // Each enum occupies separate bits, so adding the ids gives the same word as OR-ing them, and
    // the getValue methods recover each part. Width stays 0 here, which gives the thinnest stroke.
    this.style = styleLine.id + styleJoin.id + endcap.id + styleOptional.id;
    this.color = color;
  }

  @Override
  public void readContent( final byte[] source, final int offset ) {
    ihObject = EmfUtil.read4BytesInteger( source, offset );

    /* Pen style: combination of the line style, endcap style, join style and pen type bits. */
    style = EmfUtil.read4BytesInteger( source, offset + 4 );

    /* Width in logical units: a PointL whose y is ignored. */
    width = EmfUtil.read4BytesInteger( source, offset + 8 );

    /* A ColorRef object that defines the pen color.*/
    color = EmfUtil.readColor( source, offset + 16 );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute( final EmfRecordExecutor executor ) {
    executor.setGraphicObject( ihObject, this );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void changeGraphics( final EmfGraphic g ) {
    // A NULL line style clears the foreground, so nothing is drawn.
    if( PenStyleLine.getValue( style ) != PenStyleLine.NULL ) {
      g.setStroke( getStroke() );
      g.setForeground( color );
    } else {
      g.setForeground( null );
    }
  }

  @Override
  public String toString() {
    return "CreatePenRecord{" + "type=" + getType() + ", size=" + getSize() + ", ihPen=" + ihObject + ", style=" + style + ", width=" + width
        + ", stroke=" + getStroke() + ", color=" + color + '}';
  }
}
