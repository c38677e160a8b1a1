/*
 * Implements the API key listener with empty success and failure handlers, so neither outcome
 * triggers any action.
 */
package cc.seltavik.com.chefchili.activity;

import app.listener.ApiKeyListener;

class ExceptionCallback implements ApiKeyListener {
    ExceptionCallback(RecipeDetailActivity activity) {
    }

    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public void onSuccess() {
    }
}
