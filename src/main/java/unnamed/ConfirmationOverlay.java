/*
 * Shows a full-screen overlay with an icon and an optional message on top of an activity's
 * content, then fades it out after a fixed delay. The setters are chained before show. show
 * inflates the view once, configures it, adds it to the activity window and posts a delayed hide
 * on a main-thread handler. hide plays a fade-out and, when it ends, detaches the view, clears the
 * showing flag and notifies the listener. While shown, the view swallows all touches.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Helper class for creating an Overlay animation with an icon and optional message.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ConfirmationOverlay implements View.OnTouchListener {

  /**
   * Bound to the main looper, so the delayed hide runs on the UI thread whichever thread called
   * show.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      hide();
    }
  };

  /**
   * Called once the fade-out has finished and the view has been removed, not when hiding starts.
   */
  ConfirmationListener listener;

  /**
   * Inflated on the first show and reused by later shows; message and type are applied again at
   * each show.
   */
  View overlayView;
  private String message;
  private Drawable animationDrawable;
  private int type = 0;
  /**
   * Delay in milliseconds between show and the start of the fade-out; no setter here changes it.
   */
  private int displayDuration = 1000;
  /**
   * Set by show and cleared only at the end of the fade-out, so a show call during the display or
   * the fade does nothing.
   */
  boolean showing = false;

  /**
   * Sets the message to be shown to the user below the icon.
   *
   * @param message The message to show.
   * @return This.
   */
  public ConfirmationOverlay setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * Sets the type of animation to show.
   *
   * @param type 0 for a success animation, 1 for a failure icon or 2 for an open on phone
   * animation.
   * @return This.
   */
  public ConfirmationOverlay setType(int type) {
    this.type = type;
    return this;
  }

  /**
   * Sets the listener.
   *
   * @param listener Listener to be called upon dismissal.
   * @return This.
   */
  public ConfirmationOverlay setListener(ConfirmationListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Shows this overlay from an activity.
   *
   * @param activity The activity this should show on top of.
   */
  public void show(Activity activity) {
    if (showing) {
      return;
    }
    showing = true;
    // The view must be built first, because addContentView reads the layout params that createView
    // sets on it.
    createView(activity);
    activity.getWindow().addContentView(overlayView, overlayView.getLayoutParams());
    startTimer();
  }

  private void startTimer() {
    // A drawable that is not Animatable is simply displayed as it is.
    if (animationDrawable instanceof Animatable) {
      ((Animatable) animationDrawable).start();
    }

    handler.postDelayed(hideRunnable, displayDuration);
  }

  /**
   * Hides the overlay with a fade-out animation.
   */
  public void hide() {
    // Needs overlayView to exist, so a show must have run before hide is called.
    Animation fadeOutAnimation = AnimationUtils.loadAnimation(overlayView.getContext(),
        android.R.anim.fade_out);

    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

      // Removes the view from the parent addContentView gave it; showing is cleared only here,
      // which lets the next show begin.
      @Override
      public void onAnimationEnd(Animation animation) {
        ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        showing = false;
        if (listener != null) {
          listener.onDismissed();
        }
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    overlayView.startAnimation(fadeOutAnimation);
  }

  private void createView(Context context) {
    // Inflated with no parent, so the layout params are set explicitly below to fill the window.
    if (overlayView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      overlayView = inflater.inflate(R.layout.overlay_confirmation, null);
    }
    overlayView.setOnTouchListener(this);
    overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // setupImage throws IllegalStateException for any type other than 0, 1 or 2.
    setupImage(context, overlayView);
    setupMessage(context, overlayView);
  }

  private void setupMessage(Context context, View overlayView) {
    TextView confirmationMessageView = (TextView) overlayView.findViewById(
        R.id.wearable_support_confirmation_overlay_message);

    if (message != null) {
      // Margins are looked up per screen shape, so different screen shapes can use different
      // dimension values.
      int screenShape = ResourcesUtil.getScreenShape(context);
      int marginTopDimen = ResourcesUtil.getDimensionPixelSize(context, screenShape,
          R.dimen.confirmation_overlay_margin_above_text);
      int marginSidesPx = ResourcesUtil.getDimensionPixelSize(context, screenShape,
          R.dimen.confirmation_overlay_margin_side);
      // The cast relies on the message view's parent giving it margin layout params.
      ViewGroup.MarginLayoutParams textViewLayoutParams =
          (ViewGroup.MarginLayoutParams) confirmationMessageView.getLayoutParams();
      textViewLayoutParams.topMargin = marginTopDimen;
      textViewLayoutParams.leftMargin = marginSidesPx;
      textViewLayoutParams.rightMargin = marginSidesPx;
      confirmationMessageView.setLayoutParams(textViewLayoutParams);

      confirmationMessageView.setText(message);
      confirmationMessageView.setVisibility(View.VISIBLE);
    } else {
      // A null message removes the text view from the layout, leaving the icon on its own.
      confirmationMessageView.setVisibility(View.GONE);
    }
  }

  private void setupImage(Context context, View overlayView) {
    // The chosen drawable is kept in a field so startTimer can start its animation. Locale.US
    // fixes the digit format in the error, for example "Invalid ConfirmationOverlay type [5]".
    switch (type) {
      case 0:
        animationDrawable = DrawableResources.getDrawable(context,
            R.drawable.generic_confirmation_animation);
        break;

      case 1:
        animationDrawable = DrawableResources.getDrawable(context,
            R.drawable.ic_full_sad);
        break;

      case 2:
        animationDrawable = DrawableResources.getDrawable(context,
            R.drawable.open_on_phone_animation);
        break;

      default:
        String errorMessage = String.format(Locale.US,
            "Invalid ConfirmationOverlay type [%d]", type);
        throw new IllegalStateException(errorMessage);
    }
    ImageView confirmationImage = (ImageView) overlayView.findViewById(
        R.id.wearable_support_confirmation_overlay_image);
    confirmationImage.setImageDrawable(animationDrawable);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouch(View v, MotionEvent event) {
    // Returning true consumes every touch, so content under the overlay receives no input while it
    // is shown.
    return true;
  }
}
