package com.inet.emf.records;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

import java.awt.geom.AffineTransform;

/**
 * The MODIFY WORLD TRANSFORM record defines a modification to the coordinate transform between the logical units for
 * the DC and the physical units used by the device context.<br>
 * [MS-EMF] 2.3.12.1 EMR_MODIFYWORLDTRANSFORM Record MODIFY WORLD TRANSFORM
 */
public class ModifyWorldTransform extends EmfRecords {

    enum ModifyMode {
        MWT_IDENTITY(0x01),
        MWT_LEFTMULTIPLY(0x02),
        MWT_RIGHTMULTIPLY(0x03),
        MWT_SET(0x04);
        private final int id;

        ModifyMode(final int id) {
            this.id = id;
        }

        public static ModifyMode getValue(int id) {
            // Linear search over the four constants; an unknown mode code is logged at debug level
            // and treated as MWT_IDENTITY instead of failing the parse.
            for (ModifyMode value : values()) {
                if (value.id == id) return value;
            }
            EmfUtil.getLogger().debug("ModifyMode with the id " + id + " didn't exist");
            return ModifyMode.MWT_IDENTITY;
        }

    }

    private AffineTransform   transform;
    private ModifyMode        modifyMode;


    @Override
    public void readContent( byte[] source, int offset) {

        // Six 4-byte floats at offsets 0 to 20, followed by the mode as a 4-byte integer at offset
        // 24, so the payload needs at least 28 bytes.
        double m11 = EmfUtil.read4BytesFloatingPoint(source,offset);
        double m12 = EmfUtil.read4BytesFloatingPoint(source,offset + 4);
        double m21 = EmfUtil.read4BytesFloatingPoint(source,offset + 8);
        double m22 = EmfUtil.read4BytesFloatingPoint(source,offset + 12);
        double dx = EmfUtil.read4BytesFloatingPoint(source,offset + 16);
        double dy = EmfUtil.read4BytesFloatingPoint(source,offset + 20);

        // AffineTransform takes its arguments in column order (m00, m10, m01, m11, m02, m12), and
        // an XFORM maps x' = x*m11 + y*m21 + dx, y' = x*m12 + y*m22 + dy, so m12 goes second.
        transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
        modifyMode = ModifyMode.getValue(EmfUtil.read4BytesInteger(source,offset + 24));

    }

    /**
     * Only parses the record; playback leaves the executor's transform unchanged.
     */
    @Override
    public void execute(EmfRecordExecutor executor) {

    }


    @Override
    public String toString() {

        return   "ModifyWorldTransform{" +
                "type=" + getType() +
                ", size=" + getSize() +
                ", ModifWorldTransformMode=" + modifyMode +
                ", transform=" + transform +
                '}';
    }


}
