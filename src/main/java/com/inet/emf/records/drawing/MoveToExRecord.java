package com.inet.emf.records.drawing;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

/**
 * Move current point:<br>
 * Sets the current location in device units to the point specified by the x and y coordinates in logical units.
 * The given point becomes the current location.<br>
 */
public class MoveToExRecord extends EmfRecords {

  // in logical units
  private int x;
  private int y;

  int getX() {
    return x;
  }

  int getY() {
    return y;
  }

  @Override
  public void readContent( byte[] source, int offset ) {
    // Content is two signed 4-byte integers, x at offset and y at offset + 4.
    x = EmfUtil.read4BytesInteger( source, offset );
    y = EmfUtil.read4BytesInteger( source, offset + 4 );
  }

  @Override
  public void execute( EmfRecordExecutor executor ) {
    // Only moves the current point of the executor's path; nothing is drawn.
    executor.getPath().moveTo( x, y );
  }

  @Override
  public String toString() {
    return "MoveToExRecord{" + "type=" + getType() + ", size=" + getSize() + ", x=" + x + ", y=" + y + '}';
  }
}
