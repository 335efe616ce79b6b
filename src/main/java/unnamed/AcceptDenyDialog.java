/*
 * A dialog that inflates a fixed layout with a title, message, icon and two image buttons, and
 * sends button taps to separately registered accept and deny listeners. The constructor looks up
 * every view once and wires both buttons to one shared click handler; the setters then fill in
 * text and change visibility. Each time a listener changes, setButtonListener recomputes the
 * visibility of both buttons, the spacer between them and the whole button panel, so a button
 * shows only while it has a listener. A tap on either button always dismisses the dialog.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Helper class for creating AcceptDenyDialogs.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AcceptDenyDialog extends Dialog {

  /**
   * One handler serves both buttons and tells them apart by identity against the stored button
   * views.
   */
  private final View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      if (v == acceptButton && positiveListener != null) {
        positiveListener.onClick(AcceptDenyDialog.this, DialogInterface.BUTTON_POSITIVE);
      } else if (v == denyButton && negativeListener != null) {
        negativeListener.onClick(AcceptDenyDialog.this, DialogInterface.BUTTON_NEGATIVE);
      }
      // Dismissal comes after the listener callback and runs even when the tapped button has no
      // listener.
      AcceptDenyDialog.this.dismiss();
    }
  };

  protected TextView titleView;
  protected TextView messageView;
  protected ImageView iconView;
  protected ImageButton denyButton;
  protected ImageButton acceptButton;
  protected View spacer;
  protected View buttonPanel;

  protected DialogInterface.OnClickListener positiveListener;
  protected DialogInterface.OnClickListener negativeListener;

  public AcceptDenyDialog(Context context) {
    // Theme 0 is passed to Dialog, which then uses the context's default dialog theme.
    this(context, 0);
  }

  public AcceptDenyDialog(Context context, int theme) {
    super(context, theme);

    // The layout must be set before the findViewById lookups below, because they search this
    // content view.
    setContentView(R.layout.accept_deny_dialog);
    titleView = ((TextView) findViewById(android.R.id.title));
    messageView = (TextView) findViewById(android.R.id.message);
    iconView = (ImageView) findViewById(android.R.id.icon);
    acceptButton = (ImageButton) findViewById(android.R.id.button1);
    acceptButton.setOnClickListener(clickListener);
    denyButton = (ImageButton) findViewById(android.R.id.button2);
    denyButton.setOnClickListener(clickListener);
    spacer = findViewById(R.id.spacer);
    buttonPanel = findViewById(R.id.buttonPanel);
  }

  /**
   * Sets the Icon, if used. If null, the icon is hidden, else it is shown.
   */
  public void setIcon(Drawable icon) {
    this.iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    iconView.setImageDrawable(icon);
  }

  public void setMessage(CharSequence message) {
    messageView.setText(message);
    // A null message collapses the view so it takes no space, but an empty string still leaves it
    // visible.
    messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
  }

  @Override
  public void setTitle(CharSequence title) {
    // Unlike the message, the title view keeps its visibility whatever text it gets.
    titleView.setText(title);
  }

  /**
   * Sets the specified listener as the listener for the ImageButton specified
   * in {@code whichButton}.
   *
   * @param whichButton one of {@link DialogInterface#BUTTON_POSITIVE}
   *                    or {@link DialogInterface#BUTTON_NEGATIVE}.
   * @param listener    A click listener to assign to the button.
   */
  public void setButtonListener(int whichButton, DialogInterface.OnClickListener listener) {
    switch (whichButton) {
      case DialogInterface.BUTTON_NEGATIVE:
        negativeListener = listener;
        break;
      case DialogInterface.BUTTON_POSITIVE:
        positiveListener = listener;
        break;
      // Any other button constant is ignored, and the visibility below is not recomputed.
      default:
        return;
    }

    // The spacer keeps its space only when both buttons show; passing null hides that button
    // again. Example: accept set and deny null gives spacer GONE, accept VISIBLE, deny GONE and
    // panel VISIBLE.
    spacer.setVisibility(positiveListener != null && negativeListener != null ?
        View.INVISIBLE : View.GONE);
    acceptButton.setVisibility(positiveListener != null ? View.VISIBLE : View.GONE);
    denyButton.setVisibility(negativeListener != null ? View.VISIBLE : View.GONE);
    buttonPanel.setVisibility(positiveListener != null || negativeListener != null ?
        View.VISIBLE : View.GONE);
  }

  public void setAcceptListener(DialogInterface.OnClickListener listener) {
    setButtonListener(DialogInterface.BUTTON_POSITIVE, listener);
  }

  public void setDenyListener(DialogInterface.OnClickListener listener) {
    setButtonListener(DialogInterface.BUTTON_NEGATIVE, listener);
  }
}
