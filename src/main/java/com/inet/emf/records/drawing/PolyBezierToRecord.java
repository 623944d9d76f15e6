/*
 * Parses points exactly as PolylineRecord does, then adds cubic Bezier segments to the executor's
 * current path, each starting where the path currently ends.
 */
package com.inet.emf.records.drawing;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfUtil;

import java.util.Arrays;

/**
 * class for PolyBezierTo
 */
public class PolyBezierToRecord extends PolylineRecord {

  @Override
  public void execute( EmfRecordExecutor executor ) {
    // Points come in groups of three: two control points, then the end point. With 7 points, i=0
    // and i=3 draw curves, and i=6 only logs a warning.
    for( int i = 0; i < points.length; i += 3 ) {
      if( i + 2 < points.length ) {
        // pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y
        executor.getPath().curveTo(
            points[i].getX(), points[i].getY(),
            points[i + 1].getX(), points[i + 1].getY(),
            points[i + 2].getX(), points[i + 2].getY() );
      } else {
        EmfUtil.getLogger().warn( "last point can not be used for curves, because it is missing points." );
      }
    }
  }

  @Override
  public String toString() {
    return "PolyBezierToRecord{" + "type=" + getType() + ", size=" + getSize() + ", area=" + area + ", points=" + Arrays.toString( points ) + '}';
  }
}
