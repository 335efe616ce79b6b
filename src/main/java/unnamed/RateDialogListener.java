package unnamed;

/**
 * How the user left the rate prompt.
 */
public interface RateDialogListener {
    /** The user chose to send feedback instead of rating. */
    void onFeedback();

    /** The user rated or declined. */
    void onClose();

    /** The prompt was cancelled (back or outside touch). */
    void onCancel();
}
