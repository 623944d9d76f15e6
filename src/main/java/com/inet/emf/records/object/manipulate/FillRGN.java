package com.inet.emf.records.object.manipulate;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfUtil;
import com.inet.emf.records.object.BaseObjectModifier;

import java.awt.Rectangle;

/**
 * Fill region record. Its content is read but not executed.
 */

@SuppressWarnings( { "nls" } )
public class FillRGN extends BaseObjectModifier {

  private Rectangle bounds;

  private int[] data;

  @Override
  public void readContent( final byte[] source, final int offset ) {
    // Reads the bounds from bytes 0 to 15, the region data size at 16, and the handle at 20.
    bounds = EmfUtil.readRectangle( source, offset );
    // size of the region data, currently not used
    EmfUtil.read4BytesInteger( source, offset + 16 );
    ihObject = EmfUtil.read4BytesInteger( source, offset + 16 + 4 );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute( final EmfRecordExecutor executor ) {
  }

}
