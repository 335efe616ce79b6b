package unnamed;

/**
 * Told when a CustomSpinner's dropdown opens (onFailure) and closes (onSuccess).
 */
public interface ResultCallback4 {
    void onFailure();

    void onSuccess();
}
