/*
 * pError logs a throwable with its message as the log text. currentTimeString formats the present
 * moment with the shared pattern.
 */
package com.dalvarel.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static access to the shared "Dalvarel" logger and a fixed timestamp format.
 */
public final class DalvarelLibrary {

    private static Logger sLogger = LoggerFactory.getLogger("Dalvarel");

    private static final SimpleDateFormat FORMAT_CHINA =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    public static Logger logger() {
        return sLogger;
    }

    public static void pError(final Throwable e) {
        logger().error(e.getMessage(), e);
    }

    /**
     * Synchronized because SimpleDateFormat keeps mutable state and all callers share the one
     * FORMAT_CHINA.
     */
    public static synchronized String currentTimeString() {
        return FORMAT_CHINA.format(new Date());
    }
}
