/*
 * Decodes an enhanced metafile stream into a BufferedImage. read splits the bytes into
 * length-prefixed records, builds each one through EmfUtil.getRecords and executes it on one
 * EmfRecordExecutor, whose image is kept. Records that arrive before the header are held back and
 * replayed right after it, so none executes before the header.
 */
package com.inet.emf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class EMFDecoder {

    /**
     * Once read starts, this is replaced by an in-memory copy, so available() reports exactly how
     * many bytes are left.
     */
    private InputStream inputStream;

    private BufferedImage image;

    public EMFDecoder( InputStream inputStream ) {
        this.inputStream = inputStream;
    }

    private void read() {
        // Records met before the header, kept in file order.
        LinkedList<EmfRecords> recordsWasRead = new LinkedList<EmfRecords>();
        //first record is a header.
        EmfRecords headerRecord = null;
        EmfRecordExecutor executor = new EmfRecordExecutor();
        try {
            // Read the whole stream first: available() of a buffered or network stream may be less than what is left.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for( int count; ( count = inputStream.read( chunk ) ) != -1; ) {
                buffer.write( chunk, 0, count );
            }
            inputStream = new ByteArrayInputStream( buffer.toByteArray() );
            // Each record starts with an 8-byte prefix: a little-endian type, then a total length
            // that includes those 8 bytes.
            while( inputStream.available() >= 8 ) {
                byte[] bytes = new byte[8];
                inputStream.read( bytes, 0, bytes.length );
                int type = EmfUtil.read4BytesInteger( bytes, 0 );
                int length = EmfUtil.read4BytesInteger( bytes, 4 );
                // Stops on a length under 8 or one that runs past the remaining data, e.g. length
                // 40 with only 20 bytes left after the prefix.
                if( length < bytes.length || length - bytes.length > inputStream.available() ) {
                    EmfUtil.getLogger().error( "Invalid record length " + length + " for record type " + type );
                    break;
                }
                byte[] content = new byte[length];
                // The prefix is copied back in front so the record's own read can parse type and
                // size from offset 0.
                System.arraycopy( bytes, 0, content, 0, bytes.length );
                inputStream.read( content, bytes.length, length - bytes.length );
                EmfRecords record = EmfUtil.getRecords( type );
                record.read( content, 0 );
                try {
                    // A second header is only logged; it is neither kept nor executed.
                    if( type == EmfUtil.HEADERTYPE ) {
                        if( headerRecord == null ) {
                            headerRecord = record;
                            headerRecord.execute( executor );
                            if( !recordsWasRead.isEmpty() ) {
                                for( EmfRecords earlier : recordsWasRead ) {
                                    earlier.execute( executor );
                                }
                                recordsWasRead.clear();
                            }
                        } else {
                            EmfUtil.getLogger().error( "More than 1 header record was founded" );
                        }
                    } else {
                        if( headerRecord == null ) {
                            // If no header ever arrives, the held records are never executed.
                            recordsWasRead.add( record );
                        } else {
                            record.execute( executor );
                        }
                    }
                } catch( Throwable e ) {
                    // A failure while executing is logged, and decoding moves on to the next
                    // record.
                    EmfUtil.getLogger().error(
                            "Exception in Execute a record = " + e + "\t" + e.getStackTrace()[0] );
                }
            }
        } catch( IOException e ) {
            EmfUtil.getLogger().error( "Inputstream can't read." + e );
        }
        image = executor.getImage();
    }

    /**
     * Decodes only while no image is cached.
     */
    public BufferedImage getImage() {
        if( image == null )
            read();
        return image;
    }
}
