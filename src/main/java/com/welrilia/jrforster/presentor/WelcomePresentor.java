/*
 * Two independent requests: one for the welcome message and one for the pickup dates.
 */
package com.welrilia.jrforster.presentor;

public interface WelcomePresentor {

    void getWelcomeMessage();

    void getPickupDates();
}
