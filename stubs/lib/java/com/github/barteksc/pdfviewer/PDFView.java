// Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer), which no registry here
// serves. It reads the whole PDF from the stream, counts its pages from the "/Type /Page" objects
// in the bytes and reports that count to the OnLoadCompleteListener on the main thread; a stream that
// can't be read or holds no PDF goes to the OnErrorListener instead. It draws nothing of the document.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** Space between pages; nothing is drawn here, so it is only accepted. */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * Reads the document. A stream that fails to read, or that is no PDF, is a load error:
         * the error listener is called instead of the load listener, as with the library.
         */
        public void load() {
            final int pages;
            try {
                pages = countPages(stream);
            } catch (final IOException e) {
                final OnErrorListener errorListener = onErrorListener;
                if (errorListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onError(e);
                        }
                    });
                }
                return;
            }
            final OnLoadCompleteListener listener = onLoadCompleteListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(pages);
                    }
                });
            }
        }
    }

    private static int countPages(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            stream.close();
        }
        String document = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!document.startsWith("%PDF-")) {
            throw new IOException("not a PDF document");
        }
        Matcher matcher = PAGE.matcher(document);
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }
}
