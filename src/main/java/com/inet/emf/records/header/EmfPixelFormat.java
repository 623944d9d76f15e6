/*
 * Holds the size and position of the pixel format descriptor taken from HeaderExtension1. read
 * consumes no bytes and returns 0 whether or not a descriptor is present.
 */
package com.inet.emf.records.header;

import com.inet.emf.EMFReader;
import com.inet.emf.EmfUtil;

/**
 * information for the pixel format.<br>
 */
public class EmfPixelFormat implements EMFReader {

  private String description;
  private final int cbPixelFormat;
  private final int offPixelFormat;

  /**
   * create an object with informations from HeaderExtension1
   *
   * @param extension1 the HeaderExtension1
   */
  public EmfPixelFormat( HeaderExtension1 extension1 ) {
    cbPixelFormat = extension1.getSizePixelDescription();
    offPixelFormat = extension1.getOffsetPixelDescription();
  }

  @Override
  public int read( byte[] source, int offset ) {
    // A size of zero means the header carries no descriptor. The returned count feeds
    // HeaderRecord's test of whether extension 2 fits in the record.
    if( cbPixelFormat == 0 ) {
      return 0;
    }
    EmfUtil.getLogger().debug( "Not implement PixelFormatDescriptor" );
    return 0;
  }

  @Override
  public String toString() {
    return "EmfPixelFormat{" + "description='" + description + '\'' + ", cbPixelFormat=" + cbPixelFormat + ", offPixelFormat=" + offPixelFormat + '}';
  }
}
