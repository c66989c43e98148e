package com.dalvarel.app.data.source;

import java.util.Locale;

/**
 * Checked failure carrying a numeric code and info text; the message always has the form
 * Dalvarel(code=N, info='text'), e.g. Dalvarel(code=401, info='expired').
 */
public class DalvarelDataException extends Exception {

    public final int retCode;
    public final String retInfo;

    public DalvarelDataException(int retCode, String retInfo) {
        super(format(retCode, retInfo));
        this.retCode = retCode;
        this.retInfo = retInfo;
    }

    public DalvarelDataException(int retCode, String retInfo, Throwable cause) {
        super(format(retCode, retInfo), cause);
        this.retCode = retCode;
        this.retInfo = retInfo;
    }

    private static String format(int retCode, String retInfo) {
        // The fixed locale keeps the digits of the code the same whatever the device locale is.
        return String.format(Locale.CHINA, "Dalvarel(code=%d, info='%s')", retCode, retInfo);
    }
}
