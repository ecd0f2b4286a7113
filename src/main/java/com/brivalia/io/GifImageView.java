/*
 * Decodes a drawable resource with ImageDecoder and shows it in this ImageView. When the result is
 * animated, it also starts the animation. A still image is shown with nothing started, and decode
 * failures reach the caller as the IOException.
 */
package com.brivalia.io;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

// An ImageView that plays an animated GIF resource.
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) throws IOException {
        Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
        setImageDrawable(gif);
        // ImageDecoder yields an AnimatedImageDrawable only for animated sources, and such a
        // drawable does not play until start is called.
        if (gif instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) gif).start();
        }
    }
}
