/*
 * Callback declares no methods of its own; implementers supply only ApiClient.ResultListener's.
 */
package com.pelnemex.hellotime.model.api;

/**
 * What the friends screens hand FriendPresenter: the app's result listener.
 */
public interface FriendContract {

    interface Callback extends ApiClient.ResultListener {
    }
}
