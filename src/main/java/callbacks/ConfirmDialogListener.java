package callbacks;

/**
 * Receives the choice made in a confirmation dialog: 1 for OK, 2 for cancel.
 */
public interface ConfirmDialogListener {
    void onResult(int result);
}
