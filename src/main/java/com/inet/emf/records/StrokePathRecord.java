package com.inet.emf.records;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.Rectangle;

/**
 * The EMF record is used for the following three operations:
 * STROKEPATH
 * FILLPATH
 * STROKEANDFILLPATH
 * <p>
 * [MS-EMF] 2.3.4.1 EMR_STROKEPATH Record Stroke Path<br>
 * [MS-EMF] 2.3.4.2 EMR_FILLPATH Record Replace Path with Filled Area<br>
 * [MS-EMF] 2.3.4.3 EMR_STROKEANDFILLPATH Replace Path with Filled Area
 */
public class StrokePathRecord extends EmfRecords {

    /**
     * For others ones see <br>
     * [MS-EMF] 2.3.4 Path Bracket Records
     */
    public enum Type {
        FILL, STROKE, STROKEANDFILLPATH
    }

    private Rectangle bounds;
    private Type      type;

    /**
     * The same record class serves three record kinds, so the operation comes from the constructor
     * and not from the record data.
     */
    public StrokePathRecord(Type type) {

        this.type = type;
    }

    @Override
    public void readContent( byte[] source, int offset) {

        // The bounds are only kept for toString and are never used when drawing.
        bounds = EmfUtil.readRectangle(source,offset);

    }

    @Override
    public void execute(EmfRecordExecutor executor) {

        switch (type) {
            case FILL:
                executor.fillPath();
                break;
            case STROKE:
                executor.drawPath();
                break;
            // The path is closed before filling and stroking, so the outline joins its last point
            // back to its first.
            case STROKEANDFILLPATH:
                // This mutates the executor's current path in place, so the closing segment stays
                // in it for any record that follows.
                executor.getPath().closePath();
                executor.fillPath();
                executor.drawPath();
                break;
        }
    }

    @Override
    public String toString() {

        return "StrokePathRecord " + type + "{" +
                "type=" + getType() +
                ", size=" + getSize() +
                ", drawingArea=" + bounds +
                '}';
    }





}
