package com.inet.emf.records.state;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

/**
 * <p>
 * This record defines the background mix mode in the playback device. Background mix mode is used with
 * text, hatched brushes, and pen styles that are not solid lines.
 * </p><p>
 * EMR_SETBKMODE Record
 * </p>
 *
 */
public class SetBKMode extends EmfRecords {

    /**
     * Background mix mode.
     */
    public enum BackgroundMode {
        /**
         * TRANSPARENT: The background remains untouched.
         */
        TRANSPARENT(0x00000001),
        /**
         * OPAQUE: The background is filled with the current background color before the text, hatched
         * brush, or pen is drawn.
         */
        OPAQUE(0x00000002);

        private final int id;

        BackgroundMode( final int id ) {
            this.id = id;
        }

        /**
         * Unknown ids never yield null: they are logged at debug level and fall back to
         * TRANSPARENT, so a malformed record cannot break later use of the mode.
         */
        public static BackgroundMode getValue( int id ) {
            for( BackgroundMode value : BackgroundMode.values() ) {
                if( value.id == id ) {
                    return value;
                }
            }

            EmfUtil.getLogger().debug( "BackgroundMode with the id " + id + " didn't exist" );
            return TRANSPARENT;
        }
    }

    private BackgroundMode backgroundMode;

    @Override
    public void readContent( byte[] source, int offset ) {
        // The mode is a single 4-byte integer starting at the given offset, just after the record
        // header.
        backgroundMode = BackgroundMode.getValue( EmfUtil.read4BytesInteger( source, offset ) );
    }

    /**
     * Reading still happens so that toString can report the mode, but no executor state changes
     * here.
     */
    @Override
    public void execute( EmfRecordExecutor executor ) {
        // the background mode is not applied during rendering
    }

    @Override
    public String toString() {
        return "SetBKMode{" +
               "type=" + getType() +
               ", size=" + getSize() +
               ", backgroundMode=" + backgroundMode +
               '}';
    }

}
