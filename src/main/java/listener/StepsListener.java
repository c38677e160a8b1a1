package listener;

/**
 * Asked for the next preparation step in hands-free mode.
 */
public interface StepsListener {
    void onStepRequested();
}
