/*
 * Picasso transformation that crops loaded bitmaps to circles through CircleBitmapUtil.
 */
package com.service.transform;

import android.graphics.Bitmap;

import com.service.util.CircleBitmapUtil;
import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bitmap = CircleBitmapUtil.toCircle(source);
        // Recycle the source only when a new bitmap replaced it; a recycled bitmap handed back to
        // Picasso could not be drawn.
        if(bitmap!=source){
            source.recycle();
        }
        return bitmap;
    }

    @Override
    public String key() {
        return "circle";
    }
}
