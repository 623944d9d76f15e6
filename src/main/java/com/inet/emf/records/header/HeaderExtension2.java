/*
 * Reads two 4-byte integers giving the size in micrometers and reports 8 bytes consumed;
 * HeaderRecord reads it at byte 100, after extension 1.
 */
package com.inet.emf.records.header;

import com.inet.emf.EMFReader;
import com.inet.emf.EmfUtil;

public class HeaderExtension2 implements EMFReader {

  private int micrometersX;
  private int micrometersY;

  @Override
  public int read( byte[] source, int offset ) {
    micrometersX = EmfUtil.read4BytesInteger( source, offset );
    micrometersY = EmfUtil.read4BytesInteger( source, offset + 4 );
    return 8;
  }

  @Override
  public String toString() {
    return "HeaderExtension2{" + "micrometersX=" + micrometersX + ", micrometersY=" + micrometersY + '}';
  }
}
