package app.base;

import app.listener.ApiKeyListener;

/**
 * Signs out once the open recipe's view has been taken off its count, whatever the result.
 */
class RecipeCountCallback implements ApiKeyListener {
    final CentralizedActivity activity;

    RecipeCountCallback(CentralizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.signOut();
    }

    @Override
    public void onFailure(Exception e) {
        activity.signOut();
    }
}
