/*
 * Reads a table index and, when executed, stores null under that index in the executor's object
 * table, dropping the object an earlier create record registered there.
 */
package com.inet.emf.records.object.manipulate;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfUtil;
import com.inet.emf.records.object.BaseObjectModifier;

/**
 * Removes a {@link com.inet.emf.GraphicObject GraphicObject} from the handler table.
 */
@SuppressWarnings( { "nls" } )
public class DeleteObject extends BaseObjectModifier {

  @Override
  public void readContent( final byte[] source, final int offset ) {
    // The index is the first 4 bytes of the content.
    ihObject = EmfUtil.read4BytesInteger( source, offset );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute( final EmfRecordExecutor executor ) {
    executor.setGraphicObject( ihObject, null );
  }

  @Override
  public String toString() {
    return "DeleteObject{" + "type=" + getType() + ", size=" + getSize() + ", ihObject=" + ihObject + '}';
  }
}
