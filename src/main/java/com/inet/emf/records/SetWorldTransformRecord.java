package com.inet.emf.records;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.geom.AffineTransform;

/**
 * The SET WORLD TRANSFORM record defines a two-dimensional linear transformation between world-space and page-space for the DC.<br>
 * [MS-EMF] 2.3.12.3 EMR_SETWORLDTRANSFORM Record World Transfer
 */
public class SetWorldTransformRecord extends EmfRecords {

    private AffineTransform transform;

    @Override
    public void readContent( byte[] source, int offset) {


        // Same six-float layout as the modify record, at offsets 0 to 20, but with no mode field
        // after it.
        double m11 = EmfUtil.read4BytesFloatingPoint(source,offset);
        double m12 = EmfUtil.read4BytesFloatingPoint(source,offset + 4);
        double m21 = EmfUtil.read4BytesFloatingPoint(source,offset + 8);
        double m22 = EmfUtil.read4BytesFloatingPoint(source,offset + 12);
        double dx = EmfUtil.read4BytesFloatingPoint(source,offset + 16);
        double dy = EmfUtil.read4BytesFloatingPoint(source,offset + 20);

        // Argument order follows AffineTransform's column-major constructor, with m12 before m21.
        transform = new AffineTransform(m11, m12, m21, m22, dx, dy);

    }

    /**
     * Only parses the record; playback does not change the executor's transform.
     */
    @Override
    public void execute(EmfRecordExecutor executor) {

    }


    @Override
    public String toString() {

        return   "SetWorldTransformRecord{" +
                "type=" + getType() +
                ", size=" + getSize() +
                ",transform=" + transform +
                '}';
    }

}
