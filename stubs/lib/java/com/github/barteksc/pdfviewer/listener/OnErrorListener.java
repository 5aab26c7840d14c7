// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener (android-pdf-viewer),
// which no registry here serves. Same callback as the library's.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    /**
     * Called on the main thread when the document can't be read.
     */
    void onError(Throwable t);
}
