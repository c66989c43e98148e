package com.zalrador.library;

import java.util.regex.Pattern;

/**
 * 校验输入内容的格式
 */
public class ValidityUtils {

    /**
     * Mainland mobile numbers: 11 digits, 1 then 3 to 9, then 9 more digits.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Null, spaces, a country code or any other character make it false.
     */
    public static boolean isMobileNumber (String number) {
        // matches() needs the whole string: "13800000001" passes, "12800000001" fails on its
        // second digit.
        return number != null && MOBILE_NUMBER.matcher(number).matches();
    }
}
