package app.recipe.ui;

import android.content.Intent;

import cc.seltavik.com.chefchili.activity.CourseListActivity;

import callback.ClickCallback;

/**
 * Runs after the tag icon's shrink animation. When it ends it passes a course-list intent to the
 * adapter's listener with code 202. The tag key is sent as tableName and the card's displayed
 * title as title. Its start does nothing.
 */
class CourseOpenCallback implements ClickCallback {
    final String tableName;
    final TagsAdapter.TagViewHolder holder;
    final TagsAdapter adapter;

    CourseOpenCallback(TagsAdapter adapter, String tableName, TagsAdapter.TagViewHolder holder) {
        this.adapter = adapter;
        this.tableName = tableName;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {
        Intent intent = new Intent(adapter.context, CourseListActivity.class);
        intent.putExtra("bundle_key_disable_recipelist_callers", true);
        intent.putExtra("tableName", tableName);
        intent.putExtra("title", holder.titleText.getText().toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (adapter.listener != null) {
            adapter.listener.onResult(202, intent);
        }
    }
}
