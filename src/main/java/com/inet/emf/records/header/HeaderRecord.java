package com.inet.emf.records.header;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The first Emf Header Record.
 * <p>
 * if the record length is larger enough, all this parts can be read:
 * 1. description
 * 2. PIXELFORMATDESCRIPTOR
 * 3. size in micrometers
 * <p>
 */
public class HeaderRecord extends EmfRecords {

  enum RECORDSIGNATURE {
    EMF,
    EPS
  }

  private Rectangle bounds;
  private Rectangle2D frame;
  private RECORDSIGNATURE signature;
  private int version;
  // in bytes
  private int filesize;
  // number of records in this metafile
  private int numOfRecords;
  // number of handles in the handle tabelle
  private int numOfGraphicsObject;
  // zero
  private int reserved;
  // number of UTF-16 characters in the description
  private int nDescription;
  // offset to the description in bytes
  private int offsetToDescription;
  // number of palette entries
  private int nPalEntries;
  // resolution of referenz device
  private Dimension device;
  // physical size of ref device in mm
  private Dimension deviceSizeMM;
  // description of the metdafile
  private EmfDescriptionBuffer description;
  private HeaderExtension1 extension1;
  // Information about the Pixel format, maybe null
  private EmfPixelFormat pixelFormat;
  private HeaderExtension2 extension2;

  /**
   * number of records in this metafile
   *
   * @return the number of records
   */
  int getNumOfRecords() {
    return numOfRecords;
  }

  /**
   * @return the numOfGraphicsObject
   */
  int getNumOfGraphicsObject() {
    return numOfGraphicsObject;
  }

  /**
   * @return the number of characters in the description
   */
  int getnDescription() {
    return nDescription;
  }

  /**
   * @return the offsetToDescription
   */
  int getOffsetToDescription() {
    return offsetToDescription;
  }

  @Override
  public void readContent( byte[] source, int offset ) {
    int x = EmfUtil.read4BytesInteger( source, offset );
    int y = EmfUtil.read4BytesInteger( source, offset + 4 );
    // Bounds are stored as inclusive left, top, right, bottom values, so width is right - left +
    // 1. For example, left 0 and right 99 give width 100.
    bounds = new Rectangle( x, y, EmfUtil.read4BytesInteger( source, offset + 8 ) - x + 1, EmfUtil.read4BytesInteger( source, offset + 12 ) - y + 1 );
    offset += 16;
    // Frame values are in 0.01 mm, so 2100 becomes 21.0 mm. Frame width is right - left, without
    // the + 1 used for bounds.
    double x_mm = EmfUtil.read4BytesInteger( source, offset ) * 0.01;
    double y_mm = EmfUtil.read4BytesInteger( source, offset + 4 ) * 0.01;
    frame = new Rectangle2D.Double( x_mm, y_mm, EmfUtil.read4BytesInteger( source, offset + 8 ) * 0.01 - x_mm, EmfUtil.read4BytesInteger( source, offset + 12 ) * 0.01 - y_mm );
    offset += 16;
    byte[] signature = new byte[4];
    signature[0] = EmfUtil.readByte( source, offset );
    signature[1] = EmfUtil.readByte( source, offset + 1 );
    signature[2] = EmfUtil.readByte( source, offset + 2 );
    signature[3] = EmfUtil.readByte( source, offset + 3 );
    // Surrounding whitespace is trimmed before the text is matched against the enum names,
    // ignoring case.
    String value = new String( signature ).trim();
    for( RECORDSIGNATURE recordsignature : RECORDSIGNATURE.values() ) {
      if( recordsignature.name().equalsIgnoreCase( value ) ) {
        this.signature = recordsignature;
      }
    }
    // Any signature other than EMF or EPS stops parsing of the whole record.
    if( this.signature == null ) {
      throw new RuntimeException( "Invalid Signature. Current signature value is " + value );
    }
    offset += 4;
    version = EmfUtil.read4BytesInteger( source, offset );
    filesize = EmfUtil.read4BytesInteger( source, offset + 4 );
    numOfRecords = EmfUtil.read4BytesInteger( source, offset + 8 );
    // Handles and reserved are two 2-byte fields that share one 4-byte slot.
    numOfGraphicsObject = EmfUtil.read2BytesInteger( source, offset + 12 );
    reserved = EmfUtil.read2BytesInteger( source, offset + 14 );
    offset += 16;
    nDescription = EmfUtil.read4BytesInteger( source, offset );
    offsetToDescription = EmfUtil.read4BytesInteger( source, offset + 4 );
    nPalEntries = EmfUtil.read4BytesInteger( source, offset + 8 );
    offset += 12;
    device = new Dimension( EmfUtil.read4BytesInteger( source, offset ), EmfUtil.read4BytesInteger( source, offset + 4 ) );
    deviceSizeMM = new Dimension( EmfUtil.read4BytesInteger( source, offset + 8 ), EmfUtil.read4BytesInteger( source, offset + 12 ) );

    // The buffer copies nDescription and offsetToDescription in its constructor, so both must be
    // read before this line.
    description = new EmfDescriptionBuffer( this );
    // The description is read at its own offset, not after the fixed fields. The returned value is
    // its byte length.
    int sizeDescription = description.read( source, offsetToDescription );

    // 88 is the size of the base header. The extensions are read at absolute positions 88 and 100
    // of source, not relative to offset.
    if( this.getSize() > 88 + sizeDescription ) {
      // Extention 1 exists only, if the record is larger than the base header and the description
      extension1 = new HeaderExtension1();
      extension1.read( source, 88 );
      pixelFormat = new EmfPixelFormat( extension1 );
      // The pixel format is looked for directly after the description bytes.
      int sizePixelFormat = pixelFormat.read( source, offsetToDescription + nDescription * 2 );
      // 100 is 88 plus the 12 bytes of extension 1.
      if( this.getSize() > 100 + sizeDescription + sizePixelFormat ) {
        // Extention 2 exists only, if the record is also larger than extension 1 and the pixel format
        extension2 = new HeaderExtension2();
        extension2.read( source, 100 );
      }
    }
  }

  @Override
  public void execute( EmfRecordExecutor executor ) {
    executor.initialize(
            (int)( bounds.getX() + bounds.getWidth() ),
            (int)( bounds.getY() + bounds.getHeight() ),
            numOfGraphicsObject );
  }

  @Override
  public String toString() {
    return "HeaderRecord{" + "bounds=" + bounds + ", frame=" + frame + ", signature=" + signature + ", version=" + version + ", filesize=" + filesize + ", numOfRecords=" + numOfRecords + ", numOfGraphicsObject=" + numOfGraphicsObject + ", reserved=" + reserved + ", nDescription=" + nDescription + ", offsetToDescription=" + offsetToDescription + ", nPalEntries=" + nPalEntries + ", device=" + device + ", deviceSizeMM=" + deviceSizeMM + ", description=" + description + ", extension1=" + extension1 + ", pixelFormat=" + pixelFormat + ", extension2=" + extension2 + '}';
  }
}
