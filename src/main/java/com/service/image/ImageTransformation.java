/*
 * A Picasso transformation that draws the source through a clamped bitmap shader into a rounded
 * rectangle inset by margin on every side. The output is the same size as the source, so the
 * margin area stays transparent.
 */
package com.service.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the image's corners by radius, inside a transparent margin.
 */
public class ImageTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public ImageTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 100x80 source with margin 5, the drawn area is (5,5)-(95,75).
        RectF rect = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);
        new Canvas(output).drawRoundRect(rect, radius, radius, paint);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so it must change whenever radius or margin does.
        return "rounded(" + radius + "," + margin + ")";
    }
}
