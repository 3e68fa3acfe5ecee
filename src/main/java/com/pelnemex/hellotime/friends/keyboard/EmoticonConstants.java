/*
 * Two int codes, 0 and 1, that emoticon click handling compares against to pick an action.
 */
package com.pelnemex.hellotime.friends.keyboard;

/**
 * Action types of the emoticon panel: text emoticons go into the input, picture emoticons are sent
 * at once.
 */
public class EmoticonConstants {

    public static final int CLICK_TYPE_TEXT = 0;
    public static final int CLICK_TYPE_IMAGE = 1;
}
