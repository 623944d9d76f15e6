/*
 * Reads a bounding rectangle and a point list, then draws the points as one closed shape in a
 * fresh path of its own, which is both filled and outlined.
 */
package com.inet.emf.records.drawing;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

/**
 * class for Polygon
 */
public class PolygonRecord extends EmfRecords {

  Rectangle area;
  Point[] points;

  @Override
  public void readContent( byte[] source, int offset ) {
    area = EmfUtil.readRectangle( source, offset );
    int numOfPoints = EmfUtil.read4BytesInteger( source, offset + 16 );
    offset += 20;
    // Each point takes 8 bytes after the 20-byte prefix, so the count may not exceed the bytes
    // that remain. For example, a source of length 100 read from offset 40 leaves offset 60, which
    // allows at most 5 points.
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
    executor.createPath();
    for( int i = 0; i < points.length; i++ ) {
      if( i == 0 ) {
        executor.getPath().moveTo( points[i].getX(), points[i].getY() );
      } else {
        executor.getPath().lineTo( points[i].getX(), points[i].getY() );
      }
    }
    executor.getPath().closePath();
    // The path is closed and selected, as ENDPATH does in PathRecord, before it is filled and then
    // outlined.
    executor.selectPath();
    executor.fillPath();
    executor.drawPath();
  }

  @Override
  public String toString() {
    return "PolygonRecord{" + "type=" + getType() + ", size=" + getSize() + ", area=" + area + ", points=" + Arrays.toString( points ) + '}';
  }
}
