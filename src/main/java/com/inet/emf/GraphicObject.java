/*
 * Stock or created object with an index that applies itself to an EmfGraphic.
 */
package com.inet.emf;

public interface GraphicObject {

    int getIndex();

    void changeGraphics( EmfGraphic graphics );
}
