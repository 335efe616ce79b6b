/*
 * Drives a floating action button's look through its VisibilityAwareImageButton and
 * ShadowViewDelegate. updateBackground builds a layered background of an optional border, a tinted
 * white oval and a ripple-tinted oval, wraps it in a ShadowDrawableWrapper and hands that to the
 * delegate. The elevation setters then resize the shadow and push its padding back through
 * updatePadding. Drawable state changes go to a StateListAnimator2 filled in the constructor,
 * while show and hide run AnimatorSets over alpha, scale and the image matrix, coordinated through
 * animState and currentAnimator. A pre-draw listener added on attach watches the view's rotation
 * and turns the shadow and border the opposite way.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.design.widget.VisibilityAwareImageButton;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the background, elevation, image scaling and show/hide animations
 * of a floating action button.
 */
public class FabImpl {

    /**
     * Interpolator shared by every state animator that createStateAnimator builds.
     */
    static final TimeInterpolator INTERPOLATOR = AnimationUtils2.DEFAULT_INTERPOLATOR;

    /**
     * animState holds one of these three values; the show and hide listeners set and clear it, and
     * isOrWillBeShown and isOrWillBeHidden read it.
     */
    private static final int ANIM_STATE_NONE = 0;
    private static final int ANIM_STATE_HIDING = 1;
    private static final int ANIM_STATE_SHOWING = 2;

    /**
     * State sets used as keys for the state list animator; each includes state_enabled except the
     * empty set, which the constructor registers last.
     */
    static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    static final int[] EMPTY_STATE_SET = new int[0];
    private final StateListAnimator2 stateListAnimator;

    /**
     * Reset to ANIM_STATE_NONE whenever a show or hide set ends, which also happens after a
     * cancel, since a cancelled Animator still calls onAnimationEnd.
     */
    int animState = ANIM_STATE_NONE;

    /**
     * Caller-supplied specs; when null, show and hide fall back to the defaults loaded lazily from
     * resources and cached in the default fields.
     */
    private MotionSpec showMotionSpec;
    private MotionSpec hideMotionSpec;

    /**
     * Set when a show or hide set starts and cleared when it ends, so that the next show or hide
     * can cancel the one still running.
     */
    Animator currentAnimator;
    /**
     * Created on first add; the listeners are attached to each new show or hide set as it is
     * built, so changes made during a run reach only later sets.
     */
    private ArrayList<Animator.AnimatorListener> showListeners;
    private ArrayList<Animator.AnimatorListener> hideListeners;

    final VisibilityAwareImageButton view;
    final ShadowViewDelegate shadowViewDelegate;

    /**
     * Rebuilt together by updateBackground and null before it runs, which is why the tint and
     * ripple setters check for null.
     */
    Drawable shapeDrawable;
    Drawable rippleDrawable;
    Drawable contentBackground;
    BorderDrawable borderDrawable;
    /**
     * Kept so onDetachedFromWindow can remove the same instance that was added.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * elevation plus pressedTranslationZ gives the larger of the two shadow sizes passed to
     * ShadowDrawableWrapper.
     */
    float elevation;
    float hoveredFocusedTranslationZ;
    float pressedTranslationZ;
    /**
     * Last rotation seen; onPreDraw compares against it so the drawables are re-rotated only when
     * the view's rotation actually changes.
     */
    private float rotation;
    ShadowDrawableWrapper shadowDrawableWrapper;

    private MotionSpec defaultShowMotionSpec;
    private MotionSpec defaultHideMotionSpec;

    /**
     * Side of the square the icon is fitted into; 0 leaves the image matrix as identity.
     */
    int maxImageSize;
    /**
     * Last icon scale applied, so updateImageMatrixScale keeps a collapsed (0) or full (1) icon at
     * that scale when it refits.
     */
    float imageMatrixScale = 1;

    /**
     * Scratch objects reused across calls to avoid allocating each time; anything written into
     * them is overwritten by the next call.
     */
    private final Rect tmpRect = new Rect();
    private final RectF tmpRectF1 = new RectF();
    private final RectF tmpRectF2 = new RectF();
    private final Matrix tmpMatrix = new Matrix();

