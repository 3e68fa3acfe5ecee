/*
 * Checks input strings against precompiled patterns; the ID card check also recomputes the check
 * character from the first 17 digits.
 */
package com.pelnemex.hellotime.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input rules: mainland mobile numbers, resident ID card numbers and e-mail addresses.
 */
public class PhoneUtils {
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A non-zero digit and five more, a year from 1800 to 2099, month 01 to 12, day 01 to 31,
     * three digits and a final digit or X.
     */
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /** 18 characters, a valid birth date and the ISO 7064 check character. */
    public static boolean isIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        // The regex has already made these all digits, so c - '0' is each digit's value.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder mod 11 indexes the expected character: 0 gives 1 and 2 gives X; a
        // lower-case x passes because it is upper-cased first.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
