/*
 * Parses from a byte array at an offset; EmfRecords returns the record size.
 */
package com.inet.emf;

public interface EMFReader {

    int read( byte[] b, int offset );
}
