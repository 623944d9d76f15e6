/*
 * Reads a brush record's table index, style, color and hatch value, and when applied sets or
 * clears the graphics background. execute stores the record in the executor's object table under
 * its index, and changeGraphics applies it later, so readContent or the two-argument constructor
 * must have set the style before that.
 */
package com.inet.emf.records.object;

import com.inet.emf.EmfGraphic;
import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfUtil;
import com.inet.emf.GraphicObject;

import java.awt.Color;

/**
 * Creates {@link com.inet.emf.GraphicObject GraphicObjects}.
 */
@SuppressWarnings( "nls" )
public class CreateBrushIndirect extends BaseObjectModifier implements GraphicObject {

  public enum BrushStyle {
    SOLID( 0 ),
    NULL( 1 ),
    HATCHED( 2 ),
    PATTERN( 3 ),
    INDEXED( 4 ),
    DIBPATTERN( 5 ),
    DIBPATTERNPT( 6 ),
    PATTERN8X8( 7 ),
    DIBPATTERN8X8( 8 ),
    MONOPATTERN( 9 );

    private final int id;

    BrushStyle( final int id ) {
      this.id = id;
    }

    /**
     * Maps a record's numeric style to a constant. Ids 4, 7, 8 and 9 log a warning and become
     * SOLID. Ids that match no constant, such as 12, log at debug level and also become SOLID, so
     * the result is never null.
     */
    public static BrushStyle getValue( final int id ) {
      switch( id ) {
        case 4:
        case 7:
        case 8:
        case 9:
          EmfUtil.getLogger().warn( "BrushStyle with the id " + id + " is not support." ); //$NON-NLS-1$ //$NON-NLS-2$
          return SOLID;
        default:
          for( BrushStyle value : BrushStyle.values() ) {
            if( value.id == id ) {
              return value;
            }
          }
          EmfUtil.getLogger().debug( "BrushStyle with the id " + id + " didn't exist" ); //$NON-NLS-1$ //$NON-NLS-2$
      }
      return BrushStyle.SOLID;
    }
  }

  private BrushStyle style;

  private Color color;

  private int brushHatch;

  public CreateBrushIndirect() {
    super();
  }

  public CreateBrushIndirect( final BrushStyle brushStyle, final Color color ) {
    this.style = brushStyle;
    this.color = color;
  }

  @Override
  public void readContent( final byte[] source, final int offset ) {
    ihObject = EmfUtil.read4BytesInteger( source, offset );

    // The fields sit at fixed 4-byte steps after the index: style at +4, color at +8 and hatch at
    // +12. The hatch value is only used by toString.
    style = BrushStyle.getValue( EmfUtil.read4BytesInteger( source, offset + 4 ) );
    color = EmfUtil.readColor( source, offset + 8 );
    brushHatch = EmfUtil.read4BytesInteger( source, offset + 12 );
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
  public void changeGraphics( final EmfGraphic graphics ) {
    // A null style, as left by the no-argument constructor before readContent, makes this switch
    // throw NullPointerException. Any style other than SOLID or NULL only logs a warning and
    // leaves the background as it was.
    switch( style ) {
      case SOLID:
        graphics.setBackground( color );
        break;
      case NULL:
        graphics.setBackground( null );
        break;
      case HATCHED:
      case PATTERN:
      case INDEXED:
      case DIBPATTERN:
      case DIBPATTERNPT:
      case PATTERN8X8:
      case DIBPATTERN8X8:
      case MONOPATTERN:
        EmfUtil.getLogger().warn( "BrushStyle " + style.name() + " is not implemented." ); //$NON-NLS-1$ //$NON-NLS-2$
    }

  }

  @Override
  public String toString() {
    return "CreateBrushIndirect{" + "type=" + getType() + ", size=" + getSize() + ", ihBrush=" + ihObject + ", color=" + color
        + ", brushHatch=" + brushHatch + '}';
  }
}
