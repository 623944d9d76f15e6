package com.inet.emf;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

/**
 * Holds drawing state and paints onto an ARGB image. initialize must run before stroke, object or
 * drawing calls, since graphics2D and graphicObjects are null until then.
 */
public class EmfRecordExecutor implements EmfGraphic {

    private Graphics2D graphics2D;

    private Path2D      path, selectedPath;

    private GraphicObject[] graphicObjects;

    private BufferedImage   image;

    private int windingRule = Path2D.WIND_EVEN_ODD;

    private Paint background, foreground;

    private Point viewportExtEx, windowExtEx;

    private boolean shouldUse;

    public void setViewportExtEx( Point viewportExtEx ) {
        this.viewportExtEx = viewportExtEx;
    }

    public void setWindowExtEx( Point windowExtEx ) {
        this.windowExtEx = windowExtEx;
    }

    public void setShouldUse( boolean shouldUse ) {
        this.shouldUse = shouldUse;
    }

    @Override
    public void setBackground( Paint background ) {
        this.background = background;
    }

    @Override
    public void setForeground( Paint foreground ) {
        this.foreground = foreground;
    }

    @Override
    public void setStroke( Stroke stroke ) {
        graphics2D.setStroke( stroke );
    }

    public BufferedImage getImage() {
        return image;
    }

    public Path2D getPath() {
        return path;
    }

    /**
     * Only the two Path2D rules are accepted; anything else keeps the current rule. It applies to
     * paths created afterwards.
     */
    public void setWindingRule( int polyFillMode ) {
        if( Path2D.WIND_EVEN_ODD == polyFillMode || Path2D.WIND_NON_ZERO == polyFillMode ) {
            windingRule = polyFillMode;
        } else {
            EmfUtil.getLogger().warn( "The winding rule " + polyFillMode + " didn't exist." );
        }
    }

    public void createPath() {
        path = new Path2D.Double();
        path.setWindingRule( windingRule );
    }

    /**
     * Index 0 is refused. A null object deletes the slot, and deleting an already empty slot only
     * warns.
     */
    public void setGraphicObject( int index, GraphicObject graphicObject ) {
        if( index == 0 ) {
            EmfUtil.getLogger().error( "Records wasn't read" );
        } else if( graphicObjects.length <= index ) {
            EmfUtil.getLogger().error(
                    "The object with the id " + index + " is to high."
            );
        } else if( graphicObject == null && graphicObjects[index] == null ) {
            EmfUtil.getLogger().warn(
                    "The object with the id " + index + " cann't delete."
            );
        } else {
            graphicObjects[index] = graphicObject;
        }
    }

    public void selectObject( int index ) {
        if( graphicObjects.length <= index || index < 0 ) {
            EmfUtil.getLogger().warn(
                    "The object with the id " + index + " didn't exist."
            );
            return;
        }
        graphicObjects[index].changeGraphics( this );
    }

    public void selectObject( GraphicObject graphicObject ) {
        graphicObject.changeGraphics( this );
    }

    public void selectPath() {
        // The selection shares the path object; a later createPath leaves it on the old path.
        selectedPath = path;
    }

    /**
     * Filled white so unpainted areas are opaque rather than transparent.
     */
    public void initialize( int w, int h, int numOfGraphicObject ) {
        image = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
        graphics2D = (Graphics2D) image.getGraphics();
        graphicObjects = new GraphicObject[numOfGraphicObject];
        graphics2D.setColor( Color.WHITE );
        graphics2D.fillRect( 0, 0, image.getWidth(), image.getHeight() );
    }

    public void drawPath() {
        if( selectedPath == null ) {
            EmfUtil.getLogger().warn( "Cann't paint path" );
            return;
        }
        // Without a pen colour, stroking is skipped silently.
        if( foreground == null ) {
            return;
        }
        setGraphicsSpec();
        graphics2D.setPaint( foreground );
        graphics2D.draw( selectedPath );
        resetGraphics();
    }

    public void fillPath() {
        if( selectedPath == null ) {
            EmfUtil.getLogger().warn( "Cann't paint filled path" );
            return;
        }
        if( background == null ) {
            return;
        }
        setGraphicsSpec();
        graphics2D.setPaint( background );
        graphics2D.fill( selectedPath );
        resetGraphics();
    }

    public void drawImage( BufferedImage image, Rectangle dest ) {
        setGraphicsSpec();
        graphics2D.drawImage( image, dest.x, dest.y, dest.width, dest.height, null );
        resetGraphics();
    }

    /**
     * This replaces rather than concatenates the current transform. It is reset to identity after
     * each draw, so nothing carries over between calls.
     */
    private void setGraphicsSpec() {
        AffineTransform transform = getTransform();
        if( transform != null ) {
            graphics2D.setTransform( transform );
        }
    }

    private void resetGraphics() {
        graphics2D.setTransform( new AffineTransform() );
    }

    /**
     * Scales window extent to viewport extent. For example, viewport (200,100) over window
     * (1000,500) gives 0.2 on both axes. A window extent of 0 gives an infinite scale.
     */
    private AffineTransform getTransform() {
        if( shouldUse && viewportExtEx != null && windowExtEx != null ) {
            double a = viewportExtEx.getX() / windowExtEx.getX();
            double d = viewportExtEx.getY() / windowExtEx.getY();
            return new AffineTransform( a, 0, 0, d, 0, 0 );
        }
        return null;
    }
}
