package unnamed;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomImageView view;

    ZoomScaleListener(ZoomImageView zoomImageView) {
        view = zoomImageView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.touchMode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float currentScaleFactor = detector.getScaleFactor();

        // Don't let the object get too small or too large.
        /** save the previous zoom before zooming (need it later) **/
        final float prevZoom = view.zoom;

        currentScaleFactor = (float) Math.max(0.95f, currentScaleFactor);
        currentScaleFactor = (float) Math.min(currentScaleFactor, 1.05);
        view.zoom = view.zoom * currentScaleFactor;

        if (view.zoom > view.maxZoom) {
            view.zoom = view.maxZoom;
            final float stepScale = view.maxZoom / prevZoom;
            currentScaleFactor = stepScale;
        } else if (view.zoom < view.minZoom) {
            view.zoom = view.minZoom;
            final float stepScale = view.minZoom / prevZoom;
            currentScaleFactor = stepScale;
        }

        /**
         * special fix when zoom gets back to normal again (1)
         * or going below original size (<1)
         * make sure image will get centered (by the image matrix)
         * and the maxScrollY and maxZoomY are correct for onTouch events
         */
        view.maxScrollX = view.viewWidth * view.zoom - view.viewWidth - (2 * view.translateX * view.zoom);
        view.maxScrollY = view.viewHeight * view.zoom - view.viewHeight - (2 * view.translateY * view.zoom);

        /**
         * ScaleGestureDetector's own focus point!
         * This feature is well done by ScaleGestureListener itself! (does it similar to our own)
         * No need for calculation, just get them
         */
        final float focusX = detector.getFocusX();
        final float focusY = detector.getFocusY();

        float currentContentWidth = view.contentWidth * view.zoom;
        float currentContentHeight = view.contentHeight * view.zoom;
        /** if current width/height is smaller than ImageView width/height **/
        if (currentContentWidth <= view.viewWidth || currentContentHeight <= view.viewHeight) {
            /**
             * scale current image where its center point
             * focused and onlt when reaches when currentZoom = 1
             * it will be center of ImageView
             */
            view.matrix.postScale(currentScaleFactor, currentScaleFactor, view.viewWidth / 2, view.viewHeight / 2);

            /**
             * if that's the case that user's actual view has changed
             * (like Up down Left Right and ...) but zoom has become 1
             * we need to adjust the image TO the best view again by calculating
             * if the view has changed
             */
            if (currentScaleFactor < 1) {
                view.matrix.getValues(view.matrixValues);
                float currX = view.matrixValues[Matrix.MTRANS_X];
                float currY = view.matrixValues[Matrix.MTRANS_Y];

                if (currentScaleFactor < 1) {
                    if (Math.round(view.contentWidth * view.zoom) < view.viewWidth) {
                        if (currY < -view.maxScrollY)
                            view.matrix.postTranslate(0, -(currY + view.maxScrollY));
                        else if (currY > 0)
                            view.matrix.postTranslate(0, -currY);
                    } else {
                        if (currX < -view.maxScrollX)
                            view.matrix.postTranslate(-(currX + view.maxScrollX), 0);
                        else if (currX > 0)
                            view.matrix.postTranslate(-currX, 0);
                    }
                }
            }
        } else {
            view.matrix.postScale(currentScaleFactor, currentScaleFactor, focusX, focusY);
            view.matrix.getValues(view.matrixValues);
            float currX = view.matrixValues[Matrix.MTRANS_X];
            float currY = view.matrixValues[Matrix.MTRANS_Y];
            /**
             * when it's trying to go below original size (zoom < 1)
             * we have to correct the x (or y) to keep the image center on the ImageView_view focus (correct coordinations)
             */
            if (currentScaleFactor < 1) {
                if (currX < -view.maxScrollX)
                    view.matrix.postTranslate(-(currX + view.maxScrollX), 0);
                else if (currX > 0)
                    view.matrix.postTranslate(-currX, 0);
                if (currY < -view.maxScrollY)
                    view.matrix.postTranslate(0, -(currY + view.maxScrollY));
                else if (currY > 0)
                    view.matrix.postTranslate(0, -currY);
            }
        }
        return true;
    }
}
