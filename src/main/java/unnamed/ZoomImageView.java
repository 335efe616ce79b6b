/*
 * Image view that draws its bitmap through a shared Matrix and supports pinch zoom and drag.
 * onMeasure fits the bitmap inside the view, centres it, and records the fit offsets, content size
 * and scroll limits. ZoomScaleListener and ZoomTouchListener then update the zoom, the matrix and
 * those limits directly through package fields. Both share touchMode, so a pinch stops any drag in
 * progress.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.view.ScaleGestureDetector;

public class ZoomImageView extends AppCompatImageView {
    /**
     * Largest leftward or upward translation allowed; the listeners keep the matrix translation
     * between minus this value and 0.
     */
    float maxScrollY;
    float maxScrollX;
    /**
     * One matrix shared with both listeners; it is drawn in onDraw and also set as the image
     * matrix.
     */
    Matrix matrix = new Matrix();

    // 0: none, 1: drag, 2: zoom
    int touchMode = 0;
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();
    float minZoom = 1.0f, maxZoom = 3.0f;
    float zoom = 1.0f;
    float bitmapWidth;
    float contentWidth;
    float translateX;
    float viewWidth;
    Context context;
    float bitmapHeight;
    float contentHeight;
    float translateY;
    float viewHeight;
    Bitmap bitmap;
    ScaleGestureDetector scaleDetector;
    /**
     * Reused buffer for reading the matrix's nine values without allocating on every event.
     */
    float[] matrixValues;

    public ZoomImageView(Context context) {
        super(context);
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        // This initial translate is replaced by setScale at the first onMeasure.
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new ZoomTouchListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setFilterBitmap(true);

        // Draws the stored bitmap itself with filtering through the shared matrix instead of using
        // the superclass drawing.
        canvas.drawBitmap(bitmap, matrix, p);
    }

    /**
     * Set the bitmap drawn by this view
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // Only stores the bitmap and its size; the fit is computed at the next onMeasure.
        bitmap = bm;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    /**
     * Set the max zoom for this image (default=3)
     */
    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    /**
     * Set image size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 1000x500 view and a 400x400 bitmap give scale min(2.5, 1.25)=1.25, a 500x500
        // image, translateX=(1000-500)/2=250 and translateY=0.
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);

        // Since we need the Bitmap to have same size as the View, scale it according to our aspect ratio if needed!
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);

        // setScale replaces the whole matrix, so every measure drops any current zoom and pan and
        // starts again from the fitted, centred image.
        zoom = 1;
        translateY = viewHeight - (bitmapHeight * scale);
        translateX = viewWidth - (bitmapWidth * scale);
        translateY = translateY / 2;
        translateX = translateX / 2;
        matrix.postTranslate(translateX, translateY);

        // The fitted image size: 1000-2*250=500 wide in the example.
        contentWidth = viewWidth - (2 * translateX);
        contentHeight = viewHeight - (2 * translateY);
        // At zoom 1 these reduce to -2*translate, which is zero on an axis the image fills;
        // ZoomScaleListener recomputes them with the same formula as the zoom changes.
        maxScrollX = viewWidth * zoom - viewWidth - (2 * translateX * zoom);
        maxScrollY = viewHeight * zoom - viewHeight - (2 * translateY * zoom);

        setImageMatrix(matrix);
    }
}
