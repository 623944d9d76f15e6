package com.inet.emf.records.header;

import com.inet.emf.EMFReader;
import com.inet.emf.EmfUtil;

/**
 * Twelve bytes directly after the 88-byte base header: descriptor size, descriptor offset, then
 * the OpenGL flag.
 */
public class HeaderExtension1 implements EMFReader {

  private int sizePixelDescription;
  private int offsetPixelDescription;
  private boolean openGL;

  /**
   * the struct size of PixelFormateDescriptor in bytes
   *
   * @return the size
   */
  int getSizePixelDescription() {
    return sizePixelDescription;
  }

  /**
   * the offset to the information from PixelFormateDescriptor in bytes.<br>
   * <p>
   * This value is zero, if no PixelFormateDescriptor are included.
   *
   * @return the offset
   */
  int getOffsetPixelDescription() {
    return offsetPixelDescription;
  }

  @Override
  public int read( byte[] source, int offset ) {
    sizePixelDescription = EmfUtil.read4BytesInteger( source, offset );
    offsetPixelDescription = EmfUtil.read4BytesInteger( source, offset + 4 );
    int value = EmfUtil.read4BytesInteger( source, offset + 8 );
    // Values other than 0 and 1 only log a warning and are then treated as false.
    if( value != 0 && value != 1 ) {
      EmfUtil.getLogger().warn( "The state for openGL (bOpenGL) is unknow. The current value is " + value + "\n" + toString() );
    }
    openGL = value == 1;
    return 12;
  }

  @Override
  public String toString() {
    return "HeaderExtension1{" + "sizePixelDescription=" + sizePixelDescription + ", offsetPixelDescription=" + offsetPixelDescription + ", openGL=" + openGL + '}';
  }
}
