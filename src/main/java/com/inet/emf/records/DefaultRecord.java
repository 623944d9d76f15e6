package com.inet.emf.records;

import com.inet.emf.EmfRecordExecutor;
import com.inet.emf.EmfRecords;

/**
 * EMF Record to store records which we do not support completely but want to store them
 */
public class DefaultRecord extends EmfRecords {


    /**
     * Reads nothing, so any payload of a record kept only as a placeholder is ignored; the caller
     * still knows its type and size.
     */
    @Override
    public void readContent(byte[] source, int offset) {


    }

    @Override
    public void execute(EmfRecordExecutor executor) {// not known therefore do nothing

    }

}
