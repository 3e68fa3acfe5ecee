/*
 * Stand-in for the emoji set's item: the emoji character itself.
 */
package com.emoji.bean;

public class EmojiItem {

    public String emoji;

    public EmojiItem(String emoji) {
        this.emoji = emoji;
    }
}
