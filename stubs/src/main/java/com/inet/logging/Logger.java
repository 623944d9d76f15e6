// Stand-in for the maker's logging library: hands each message on to java.util.logging.
package com.inet.logging;

import java.util.logging.Level;

public class Logger {

    private final java.util.logging.Logger target;

    Logger( java.util.logging.Logger target ) {
        this.target = target;
    }

    public void debug( String message ) {
        target.log( Level.FINE, message );
    }

    public void warn( String message ) {
        target.log( Level.WARNING, message );
    }

    public void error( String message ) {
        target.log( Level.SEVERE, message );
    }
}
