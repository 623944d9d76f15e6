/*
 * Reads an object index and, when executed, selects either a stock object or an entry of the
 * executor's object table.
 */
package com.inet.emf.records.object.manipulate;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfUtil;
import com.inet.emf.GraphicObject;
import com.inet.emf.records.object.BaseObjectModifier;

/**
 * Select a {@link GraphicObject} to the devices context.
 */

@SuppressWarnings( { "nls" } )
public class SelectObject extends BaseObjectModifier {

  @Override
  public void readContent( final byte[] source, final int offset ) {
    ihObject = EmfUtil.read4BytesInteger( source, offset );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute( final EmfRecordExecutor executor ) {
    // Stock objects are looked up first. Only when the index names none does the executor select
    // by table index, so a stock index is never resolved through the table.
    GraphicObject stockObject = EmfUtil.getDefaultGraphicsObject( ihObject );

    if( stockObject == null ) {
      executor.selectObject( ihObject );
    } else {
      executor.selectObject( stockObject );
    }
  }

  @Override
  public String toString() {
    return "SelectObject{" + "type=" + getType() + ", size=" + getSize() + ", ihObject=" + ihObject + '}';
  }
}
