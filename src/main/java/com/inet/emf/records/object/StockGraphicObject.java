package com.inet.emf.records.object;

import com.inet.emf.EmfGraphic;
import com.inet.emf.GraphicObject;

/**
 * Graphic Object that access the default graphic objects.
 *
 */
public class StockGraphicObject implements GraphicObject {

  /**
   * Fixed index of the stock object, independent of the handle table.
   */
  private final int index;

  private final String name;

  private GraphicObject object;

  /**
   * Create a new graphic object
   *
   * @param index of the graphic object
   * @param name of the graphic object
   * @param object the wrapped graphic object, may be null
   */
  public StockGraphicObject( final int index, final String name, final GraphicObject object ) {
    super();
    this.index = index;
    this.name = name;
    this.object = object;
  }

  /**
   * Get the index of the graphic object in the graphic objects table.
   *
   */
  @Override
  public int getIndex() {
    return index;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void changeGraphics( final EmfGraphic graphics ) {
    // The wrapped object may be null, and then selecting this stock object changes nothing.
    if( object != null ) {
      object.changeGraphics( graphics );
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "StockGraphicObject{" + "index=" + index + ", name='" + name + '\'' + ", object=" + object + '}';
  }
}
