package app.recipe.ui;

import callback.ClickCallback;

/**
 * Disables both buttons so a second tap cannot send another delta from the same stale vote.
 * onAnimationEnd enables them again.
 */
class VoteUpCallback implements ClickCallback {
    final int position;
    final MediaListAdapter.MediaViewHolder holder;
    final MediaListAdapter adapter;

    VoteUpCallback(MediaListAdapter adapter, MediaListAdapter.MediaViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        holder.voteDownImage.setEnabled(false);
        holder.voteUpImage.setEnabled(false);
        int currentVote = adapter.mediaItems.get(position).getVote();
        adapter.voteMedia(true, position, holder, currentVote);
    }

    @Override
    public void onAnimationEnd() {
        holder.voteDownImage.setEnabled(true);
        holder.voteUpImage.setEnabled(true);
    }
}
