package com.inet.emf.records.state;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

/**
 * <p>
 * This record defines the mapping mode in the playback device. The mapping mode defines the unit of
 * measure used to transform page space units into device space units, and also defines the orientation
 * of the device's x and y axes.
 * </p><p>
 * EMR_SETMAPMODE Record
 * </p>
 *
 */
public class SetMapMode extends EmfRecords {

    /**
     * The mapping mode for logical units to device units.
     */
    public enum MapMode {
        /**
         * TEXT: Each logical unit is mapped to one device pixel. Positive x is to the right; positive y
         * is down.
         */
        TEXT(1),
        /**
         * LOMETRIC: Each logical unit is mapped to 0.1 millimeter. Positive x is to the right; positive y
         * is up.
         */
        LOMETRIC(2),
        /**
         * HIMETRIC: Each logical unit is mapped to 0.01 millimeter. Positive x is to the right; positive
         * y is up.
         */
        HIMETRIC(3),
        /**
         * LOENGLISH: Each logical unit is mapped to 0.01 inch. Positive x is to the right; positive y is
         * up.
         */
        LOENGLISH(4),
        /**
         * HIENGLISH: Each logical unit is mapped to 0.001 inch. Positive x is to the right; positive y is
         * up.
         */
        HIENGLISH(5),
        /**
         * TWIPS: Each logical unit is mapped to 1/20 of a printer's point (1/1440 of a logical inch,
         * also called a twip). Positive x is to the right; positive y is up.
         */
        TWIPS(6),
        /**
         * ISOTROPIC: Logical units are mapped to arbitrary units with equally scaled axes; one unit along
         * the x-axis is equal to one unit along the y-axis. The EMR_SETWINDOWEXTEX and EMR_SETVIEWPORTEXTEX
         * records specify the units and the orientation of the axes. Graphics device interface (GDI)
         * makes adjustments as necessary to ensure the x and y units remain the same size.
         */
        ISOTROPIC(7),
        /**
         * ANISOTROPIC: Logical units are mapped to arbitrary units with arbitrarily scaled axes. The
         * EMR_SETWINDOWEXTEX and EMR_SETVIEWPORTEXTEX records specify the units, orientation, and scaling
         * of the axes.
         */
        ANISOTROPIC(8);

        private final int id;

        MapMode( final int id ) {
            this.id = id;
        }

        /**
         * Any id outside 1 to 8 is logged at debug level and mapped to TEXT, so readers never see
         * null.
         */
        public static MapMode getValue( int id ) {
            for( MapMode value : MapMode.values() ) {
                if( value.id == id ) {
                    return value;
                }
            }

            EmfUtil.getLogger().debug( "MapMode with the id " + id + " didn't exist" );
            return TEXT;
        }
    }

    /**
     * The mapping mode defines the unit of measure used to transform page-space units into device-space
     * units and also defines the orientation of the device's x- and y-axes
     */
    private MapMode mapMode;

    @Override
    public void readContent( byte[] source, int offset ) {
        // The whole payload is one 4-byte integer holding the mode id.
        mapMode = MapMode.getValue( EmfUtil.read4BytesInteger( source, offset ) );
    }

    /**
     * Only the two modes whose scaling comes from window and viewport extents turn that scaling
     * on; every fixed-unit mode, including the TEXT fallback, turns it off. A later SetMapMode
     * record therefore overrides an earlier one.
     */
    @Override
    public void execute( EmfRecordExecutor executor ) {
        executor.setShouldUse( mapMode == MapMode.ANISOTROPIC || mapMode == MapMode.ISOTROPIC );
    }

    @Override
    public String toString() {
        return "SetMapMode{" +
               "type=" + getType() +
               ", size=" + getSize() +
               ", mapMode=" + mapMode +
               '}';
    }

}
