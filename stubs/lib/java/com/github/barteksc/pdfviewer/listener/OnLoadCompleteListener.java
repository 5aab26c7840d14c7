// Stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener (android-pdf-viewer),
// which no registry here serves. Same callback as the library's.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    /**
     * Called on the main thread once the document is read, with its number of pages.
     */
    void loadComplete(int nbPages);
}
