package com.welrilia.jrforster.view;

public interface CommentLineCallBack {
    /**
     * isSubmit tells whether the comment is submitted now; timeRelease and releaseTime describe a
     * timed release of the comment.
     */
    void onSendListener(String comment, Integer customerId, boolean isSubmit, boolean timeRelease, String releaseTime);

    void onCancelListener();
}
