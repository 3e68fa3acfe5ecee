/*
 * Checks the input filters and the PhoneUtils format checks with fixed strings. type() feeds keys
 * one at a time into a SpannableStringBuilder carrying the filter, so each key is judged against
 * the text before it, as when typing into a field.
 */
package com.pelnemex.hellotime.common.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    /** What the field holds after typing each string in turn into it with the filter on. */
    private static String type(InputFilter filter, String... keys) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.setFilters(new InputFilter[]{filter});
        for (String key : keys) {
            text.append(key);
        }
        return text.toString();
    }

    @Test
    public void amountTakesDigitsAndAtMostTwoDecimals() {
        // 1, 2, ., 3, 4 give 12.34 and the last 5 is dropped as a third decimal; a leading dot, a
        // letter, a minus and a second dot are all refused.
        assertEquals("12.34", type(new AmountInputFilter(), "1", "2", ".", "3", "4", "5"));
        assertEquals("5", type(new AmountInputFilter(), ".", "5", "a", "-"));
        assertEquals("1.5", type(new AmountInputFilter(), "1", ".", ".", "5"));
    }

    @Test
    public void daysStayWithinOneToThirty() {
        // 30 is kept but a third 0 would make 300; 31 is over 30 so the 1 is dropped. A lone 0
        // stays even though it is below 1, while a second 0 and a letter are refused.
        assertEquals("30", type(new NumberRangeInputFilter("1", "30"), "3", "0", "0"));
        assertEquals("3", type(new NumberRangeInputFilter("1", "30"), "3", "1"));
        assertEquals("0", type(new NumberRangeInputFilter("1", "30"), "0", "0", "x"));
        assertEquals("7", type(new NumberRangeInputFilter("1", "30"), "7", "-"));
    }

    @Test
    public void phoneRules() {
        // Eleven digits starting with 1 pass; ten digits, a leading 2 and an empty string fail.
        assertTrue(PhoneUtils.isPhoneNumber("13812345678"));
        assertFalse(PhoneUtils.isPhoneNumber("1381234567"));
        assertFalse(PhoneUtils.isPhoneNumber("23812345678"));
        assertFalse(PhoneUtils.isPhoneNumber(""));
    }

    @Test
    public void idCardNeedsItsCheckCharacterAndADate() {
        // The last character is a check character accepted as X or x; a wrong check character,
        // month 13 and a 16-character string all fail.
        assertTrue(PhoneUtils.isIdCard("11010519491231002X"));
        assertTrue(PhoneUtils.isIdCard("11010519491231002x"));
        assertFalse(PhoneUtils.isIdCard("110105194912310021"));
        assertFalse(PhoneUtils.isIdCard("11010519491331002X"));
        assertFalse(PhoneUtils.isIdCard("1101051949123100"));
    }

    @Test
    public void emailRules() {
        assertTrue(PhoneUtils.isEmail("li.ming@example.com.cn"));
        assertFalse(PhoneUtils.isEmail("li.ming@example"));
        assertFalse(PhoneUtils.isEmail("@example.com"));
    }
}
