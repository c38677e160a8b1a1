package v1;

/**
 * Told when the user earned the reward of a rewarded ad.
 */
public interface RewardListener {
    void onReward();
}
