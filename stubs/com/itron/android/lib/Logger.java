// Stand-in for the M8S terminal SDK (com.itron): its logger; only the debug switch is used.
package com.itron.android.lib;

public class Logger {

    private boolean debug;

    public static Logger getInstance(Class<?> clazz) {
        return new Logger();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
