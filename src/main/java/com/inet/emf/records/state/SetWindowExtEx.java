package com.inet.emf.records.state;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.Point;

/**
 * <p>
 * This record specifies the extents of the window for a device context, in logical units. The window,
 * together with the viewport for a device context, defines how the logical coordinate system maps to
 * the device coordinate system. This is used for both the window and the viewport.
 * </p><p>
 * EMR_SETWINDOWEXTEX Record
 * </p>
 *
 */
// viewport and window share the same format
public class SetWindowExtEx extends EmfRecords {

    /**
     * One class reads all four record kinds because their payloads share a layout. The kind is
     * fixed by the constructor, not read from the data.
     */
    public enum Type {
        VIEWPORTEXTEX,
        VIEWPORTORGEX,
        WINDOWEXTEX,
        WINDOWORGEX
    }

    /**
     * Depending on the type, x- and y-extents of the window for a device context, in logical units, or
     * the x- and y-coordinates of the window origin for a device context, in logical units, for those
     * records that set the window.
     */
    private Point bounds;
    private Type type;

    /**
     * The type must not be null, because execute and toString switch on it or print it.
     */
    public SetWindowExtEx( Type type ) {
        this.type = type;
    }

    @Override
    public void readContent( byte[] source, int offset ) {
        // The payload is one point: x at the offset, y right after it.
        bounds = EmfUtil.readPoint( source, offset );
    }

    @Override
    public void execute( EmfRecordExecutor executor ) {
        // Only the two extent kinds reach the executor. The origin kinds, VIEWPORTORGEX and
        // WINDOWORGEX, are parsed but change no state.
        switch( type ) {
            case VIEWPORTEXTEX:
                executor.setViewportExtEx( bounds );
                break;
            case WINDOWEXTEX:
                executor.setWindowExtEx( bounds );
                break;
        }
    }

    @Override
    public String toString() {
        // The prefix comes from the enum name, so a viewport origin prints as "SetVIEWPORTORGEX".
        return "Set" + type + "{" +
               "type=" + getType() +
               ", size=" + getSize() +
               ", size/position=" + bounds +
               '}';
    }
}
