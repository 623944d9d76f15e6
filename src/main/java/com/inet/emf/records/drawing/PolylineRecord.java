/*
 * Parses a bounding rectangle and a count followed by that many 8-byte points, then appends them
 * to the executor's current path as a chain of lines. It creates, closes and paints no path of its
 * own, and PolyBezierToRecord reuses its parsing.
 */
package com.inet.emf.records.drawing;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

/**
 * class for PolyLine
 */
public class PolylineRecord extends EmfRecords {

  Rectangle area;
  Point[] points;

  @Override
  public void readContent( byte[] source, int offset ) {
    area = EmfUtil.readRectangle( source, offset );
    // The count sits after the 16-byte rectangle, and the points begin 20 bytes in. A negative
    // count, or one needing more bytes than remain, is rejected before the array is allocated.
    int numOfPoints = EmfUtil.read4BytesInteger( source, offset + 16 );
    offset += 20;
    if( numOfPoints < 0 || numOfPoints > (source.length - offset) / 8 ) {
      throw new IllegalArgumentException( "Invalid number of points: " + numOfPoints );
    }
    points = new Point[numOfPoints];
    for( int i = 0; i < numOfPoints; i++ ) {
      points[i] = EmfUtil.readPoint( source, offset );
      offset += 8;
    }
  }

  @Override
  public void execute( EmfRecordExecutor executor ) {
    // The first point moves, the others are joined by lines.
    for( int i = 0; i < points.length; i++ ) {
      if( i == 0 ) {
        executor.getPath().moveTo( points[i].getX(), points[i].getY() );
      } else {
        executor.getPath().lineTo( points[i].getX(), points[i].getY() );
      }
    }
  }

  @Override
  public String toString() {
    return "PolylineRecord{" + "type=" + getType() + ", size=" + getSize() + ", area=" + area + ", points=" + Arrays.toString( points ) + '}';
  }
}
