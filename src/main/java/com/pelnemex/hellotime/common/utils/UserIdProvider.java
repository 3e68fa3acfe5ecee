/*
 * Returns a new random UUID string, 36 characters with hyphens, on each call.
 */
package com.pelnemex.hellotime.common.utils;

import java.util.UUID;

/**
 * Fresh request ids for the chat link: one per send request, the key of its pending messages.
 */
public class UserIdProvider {

    public static String createUuid() {
        return UUID.randomUUID().toString();
    }
}
