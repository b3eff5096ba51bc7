/*
 * Loads pictures through Glide: LoadImage shows one URL with a placeholder that also stands in for
 * a failed load, and GlideCircleTransformUtil is a transformation that cuts a bitmap to its
 * centred circle and strokes a border on it. The transformation's getId builds its key from the
 * border width and colour, so results with different borders are cached apart.
 */
package com.app.tophr.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide picture loading with a default picture.
 */
public class GlideLoadUtils {
    public static void LoadImage(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource is shown while loading and on error, so a failed load leaves the
        // placeholder in place.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Crops a picture to a circle with a border of the given width and colour (map markers). */
    public static class GlideCircleTransformUtil extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        private final float mBorderWidth;
        private final int mBorderColor;

        public GlideCircleTransformUtil(Context context, int borderWidth, int borderColor) {
            super(context);
            // The width comes in dp and is turned into pixels here: 2 dp at density 3 gives a 6 px
            // stroke.
            mBorderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
            mBorderColor = borderColor;
        }

        @Override
        protected android.graphics.Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
            // The shorter side sets the size of the square output; a 300x200 bitmap gives 200x200.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(result);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            android.graphics.BitmapShader shader = new android.graphics.BitmapShader(toTransform, android.graphics.Shader.TileMode.CLAMP,
                    android.graphics.Shader.TileMode.CLAMP);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifts the source so its centre lands in the square: for 300x200 the shader moves 50
            // px left and 0 px down.
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            android.graphics.Paint border = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            border.setStyle(android.graphics.Paint.Style.STROKE);
            border.setStrokeWidth(mBorderWidth);
            border.setColor(mBorderColor);
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // whole border inside the bitmap.
            canvas.drawCircle(r, r, r - mBorderWidth / 2, border);
            return result;
        }

        @Override
        public String getId() {
            return "GlideCircleTransformUtil" + mBorderWidth + mBorderColor;
        }
    }
}
