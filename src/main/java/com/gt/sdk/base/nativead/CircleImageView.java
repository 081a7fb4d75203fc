/*
 * Draws the image drawable's bitmap clipped to a circle or, by default, to a rounded square with a
 * 10 dp corner radius, using a BitmapShader rebuilt on each draw. onMeasure() sets the circle's
 * diameter to the smaller measured side, and onSizeChanged() sizes the rounded square from the
 * view's height. Drawables that are not bitmaps are drawn by ImageView unchanged.
 */
package com.gt.sdk.base.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    protected boolean circle = false;
    protected float cornerRadius;

    private float measuredHeight;

    private Paint paint = new Paint();
    private RectF borderRect;
    private BitmapShader shader;
    private Matrix matrix;

    private float diameter;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        matrix = new Matrix();
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rounded square is height by height from the left edge, so in a wider view the area
        // to its right is left undrawn.
        borderRect = new RectF(0.0f, 0, getHeight(), getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        diameter = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // For example, a 120 by 80 view gives a diameter of 80.
        diameter = Math.min(diameter, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shader = createShader();
        if (shader == null) {
            super.onDraw(canvas);
            return;
        }
        paint.setShader(shader);
        // The circle sits in the top-left square whose side is the diameter.
        if (circle) {
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        } else {
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint);
        }
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    private BitmapShader createShader() {
        // Only a BitmapDrawable is clipped. Any other or null drawable, or a null bitmap, falls
        // back to normal ImageView drawing.
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();

        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) {
            return null;
        }

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // scale the bitmap so that it covers the whole diameter
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        return shader;
    }

}
