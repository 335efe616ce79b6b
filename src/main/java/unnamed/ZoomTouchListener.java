/*
 * Touch handler for ZoomImageView. It feeds every event to the scale detector first, then drags
 * the shared matrix while touchMode is 1, clamping the translation so an image edge cannot move
 * into the view. A release within 3 px of the starting point counts as a click. After each event
 * it applies the matrix and redraws.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
    final ZoomImageView view;

    ZoomTouchListener(ZoomImageView zoomImageView) {
        view = zoomImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector runs first so onScaleBegin can switch touchMode to 2 before the move
        // handling below checks it.
        view.scaleDetector.onTouchEvent(event);
        view.matrix.getValues(view.matrixValues);

        // Indices 2 and 5 are Matrix.MTRANS_X and MTRANS_Y, the current translation.
        float currentX = view.matrixValues[2];
        float currentY = view.matrixValues[5];
        // Handle touch events here...
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastTouch follows the drag, while startTouch keeps the down point for the click
                // test on release.
                view.lastTouch.set(event.getX(), event.getY());
                view.startTouch.set(view.lastTouch);
                view.touchMode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (view.touchMode == 1) {
                    float deltaX = curr.x - view.lastTouch.x;
                    float deltaY = curr.y - view.lastTouch.y;
                    float currentContentWidth = Math.round(view.contentWidth * view.zoom);
                    float currentContentHeight = Math.round(view.contentHeight * view.zoom);
                    // When the zoomed image is narrower than the view, horizontal drag is dropped
                    // and only vertical movement is clamped; the next branch does the same for
                    // height.
                    if (currentContentWidth < view.viewWidth) {
                        deltaX = 0;
                        // Example: currentY=-40 and deltaY=+60 would reach +20, so deltaY becomes
                        // 40 and the top edge stops at 0.
                        if (currentY + deltaY > 0) deltaY = -currentY;
                        else if (currentY + deltaY < -view.maxScrollY)
                            deltaY = -(currentY + view.maxScrollY);
                    } else if (currentContentHeight < view.viewHeight) {
                        deltaY = 0;
                        if (currentX + deltaX > 0) deltaX = -currentX;
                        else if (currentX + deltaX < -view.maxScrollX)
                            deltaX = -(currentX + view.maxScrollX);
                    } else {
                        // Both axes are clamped so the translation stays within minus maxScroll
                        // and 0.
                        if (currentX + deltaX > 0) deltaX = -currentX;
                        else if (currentX + deltaX < -view.maxScrollX)
                            deltaX = -(currentX + view.maxScrollX);

                        if (currentY + deltaY > 0) deltaY = -currentY;
                        else if (currentY + deltaY < -view.maxScrollY) deltaY = -(currentY + view.maxScrollY);
                    }
                    // Move the image with the matrix
                    view.matrix.postTranslate(deltaX, deltaY);
                    // Set the last touch to the current for the next diff
                    view.lastTouch.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                view.touchMode = 0;
                // Distance is measured from the down point, so a drag that ends back near it still
                // counts as a click.
                int xDiff = (int) Math.abs(curr.x - view.startTouch.x);
                int yDiff = (int) Math.abs(curr.y - view.startTouch.y);
                if (xDiff < 3 && yDiff < 3)
                    view.performClick();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch ends the mode; the remaining finger does not drag,
                // because only a new ACTION_DOWN sets mode 1 again.
                view.touchMode = 0;
                break;
        }

        // The matrix is applied and the view redrawn after every event, including ones that
        // changed nothing.
        view.setImageMatrix(view.matrix);
        view.invalidate();
        // Indicate event was handled
        return true;
    }
}
