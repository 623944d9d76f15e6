/*
 * Drawing target that accepts background and foreground paints and a stroke.
 */
package com.inet.emf;

import java.awt.Paint;
import java.awt.Stroke;

public interface EmfGraphic {

    void setBackground( Paint paint );

    void setForeground( Paint paint );

    void setStroke( Stroke stroke );
}
