/*
 * Reuses the point parsing of MoveToExRecord, but extends the executor's current path with a
 * straight line to that point instead of moving there.
 */
package com.inet.emf.records.drawing;

import com.inet.emf.EmfRecordExecutor;

/**
 * class for LineTo
 */
public class LineToRecord extends MoveToExRecord {

  @Override
  public void execute( EmfRecordExecutor executor ) {
    executor.getPath().lineTo( getX(), getY() );
  }

  @Override
  public String toString() {
    return "LineToRecord{" + "type=" + getType() + ", size=" + getSize() + ", x=" + getX() + ", y=" + getY() + '}';
  }

}
