/*
 * Empty class: it declares no fields and no methods.
 */
package com.pelnemex.hellotime.friends.entity;

public class NewFriendsInfo {
}
