/*
 * Reads a font record's table index only and registers itself under that index. changeGraphics
 * does nothing, so selecting it leaves the graphics state unchanged.
 */
package com.inet.emf.records.object;

import com.inet.emf.EmfGraphic;
import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfUtil;
import com.inet.emf.GraphicObject;

@SuppressWarnings( "nls" )
public class ExtCreateFontIndirectW extends BaseObjectModifier implements GraphicObject {

  public ExtCreateFontIndirectW() {
    super();
  }

  @Override
  public void readContent( final byte[] source, final int offset ) {
    // Only the first 4 bytes are read; the rest of the record content is skipped.
    ihObject = EmfUtil.read4BytesInteger( source, offset );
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
  }

  @Override
  public String toString() {
    return "ExtCreateFontIndirectW{" + "type=" + getType() + ", size=" + getSize() + ", ihBrush=" + ihObject + '}';
  }
}
