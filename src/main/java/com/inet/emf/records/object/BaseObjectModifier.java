package com.inet.emf.records.object;

import com.inet.emf.EmfRecords;

/**
 * Base class of records that modify {@link com.inet.emf.GraphicObject GraphicObjects}.
 */
public abstract class BaseObjectModifier extends EmfRecords {

  /**
   * Handle-table index read from the record; subclasses set it in readContent before execute uses
   * it.
   */
  protected int ihObject;

  /**
   * Get the index of the {@link com.inet.emf.GraphicObject GraphicObjects} in the handler table
   *
   * @return index of the {@link com.inet.emf.GraphicObject GraphicObjects} in the handler table
   */
  public int getIndex() {
    return ihObject;
  }
}
