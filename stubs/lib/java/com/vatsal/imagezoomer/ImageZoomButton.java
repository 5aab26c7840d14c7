// Stand-in for com.vatsal.imagezoomer.ImageZoomButton (ImageZoomer library), which no registry here
// serves. The app only uses it as an ImageView (visibility, image resource, Picasso target), so it
// is a plain ImageButton without the library's press-to-zoom popup.
package com.vatsal.imagezoomer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageZoomButton extends ImageButton {

    public ImageZoomButton(Context context) {
        super(context);
    }

    public ImageZoomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageZoomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
