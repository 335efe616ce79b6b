/*
 * Gives a floating action button its background and elevation behaviour using platform features
 * from API 21: RippleDrawable, StateListAnimator, and the elevation and translationZ properties.
 * updateBackground builds a tinted shape, optionally layers it over a border, wraps it in a ripple
 * and hands it to the shadow delegate. onElevationsChanged installs a state-driven animator on API
 * 22 and later, while on API 21 setState writes elevation and translationZ directly. When the
 * delegate enables compat padding, getPadding sizes the padding from elevation and
 * onPaddingChanged insets the ripple by that padding.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.design.widget.VisibilityAwareImageButton;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LollipopButtonImpl
extends FabImpl {
    private InsetDrawable insetDrawable;

    public LollipopButtonImpl(VisibilityAwareImageButton button, ShadowViewDelegate delegate) {
        super(button, delegate);
    }

    @Override
    void updateBackground(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, ColorStateList rippleColor, int borderWidth) {
        // The shape is wrapped so the DrawableCompat tint calls apply to it. The tint mode is set
        // only when one is given, so otherwise the default mode stays.
        this.shapeDrawable = DrawableCompat.wrap(this.createShapeDrawable());
        DrawableCompat.setTintList(this.shapeDrawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(this.shapeDrawable, backgroundTintMode);
        }
        Drawable rippleContent = this.shapeDrawable;
        // LayerDrawable draws its first layer first, so the border sits beneath the shape. With
        // borderWidth 0, the ripple holds the bare shape and the border reference is cleared.
        if (borderWidth > 0) {
            this.borderDrawable = this.createBorderDrawable(borderWidth, backgroundTint);
            rippleContent = new LayerDrawable(new Drawable[]{this.borderDrawable, this.shapeDrawable});
        } else {
            this.borderDrawable = null;
        }
        // With a null mask, the ripple is bounded by its content layers.
        this.rippleDrawable = new RippleDrawable(RippleUtils.convertToRippleDrawableColor(rippleColor), rippleContent, null);
        this.contentBackground = this.rippleDrawable;
        this.shadowViewDelegate.setBackgroundDrawable(this.rippleDrawable);
    }

    @Override
    void setRippleColor(ColorStateList rippleColor) {
        // Falls back to the superclass whenever the field is not a RippleDrawable, which includes
        // when it is null.
        if (this.rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable)this.rippleDrawable).setColor(RippleUtils.convertToRippleDrawableColor(rippleColor));
            return;
        }
        super.setRippleColor(rippleColor);
    }

    @Override
    void onElevationsChanged(float newElevation, float hoveredFocusedZ, float pressedZ) {
        // On API 21 no StateListAnimator is installed; refreshing drawable state makes setState
        // apply the values directly.
        if (Build.VERSION.SDK_INT == 21) {
            this.view.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // A StateListAnimator uses the first state set that matches, so pressed is checked
            // before hover and focus, plain enabled comes after them, and the empty set catches
            // disabled.
            stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, this.createElevationAnimator(newElevation, pressedZ));
            stateListAnimator.addState(HOVERED_FOCUSED_ENABLED_STATE_SET, this.createElevationAnimator(newElevation, hoveredFocusedZ));
            stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, this.createElevationAnimator(newElevation, hoveredFocusedZ));
            stateListAnimator.addState(HOVERED_ENABLED_STATE_SET, this.createElevationAnimator(newElevation, hoveredFocusedZ));
            AnimatorSet enabledSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();
            // The enabled sequence sets elevation at once and then animates translationZ to 0 over
            // 100 ms. On API 22 to 24, a 100 ms step to the current translationZ runs first, so
            // the sequence takes 200 ms there instead of 100.
            animators.add(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{newElevation}).setDuration(0));
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                animators.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{this.view.getTranslationZ()}).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            enabledSet.playSequentially((Animator[])animators.toArray(new Animator[0]));
            enabledSet.setInterpolator(INTERPOLATOR);
            stateListAnimator.addState(ENABLED_STATE_SET, enabledSet);
            // A disabled button animates both elevation and translationZ to 0.
            stateListAnimator.addState(EMPTY_STATE_SET, this.createElevationAnimator(0.0f, 0.0f));
            this.view.setStateListAnimator(stateListAnimator);
        }
        // Padding depends on elevation, so it is recomputed after elevations change.
        if (this.shadowViewDelegate.isCompatPaddingEnabled()) {
            this.updatePadding();
        }
    }

    private Animator createElevationAnimator(float elevationValue, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Elevation jumps immediately (0 ms) while translationZ animates over 100 ms at the same
        // time.
        animatorSet.play(ObjectAnimator.ofFloat(this.view, "elevation", new float[]{elevationValue}).setDuration(0)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        animatorSet.setInterpolator(INTERPOLATOR);
        return animatorSet;
    }

    @Override
    public float getElevation() {
        return this.view.getElevation();
    }

    @Override
    void onCompatShadowChanged() {
        this.updatePadding();
    }

    @Override
    void onPaddingChanged(Rect padding) {
        if (this.shadowViewDelegate.isCompatPaddingEnabled()) {
            // The ripple is inset by the padding rect; padding of (4, 6, 4, 6) leaves 4 px on the
            // left and right and 6 px on the top and bottom.
            this.insetDrawable = new InsetDrawable(this.rippleDrawable, padding.left, padding.top, padding.right, padding.bottom);
            this.shadowViewDelegate.setBackgroundDrawable(this.insetDrawable);
        } else {
            this.shadowViewDelegate.setBackgroundDrawable(this.rippleDrawable);
        }
    }

    @Override
    void jumpDrawableToCurrentState() {
    }

    @Override
    boolean requiresPreDrawListener() {
        return false;
    }

    @Override
    void setState(int[] state) {
        // Acts only on API 21; other versions rely on the StateListAnimator. Pressed outranks
        // focused or hovered, and a disabled view gets 0 for both values.
        if (Build.VERSION.SDK_INT == 21) {
            if (this.view.isEnabled()) {
                this.view.setElevation(this.elevation);
                if (this.view.isPressed()) {
                    this.view.setTranslationZ(this.pressedTranslationZ);
                } else if (this.view.isFocused() || this.view.isHovered()) {
                    this.view.setTranslationZ(this.hoveredFocusedTranslationZ);
                } else {
                    this.view.setTranslationZ(0.0f);
                }
            } else {
                this.view.setElevation(0.0f);
                this.view.setTranslationZ(0.0f);
            }
        }
    }

    @Override
    BorderDrawable newBorderDrawable() {
        return new ShadowStrategyImpl();
    }

    @Override
    GradientDrawable newGradientDrawable() {
        return new ShadowDrawable2();
    }

    @Override
    void getPadding(Rect padding) {
        if (this.shadowViewDelegate.isCompatPaddingEnabled()) {
            float radius = this.shadowViewDelegate.getRadius();
            // Padding is sized for the current elevation plus pressedTranslationZ, and Math.ceil
            // rounds up, so 3.2 becomes 4 px. The same value is used on opposite sides.
            float totalElevation = this.getElevation() + this.pressedTranslationZ;
            int horizontalPadding = (int)Math.ceil(ShadowDrawableWrapper.calculateHorizontalPadding(totalElevation, radius, false));
            int verticalPadding = (int)Math.ceil(ShadowDrawableWrapper.calculateVerticalPadding(totalElevation, radius, false));
            padding.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            return;
        }
        padding.set(0, 0, 0, 0);
    }
}
