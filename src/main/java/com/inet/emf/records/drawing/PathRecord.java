/*
 * Handles the path records that carry no payload, so readContent reads nothing. One class serves
 * all six kinds, and the Type given to the constructor picks what execute does to the executor's
 * path: reset it, create a new one, close the current figure or select it.
 */
package com.inet.emf.records.drawing;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;
import com.inet.emf.EmfUtil;

/**
 * global class for path records without content, the subtype selects the path operation
 */
public class PathRecord extends EmfRecords {

  public enum Type {
    ABORTPATH, BEGINPATH, CLOSEFIGURE, ENDPATH, FLATTENPATH, WIDENPATH
  }

  /**
   * This is the subtype chosen at construction, separate from the record type that getType()
   * reports; toString prints both.
   */
  private Type type;

  public PathRecord( Type type ) {
    this.type = type;
  }

  @Override
  public void readContent( byte[] source, int offset ) {
  }

  @Override
  public void execute( EmfRecordExecutor executor ) {
    switch( type ) {
      case ABORTPATH:
        executor.getPath().reset();
        break;
      case BEGINPATH:
        executor.createPath();
        break;
      case CLOSEFIGURE:
        executor.getPath().closePath();
        break;
      case ENDPATH:
        executor.selectPath();
        break;
      case FLATTENPATH:
        // TODO: implement
        EmfUtil.getLogger().debug( "Not implement PathRecord -> FLATTENPATH" );
        break;
      case WIDENPATH:
        // TODO: implement
        EmfUtil.getLogger().debug( "Not implement PathRecord -> WIDENPATH" );
        break;
      default:
        break;
    }
  }

  @Override
  public String toString() {
    return "PathRecords{" + "type=" + getType() + ", size=" + getSize() + ", subtype=" + type + '}';
  }
}
