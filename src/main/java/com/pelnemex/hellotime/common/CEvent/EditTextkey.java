package com.pelnemex.hellotime.common.CEvent;

/**
 * Takes the search keyword that a list highlights.
 */
public interface EditTextkey {
    void keyword(String keyword);
}
