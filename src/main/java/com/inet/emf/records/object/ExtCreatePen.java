package com.inet.emf.records.object;

import com.inet.emf.EmfUtil;

import java.util.Arrays;

@SuppressWarnings( { "nls" } )
public class ExtCreatePen extends CreatePenRecord {

  private CreateBrushIndirect.BrushStyle brushStyle;

  private int brushHatch;

  private int[] styleEntries;

  @Override
  public void readContent( final byte[] source, final int offset ) {
    ihObject = EmfUtil.read4BytesInteger( source, offset );

    /* 4 Offset from the start of this record to the DIB header information. */
    int offBmi = EmfUtil.read4BytesInteger( source, offset + 4 );

    /* 4 Size, in bytes, of the DIB header and color table. */
    int cbBmi = EmfUtil.read4BytesInteger( source, offset + 8 );

    /* 4 Offset from the beginning of this record to the DIB bits. */
    int offBits = EmfUtil.read4BytesInteger( source, offset + 12 );

    /* 4 Size, in bytes, of the DIB bitmap bits. */
    int cbBits = EmfUtil.read4BytesInteger( source, offset + 16 );

    /* 4    Pen style */
    style = EmfUtil.read4BytesInteger( source, offset + 20 );

    /* 4    Width	 */
    width = EmfUtil.read4BytesInteger( source, offset + 24 );

    /* 4    Brush style of the pen */
    brushStyle = CreateBrushIndirect.BrushStyle.getValue( EmfUtil.read4BytesInteger( source, offset + 28 ) );

    /* 4    Color value that depends on the value of content at 28-32 */
    color = EmfUtil.readColor( source, offset + 32 );

    /* 4    Hatch value that depends on the value of content at 28-32 */
    brushHatch = EmfUtil.read4BytesInteger( source, offset + 36 );

    /* 4    The number of 32-bit style entries that follow this field. */

    int numOfStyles = EmfUtil.read4BytesInteger( source, offset + 40 );
    // Counts how many four-byte style entries fit after offset 44 in the buffer, so a count taken
    // from the file can't cause a read past the end.
    int availableStyles = Math.max( 0, ( source.length - offset - 44 ) / 4 );
    if( numOfStyles < 0 || numOfStyles > availableStyles ) {
      EmfUtil.getLogger().debug( "ExtCreatePen invalid number of style entries: " + numOfStyles );
      // Clamps the count into 0..availableStyles; a negative count yields an empty array.
      numOfStyles = Math.max( 0, Math.min( numOfStyles, availableStyles ) );
    }
    styleEntries = new int[numOfStyles];

    for( int i = 0; i < styleEntries.length; i++ ) {
      styleEntries[i] = EmfUtil.read4BytesInteger( source, offset + 44 + i * 4 );
    }

    // Bitmap brush data is only logged; the pen is drawn from style, width and color alone.
    if( cbBmi != 0 ) {
      EmfUtil.getLogger().debug( "ExtCreatePen Extension not implemented. offBmi = " + offBmi + "\tcbBmi = " + cbBmi );

    }
    if( cbBits != 0 ) {
      EmfUtil.getLogger().debug( "ExtCreatePen Extension not implemented. offBmi = " + offBits + "\tcbBits = " + cbBits );
    }

  }

  @Override
  public String toString() {
    return "ExtCreatePen{" + "type=" + getType() + ", size=" + getSize() + ", brushStyle=" + brushStyle + ", brushHatch=" + brushHatch
        + ", styleEntries=" + Arrays.toString( styleEntries ) + ", style=" + style + ", width=" + width
        + ", color=" + color + ", ihObject=" + ihObject + '}';
  }
}
