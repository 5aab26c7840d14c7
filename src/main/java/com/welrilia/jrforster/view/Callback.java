package com.welrilia.jrforster.view;

public interface Callback {
    /**
     * This is a single method taking the dialog's text value, so a lambda can implement it.
     */
    void update(String value);
}
