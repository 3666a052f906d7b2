/*
 * Receives a request's raw string body on success, or an error message on failure.
 */
package com.syvotix.cookbook.cooker.network;

public interface ApiCallback {
    void onApiSuccess(String t);

    void onApiError(String message);
}
