/*
 * Base for parsed records. read takes the 8-byte type and size prefix, hands the rest to
 * readContent at offset+8, and returns the size.
 */
package com.inet.emf;

public abstract class EmfRecords implements EMFReader {

    private int     type;

    private int     size;

    private boolean wasRead = false;

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int read( byte[] b, int currentOffset ) {
        type = EmfUtil.read4BytesInteger( b, currentOffset );
        size = EmfUtil.read4BytesInteger( b, currentOffset + 4 );
        wasRead = true;
        // A size below the prefix length is clamped to 8, so the returned size always covers at
        // least the prefix.
        if( size < 8 ) {
            EmfUtil.getLogger().debug(
                    "Ein fehler im aktuellen Records, die Size darf nicht kleiner als 8 sein.\nThe current size is "
                            + size );
            size = 8;
        }
        readContent( b, currentOffset + 8 );
        return size;
    }

    public abstract void readContent( byte[] b, int currentOffset );

    public void execute( EmfRecordExecutor executor ) {
        // The base execute only logs when read was never called.
        if( !wasRead ) {
            EmfUtil.getLogger().debug(
                    "Records wasn't read. " + getType() + "(" + EmfUtil.getTypeName( getSize() ) + ")" );
        }
    }

    @Override
    public String toString() {
        return "EmfRecords{" +
                "type=" + type + "( " + EmfUtil.getTypeName( type ) + " ), size=" + size +
                '}';
    }
}
