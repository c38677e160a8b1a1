package app.listeners;

/**
 * Told of the keto phase picked in the phase dialog, or -1 when it closed without a pick.
 */
public interface PhaseSelectionListener {
    void onPhaseSelected(int phase);
}
