/*
 * Decodes the polygon fill mode from a record's body and hands the matching Path2D winding rule to
 * the executor. readContent must run before execute, which switches on the decoded mode.
 */
package com.inet.emf.records.state;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.geom.Path2D;

/**
 * <p>
 * This record defines the polygon fill mode in the playback device.
 * </p>
 * <p>
 * EMR_SETPOLYFILLMODE Record
 * </p>
 *
 */
public class SetPolyfillModeRecord extends EmfRecords {

    public enum PolygonFillMode {
        ALTERNATE(0x0001),
        WINDING(0x0002);

        private final int id;

        PolygonFillMode( final int id ) {
            this.id = id;
        }

        /**
         * Scans the constants for a matching id; an unknown id such as 3 is logged at debug level
         * and falls back to ALTERNATE, so this never returns null.
         */
        public static PolygonFillMode getValue( int id ) {
            for( PolygonFillMode value : PolygonFillMode.values() ) {
                if( value.id == id ) {
                    return value;
                }
            }

            EmfUtil.getLogger().debug( "PolygonFillMode with the id " + id + " didn't exist" );
            return ALTERNATE;
        }
    }

    private PolygonFillMode fillMode;

    @Override
    public void readContent( byte[] source, int offset ) {
        // Reads the mode as one 4-byte integer at offset and maps it through getValue.
        fillMode = PolygonFillMode.getValue( EmfUtil.read4BytesInteger( source, offset ) );
    }

    /**
     * ALTERNATE is the even-odd rule and WINDING the non-zero rule.
     */
    @Override
    public void execute( EmfRecordExecutor executor ) {
        // After readContent, fillMode is one of the two constants, so exactly one case sets a
        // rule.
        switch (fillMode) {
            case ALTERNATE:
                executor.setWindingRule( Path2D.WIND_EVEN_ODD );
                break;
            case WINDING:
                executor.setWindingRule( Path2D.WIND_NON_ZERO );
                break;
        }
    }

    @Override
    public String toString() {
        return "SetPolyfillModeRecord{" +
               "type=" + getType() +
               ", size=" + getSize() +
               ", fillMode=" + fillMode +
               '}';
    }
}
