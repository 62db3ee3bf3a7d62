package com.garvedor.carryoverthehill.callbacks;

/**
 * This interface is used to notify about status of the signing in.
 * */
public interface SignInListener {
    /**
     * Called when signing in fails; signedInSuccess reports the other outcome.
     */
    void signedInError();
    void signedInSuccess();
}
