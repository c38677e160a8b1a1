/*
 * Cleans up local data after a review is deleted. On a background thread it removes the recipe's
 * group and the user's review relation through the recipe DAO, then after 300 ms calls the
 * activity's onBackPressed, which closes the screen and reports the deletion.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.AsyncTask;
import android.os.Handler;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import app.dao.RecipeDao;

import app.model.Review;

class ResetReviewTask extends AsyncTask<Void, Void, Void> {

    final RecipeReviewsActivity activity;
    final Review review;

    ResetReviewTask(RecipeReviewsActivity activity, Review review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            RecipeDao dao = GlobalApplication.getRecipeDao();
            dao.removeGroup(review.getRecipeId());
            dao.deleteReviewRelation(review.getUserId(), review.getRecipeId());

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        new Handler().postDelayed(this::finishWithResult, 300);

    }

    private void finishWithResult() {
        activity.onBackPressed();
    }

}
