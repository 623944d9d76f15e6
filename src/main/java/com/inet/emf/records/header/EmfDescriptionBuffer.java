/*
 * Decodes the metafile's UTF-16LE description text, whose character count and absolute byte
 * position come from the HeaderRecord passed to the constructor.
 */
package com.inet.emf.records.header;

import com.inet.emf.EMFReader;
import com.inet.emf.EmfUtil;

import java.nio.charset.StandardCharsets;

/**
 * description of application
 */
public class EmfDescriptionBuffer implements EMFReader {

  private final int offDescription;
  private final int nDescription;
  private String description;

  public EmfDescriptionBuffer( HeaderRecord header ) {
    offDescription = header.getOffsetToDescription();
    nDescription = header.getnDescription();
  }

  @Override
  public int read( byte[] source, int offset ) {
    // every character needs two bytes, because a symbol is UTF-16
    if( nDescription < 0 || offDescription < 0 || offDescription + (long)nDescription * 2 > source.length ) {
      throw new IllegalArgumentException( "Invalid description length: " + nDescription );
    }
    byte[] value = new byte[nDescription * 2];
    for( int i = 0; i < value.length; i++ ) {
      value[i] = EmfUtil.readByte( source, offDescription + i );
    }
    description = new String( value, StandardCharsets.UTF_16LE );
    // Bytes are read from offDescription whatever offset is, so the result counts the bytes from
    // offset to the end of the text. HeaderRecord passes offsetToDescription, so 10 characters
    // give 20.
    return offDescription + nDescription * 2 - offset;
  }

  @Override
  public String toString() {
    return "EmfDescriptionBuffer{" + "offDescription=" + offDescription + ", nDescription=" + nDescription + ", description='" + description + '\'' + '}';
  }
}
