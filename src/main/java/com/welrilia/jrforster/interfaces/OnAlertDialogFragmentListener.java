package com.welrilia.jrforster.interfaces;

public interface OnAlertDialogFragmentListener {
    /**
     * Each method gets the request code the dialog was shown with.
     */
    void onPositiveButtonClick(int requestCode);

    void onNegativeButtonClick(int requestCode);

    void onNeutralizeButtonClick(int requestCode);

    void onBackPress(int requestCode);

    void interfaceAttachError(int requestCode, String message);
}
