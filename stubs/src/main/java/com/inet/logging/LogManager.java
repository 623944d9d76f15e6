// Stand-in for the maker's logging library: only the member that EmfUtil calls.
package com.inet.logging;

public class LogManager {

    public static Logger getLogger( String name ) {
        return new Logger( java.util.logging.Logger.getLogger( name ) );
    }
}
