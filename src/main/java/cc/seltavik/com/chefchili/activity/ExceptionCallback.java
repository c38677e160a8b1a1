package cc.seltavik.com.chefchili.activity;

import v1.ApiKeyListener;

/**
 * Both callback bodies are empty, so neither outcome changes any state.
 */
class ExceptionCallback implements ApiKeyListener {
    ExceptionCallback(RecipeDetailActivity activity) {
    }

    @Override
    public void onError(Exception exc) {
    }

    @Override
    public void onSuccess() {
    }
}