    public FabImpl(VisibilityAwareImageButton view,
                   ShadowViewDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;

        // Entries are added from the most specific state set down to the empty set, and each gets
        // its own 100 ms animator from createStateAnimator.
        stateListAnimator = new StateListAnimator2();

        stateListAnimator.addState(PRESSED_ENABLED_STATE_SET,
                createStateAnimator(new TotalExtentCalculator(this)));
        stateListAnimator.addState(HOVERED_FOCUSED_ENABLED_STATE_SET,
                createStateAnimator(new RangeValueProvider(this)));
        stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET,
                createStateAnimator(new RangeValueProvider(this)));
        stateListAnimator.addState(HOVERED_ENABLED_STATE_SET,
                createStateAnimator(new RangeValueProvider(this)));
        stateListAnimator.addState(ENABLED_STATE_SET,
                createStateAnimator(new ScaledOwnerView(this)));
        stateListAnimator.addState(EMPTY_STATE_SET,
                createStateAnimator(new NoOffsetHelper(this)));

        // Seeds the stored rotation so that the first onPreDraw reacts only to a real change.
        rotation = this.view.getRotation();
    }

    /**
     * Must run before elevation or padding changes take effect, because it creates
     * shadowDrawableWrapper, which getPadding reads without a null check.
     */
    public void updateBackground(ColorStateList backgroundTint,
                                 PorterDuff.Mode backgroundTintMode, ColorStateList rippleColor, int borderWidth) {
        // Each call builds fresh drawables, so tints set earlier on the old ones are replaced by
        // the arguments given here.
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(shapeDrawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        }

        // The ripple layer is a separate white oval tinted with the color that RippleColorUtils
        // derives from rippleColor.
        rippleDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(rippleDrawable, RippleColorUtils.toRippleColor(rippleColor));

        final Drawable[] layers;
        // A border is the bottom layer, drawn beneath the shape and the ripple; a width of 0 or
        // less drops it and clears borderDrawable so later tint and rotation calls skip it.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, backgroundTint);
            layers = new Drawable[]{borderDrawable, shapeDrawable, rippleDrawable};
        } else {
            borderDrawable = null;
            layers = new Drawable[]{shapeDrawable, rippleDrawable};
        }

        contentBackground = new LayerDrawable(layers);

        // Shadow sizes start at elevation and elevation plus pressedTranslationZ; for example, 6
        // and 6 give 6 and 12.
        shadowDrawableWrapper = new ShadowDrawableWrapper(view.getContext(),
                contentBackground, shadowViewDelegate.getRadius(),
                elevation, elevation + pressedTranslationZ);
        shadowDrawableWrapper.setAddPaddingForCorners(false);
        shadowViewDelegate.setBackgroundDrawable(shadowDrawableWrapper);
    }

    /**
     * The tint goes to both the shape and the border, so the border keeps matching the background.
     */
    public void setBackgroundTintList(ColorStateList tint) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintList(shapeDrawable, tint);
        }
        if (borderDrawable != null) {
            borderDrawable.setBorderTint(tint);
        }
    }

    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintMode(shapeDrawable, tintMode);
        }
    }

    public void setRippleColor(ColorStateList rippleColor) {
        if (rippleDrawable != null) {
            DrawableCompat.setTintList(rippleDrawable, RippleColorUtils.toRippleColor(rippleColor));
        }
    }

    /**
     * Equal values return early, so repeated calls do not recompute the shadow size or the
     * padding.
     */
    public final void setElevation(float elevation) {
        if (this.elevation != elevation) {
            this.elevation = elevation;
            onElevationsChanged(this.elevation, this.hoveredFocusedTranslationZ, this.pressedTranslationZ);
        }
    }

    public float getElevation() {
        return elevation;
    }

    public float getHoveredFocusedTranslationZ() {
        return hoveredFocusedTranslationZ;
    }

    public float getPressedTranslationZ() {
        return pressedTranslationZ;
    }

    public final void setHoveredFocusedTranslationZ(float translationZ) {
        if (hoveredFocusedTranslationZ != translationZ) {
            hoveredFocusedTranslationZ = translationZ;
            onElevationsChanged(this.elevation, this.hoveredFocusedTranslationZ, this.pressedTranslationZ);
        }
    }

    public final void setPressedTranslationZ(float translationZ) {
        if (pressedTranslationZ != translationZ) {
            pressedTranslationZ = translationZ;
            onElevationsChanged(this.elevation, this.hoveredFocusedTranslationZ, this.pressedTranslationZ);
        }
    }

    public final void setMaxImageSize(int maxImageSize) {
        if (this.maxImageSize != maxImageSize) {
            this.maxImageSize = maxImageSize;
            updateImageMatrixScale();
        }
    }

    /**
     * Reapplies the stored scale using the current drawable and maxImageSize, for example after
     * the icon drawable changes.
     */
    public final void updateImageMatrixScale() {
        applyImageMatrixScale(imageMatrixScale);
    }

    /*package*/ final void applyImageMatrixScale(float scale) {
        imageMatrixScale = scale;

        final Matrix matrix = tmpMatrix;
        calculateImageMatrix(scale, matrix);
        view.setImageMatrix(matrix);
    }

    /**
     * Fits the drawable's intrinsic size, centered, into a maxImageSize square and then scales
     * about the square's center. For a 48x24 drawable and maxImageSize 24, CENTER scales by
     * min(24/48, 24/24) = 0.5 to 24x12 and shifts it down by 6; a scale of 0 then collapses it to
     * the point (12, 12). With no drawable or a maxImageSize of 0, the matrix stays identity.
     */
    private void calculateImageMatrix(float scale, Matrix matrix) {
        matrix.reset();

        final Drawable d = view.getDrawable();
        if (d != null && maxImageSize != 0) {
            final RectF drawableBounds = tmpRectF1;
            final RectF imageBounds = tmpRectF2;
            drawableBounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageBounds.set(0, 0, maxImageSize, maxImageSize);
            matrix.setRectToRect(drawableBounds, imageBounds, Matrix.ScaleToFit.CENTER);
            matrix.postScale(scale, scale, maxImageSize / 2f, maxImageSize / 2f);
        }
    }

    /**
     * Returns the {@link MotionSpec} representing the show animation.
     */
    public final MotionSpec getShowMotionSpec() {
        return showMotionSpec;
    }

    /**
     * Sets the {@link MotionSpec} representing the show animation.
     */
    public final void setShowMotionSpec(MotionSpec spec) {
        showMotionSpec = spec;
    }

    /**
     * Returns the {@link MotionSpec} representing the hide animation.
     */
    public final MotionSpec getHideMotionSpec() {
        return hideMotionSpec;
    }

    /**
     * Sets the {@link MotionSpec} representing the hide animation.
     */
    public final void setHideMotionSpec(MotionSpec spec) {
        hideMotionSpec = spec;
    }

    /**
     * Does nothing until updateBackground has created the shadow wrapper; after that it resizes
     * the shadow and recomputes padding.
     */
    void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ,
                             float pressedTranslationZ) {
        if (shadowDrawableWrapper != null) {
            shadowDrawableWrapper.setShadowSize(elevation, elevation + this.pressedTranslationZ);
            updatePadding();
        }
    }

    public void setState(final int[] state) {
        stateListAnimator.setState(state);
    }

    public void jumpDrawableToCurrentState() {
        stateListAnimator.jumpToCurrentState();
    }

    public void addShowListener(Animator.AnimatorListener listener) {
        if (showListeners == null) {
            showListeners = new ArrayList<>();
        }
        showListeners.add(listener);
    }

    public void removeShowListener(Animator.AnimatorListener listener) {
        if (showListeners == null) {
            return;
        }
        showListeners.remove(listener);
    }

    public void addHideListener(Animator.AnimatorListener listener) {
        if (hideListeners == null) {
            hideListeners = new ArrayList<>();
        }
        hideListeners.add(listener);
    }

    public void removeHideListener(Animator.AnimatorListener listener) {
        if (hideListeners == null) {
            return;
        }
        hideListeners.remove(listener);
    }

    /**
     * fromUser chooses the final visibility, GONE when true and INVISIBLE otherwise, and is passed
     * along on every internalSetVisibility call.
     */
    public void hide(final AnimationCallback listener, final boolean fromUser) {
        // If the view is already not shown, or is shown, but in the process of doing that, then
        // ignore this call
        if (isOrWillBeHidden()) {
            return;
        }

        // Cancelling a running show makes its end callback reset animState and currentAnimator
        // before this hide starts.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        if (shouldAnimate()) {
            final MotionSpec spec = hideMotionSpec != null
                    ? hideMotionSpec
                    : loadHideMotionSpec();

            // Targets of 0 for opacity, scale and icon scale make the button fade and shrink to
            // nothing.
            final AnimatorSet set = createAnimator(spec, 0, 0, 0);
            set.addListener(new AnimatorListenerAdapter() {
                // Lets a hide that is cut short by show end without hiding the view or calling
                // onHidden.
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    // The view stays VISIBLE while the hide plays; the final visibility is applied
                    // only when the run ends normally.
                    view.internalSetVisibility(View.VISIBLE, fromUser);
                    animState = ANIM_STATE_HIDING;
                    currentAnimator = animation;
                    cancelled = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animState = ANIM_STATE_NONE;
                    currentAnimator = null;

                    if (!cancelled) {
                        view.internalSetVisibility(fromUser ? View.GONE : View.INVISIBLE, fromUser);
                        if (listener != null) {
                            listener.onHidden();
                        }
                    }
                }
            });

            if (hideListeners != null) {
                for (Animator.AnimatorListener l : hideListeners) {
                    set.addListener(l);
                }
            }
            set.start();
        } else {
            // Without animation (not laid out yet, or in edit mode), the end visibility is set at
            // once and onHidden runs before hide returns.
            view.internalSetVisibility(fromUser ? View.GONE : View.INVISIBLE, fromUser);
            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    public void show(final AnimationCallback listener, final boolean fromUser) {
        // If the view is already shown, or is shown, but in the process of doing that, then
        // ignore this call
        if (isOrWillBeShown()) {
            return;
        }

        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        if (shouldAnimate()) {
            // If the view isn't visible currently, we'll animate it from zero scale
            if (view.getVisibility() != View.VISIBLE) {
                // Alpha and icon scale are zeroed along with the view scale so that all three grow
                // together; an already visible button animates from its current values.
                view.setAlpha(0f);
                view.setScaleY(0f);
                view.setScaleX(0f);
                applyImageMatrixScale(0f);
            }

            final MotionSpec spec = showMotionSpec != null
                    ? showMotionSpec
                    : loadShowMotionSpec();

            // Targets of 1 for opacity, scale and icon scale are the full-size resting state.
            final AnimatorSet set = createAnimator(spec, 1f, 1f, 1f);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.internalSetVisibility(View.VISIBLE, fromUser);
                    animState = ANIM_STATE_SHOWING;
                    currentAnimator = animation;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animState = ANIM_STATE_NONE;
                    currentAnimator = null;
                    if (listener != null) {
                        listener.onShown();
                    }
                }
            });

            if (showListeners != null) {
                for (Animator.AnimatorListener l : showListeners) {
                    set.addListener(l);
                }
            }
            set.start();
        } else {
            // Without animation the end state is written directly, so a later hide animates from
            // full size.
            view.internalSetVisibility(View.VISIBLE, fromUser);
            view.setAlpha(1f);
            view.setScaleY(1f);
            view.setScaleX(1f);
            applyImageMatrixScale(1f);

            if (listener != null) {
                listener.onShown();
            }
        }
    }

    private MotionSpec loadShowMotionSpec() {
        if (defaultShowMotionSpec == null) {
            defaultShowMotionSpec = MotionSpec.createFromResource(view.getContext(),
                    AnimatorResources.design_fab_show_motion_spec);
        }
        return defaultShowMotionSpec;
    }

    private MotionSpec loadHideMotionSpec() {
        if (defaultHideMotionSpec == null) {
            defaultHideMotionSpec = MotionSpec.createFromResource(view.getContext(),
                    AnimatorResources.design_fab_hide_motion_spec);
        }
        return defaultHideMotionSpec;
    }

    /**
     * Builds one set that animates from the current values to the given targets, with timings read
     * from the spec entries named opacity, scale and iconScale.
     */
    private AnimatorSet createAnimator(MotionSpec spec,
                                       float opacity, float scale, float iconScale) {
        final List<Animator> animators = new ArrayList<>();

        Animator animator;

        // Opacity
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, opacity);
        spec.getTiming("opacity").apply(animator);
        animators.add(animator);

        // Scale
        animator = ObjectAnimator.ofFloat(view, View.SCALE_X, scale);
        spec.getTiming("scale").apply(animator);
        animators.add(animator);
        animator = ObjectAnimator.ofFloat(view, View.SCALE_Y, scale);
        spec.getTiming("scale").apply(animator);
        animators.add(animator);

        // Icon Scale
        calculateImageMatrix(iconScale, tmpMatrix);
        // The end matrix is computed into the shared tmpMatrix and then copied, because later
        // calls reuse tmpMatrix.
        animator = ObjectAnimator.ofObject(view, new ImageMatrixProperty(),
                new MatrixEvaluator(), new Matrix(tmpMatrix));
        spec.getTiming("iconScale").apply(animator);
        animators.add(animator);

        final AnimatorSet set = new AnimatorSet();
        AnimatorUtils.playTogether(set, animators);

        return set;
    }


    public final Drawable getContentBackground() {
        return contentBackground;
    }

    /**
     * Padding flows from the shadow wrapper, through the onPaddingChanged hook, to the delegate as
     * shadow padding.
     */
    public final void updatePadding() {
        Rect rect = tmpRect;
        getPadding(rect);
        onPaddingChanged(rect);
        shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    /*package*/ void getPadding(Rect rect) {
        shadowDrawableWrapper.getPadding(rect);
    }

    public void onCompatShadowChanged() {
    }

    /**
     * An existing listener is reused; requiresPreDrawListener returns true in this class, so the
     * listener is added on every attach here.
     */
    public void onAttachedToWindow() {
        if (requiresPreDrawListener()) {
            createPreDrawListener();
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Clearing the field lets the next attach create and add a fresh listener.
     */
    public void onDetachedFromWindow() {
        if (preDrawListener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
    }

    /*package*/ void onPaddingChanged(Rect padding) {}

    /*package*/ boolean requiresPreDrawListener() {
        return true;
    }

    /**
     * The four gradient colors come from color resources, and the border tint follows the
     * background tint, as setBackgroundTintList keeps it.
     */
    BorderDrawable createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
        final Context context = view.getContext();
        final BorderDrawable borderDrawable = newBorderDrawable();
        borderDrawable.setGradientColors(
                ContextCompat.getColor(context, ColorResources.design_fab_stroke_top_outer_color),
                ContextCompat.getColor(context, ColorResources.design_fab_stroke_top_inner_color),
                ContextCompat.getColor(context, ColorResources.design_fab_stroke_end_inner_color),
                ContextCompat.getColor(context, ColorResources.design_fab_stroke_end_outer_color));
        borderDrawable.setBorderWidth(borderWidth);
        borderDrawable.setBorderTint(backgroundTint);
        return borderDrawable;
    }

    /**
     * Package-visible, non-final factory methods, so subclasses can supply their own drawable
     * instances.
     */
    BorderDrawable newBorderDrawable() {
        return new BorderDrawable();
    }

    GradientDrawable newGradientDrawable() {
        return new GradientDrawable();
    }

    /**
     * Runs before each frame while attached, and only a changed rotation leads to
     * updateFromViewRotation.
     */
    void onPreDraw() {
        final float rot = view.getRotation();
        if (rotation != rot) {
            rotation = rot;
            updateFromViewRotation();
        }
    }

    private void createPreDrawListener() {
        if (preDrawListener == null) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    FabImpl.this.onPreDraw();
                    // Returning true lets the current draw pass go ahead.
                    return true;
                }
            };
        }
    }

    /**
     * A white fill lets the tint list alone decide the visible color.
     */
    GradientDrawable createShapeDrawable() {
        final GradientDrawable d = newGradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(Color.WHITE);
        return d;
    }

    /**
     * A visible button counts as shown unless it is hiding; a hidden one counts only while a show
     * animation runs.
     */
    public boolean isOrWillBeShown() {
        if (view.getVisibility() != View.VISIBLE) {
            // If we not currently visible, return true if we're animating to be shown
            return animState == ANIM_STATE_SHOWING;
        } else {
            // Otherwise if we're visible, return true if we're not animating to be hidden
            return animState != ANIM_STATE_HIDING;
        }
    }

    /**
     * The mirror of isOrWillBeShown: a visible button counts only while hiding, and a hidden one
     * counts unless it is showing.
     */
    boolean isOrWillBeHidden() {
        if (view.getVisibility() == View.VISIBLE) {
            // If we currently visible, return true if we're animating to be hidden
            return animState == ANIM_STATE_HIDING;
        } else {
            // Otherwise if we're not visible, return true if we're not animating to be shown
            return animState != ANIM_STATE_SHOWING;
        }
    }

    /**
     * Each animator runs from 0 to 1 over 100 ms, and the listener receives both start/end events
     * and per-frame updates.
     */
    private ValueAnimator createStateAnimator(FloatAnimationListener listener) {
        final ValueAnimator animator = new ValueAnimator();
        animator.setInterpolator(INTERPOLATOR);
        animator.setDuration(100);
        animator.addListener(listener);
        animator.addUpdateListener(listener);
        animator.setFloatValues(0, 1);
        return animator;
    }

    /**
     * When this is false, show and hide skip animation and apply end states immediately.
     */
    private boolean shouldAnimate() {
        return ViewCompat.isLaidOut(view) && !view.isInEditMode();
    }

    /**
     * For example, 45 degrees on KitKat selects a software layer and 180 selects none; the shadow
     * and border receive the negated angle so they turn against the view's rotation.
     */
    private void updateFromViewRotation() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // On KitKat the layer type depends on whether the rotation is diagonal
            if (rotation % 90 != 0) {
                // Diagonal rotations use a software layer
                if (view.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } else {
                // Otherwise no layer is used
                if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        }

        // If we have a ShadowDrawable, rotate it
        if (shadowDrawableWrapper != null) {
            shadowDrawableWrapper.setRotation(-rotation);
        }

        // If we have a BorderDrawable, rotate it
        if (borderDrawable != null) {
            borderDrawable.setRotation(-rotation);
        }
    }
}
