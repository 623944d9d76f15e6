package com.inet.emf;

import java.awt.Paint;
import java.awt.Stroke;

public interface EmfGraphic {

    void setBackground( Paint gradientPaint );

    void setForeground( Paint gradientPaint );

    void setStroke( Stroke stroke );
}
