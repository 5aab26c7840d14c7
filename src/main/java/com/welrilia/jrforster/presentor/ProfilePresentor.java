/*
 * A single request that loads a profile for customerId, flagged by isRepUser.
 */
package com.welrilia.jrforster.presentor;

public interface ProfilePresentor {

    void getProfile(boolean isRepUser, int customerId);
}
