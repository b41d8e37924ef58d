/*
 * Crops a bitmap to a circle by drawing it through a shifted bitmap shader onto a transparent
 * square.
 */
package com.service.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleBitmapUtil {

    /**
     * A new square bitmap holding the largest centred circle of the source; outside it is
     * transparent.
     */
    public static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shift centres the crop. For example, a 200x100 source gives size 100 and a
        // translation of (-50, 0), so columns 50 to 149 are drawn.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        // A circle centred in the square, touching all four sides.
        new Canvas(output).drawCircle(radius, radius, radius, paint);
        // The source is not recycled; the caller still owns it.
        return output;
    }
}
