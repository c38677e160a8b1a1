/*
 * Shows recipe tag groups as cards, one per TagsKeyVal. Each card has a title, a category icon
 * chosen by the group's key, and the group's values joined with commas, where each value is a
 * clickable span. Tapping a value builds a RecipeListActivity intent that filters by that key and
 * value, and hands it to the ResultCallback with code 201. Tapping the icon plays a shrink
 * animation with a CourseOpenCallback, which reads listener, context and the holder's titleText
 * directly and hands over a course-list intent with code 202 when the animation ends. A group with
 * no values collapses its card to 0 by 0, and the next bind with values restores the size captured
 * when the holder was made.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import callback.ClickCallback;
import app.callback.ResultCallback;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagViewHolder> {
    /**
     * May be null. Both the span path and the icon path check it before calling.
     */
    final ResultCallback listener;
    private final ArrayList<TagsKeyVal> tags;
    final Context context;

    public TagsAdapter(ArrayList<TagsKeyVal> tags, Context context, ResultCallback listener) {
        this.tags = tags;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new TagViewHolder(inflater.inflate(R.layout.one_item_recipe_details_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        ArrayList<String> tagValues;
        // With a null or empty tags list, the bind leaves the holder untouched.
        if (tags != null && tags.size() > 0) {
            final String key = tags.get(position).getKey();
            final String title = tags.get(position).getTitle();
            // getValues must return an ArrayList; any other List type makes this cast throw.
            tagValues = (ArrayList<String>) tags.get(position).getValues();
            if (tagValues != null && tagValues.size() > 0) {
                final SpannableString tagText;
                ViewGroup.LayoutParams cardParams = holder.cardView.getLayoutParams();
                // A reused holder may have been collapsed by a group with no values, so the
                // original size is put back here.
                if (cardParams.width != holder.cardWidth || cardParams.height != holder.cardHeight) {
                    cardParams.width = holder.cardWidth;
                    cardParams.height = holder.cardHeight;
                    holder.cardView.setLayoutParams(cardParams);
                }
                // The data title is set first, and the action and also_known_as keys replace it
                // with fixed strings below.
                holder.titleText.setText(title);

                // Without this movement method, taps on the ClickableSpans would not reach their
                // onClick.
                holder.tagText.setMovementMethod(LinkMovementMethod.getInstance());
                tagText = buildTagText(tagValues, key, title);

                // buildTagText returns null only for empty values, which this branch has already
                // ruled out.
                if (tagText != null)
                    holder.tagText.setText(tagText, TextView.BufferType.SPANNABLE);

                holder.tagText.setAllCaps(false);
                // Keys are trimmed and lowercased before matching, so " Action " takes the same
                // branch as "action". For any other key the title from the data stays and the icon
                // image is cleared.
                holder.categoryIcon.setEnabled(true);
                switch (key.trim().toLowerCase()) {
                    case "action":
                        holder.titleText.setText(context.getString(R.string.cooking_type_title));
                        holder.categoryIcon.setImageResource(R.drawable.action_tags);
                        holder.categoryIcon.setVisibility(View.VISIBLE);
                        break;
                    case "type_of_diet":
                        holder.categoryIcon.setImageResource(R.drawable.type_of_diet_tags);
                        holder.categoryIcon.setVisibility(View.VISIBLE);
                        break;
                    case "also_known_as":
                        holder.titleText.setText(context.getString(R.string.also_known_as_tab_text));
                        holder.categoryIcon.setImageResource(R.drawable.also_know_as);
                        holder.categoryIcon.setVisibility(View.VISIBLE);
                        // The icon is disabled for also_known_as and eating_time, so its click
                        // listener does not run for them. buildTagText also sets no spans for
                        // these two keys.
                        holder.categoryIcon.setEnabled(false);
                        break;
                    case "taste_bud":
                        holder.categoryIcon.setImageResource(R.drawable.taste_bud_tags);
                        holder.categoryIcon.setVisibility(View.VISIBLE);
                        break;
                    case "course":
                        holder.categoryIcon.setImageResource(R.drawable.course_tags);
                        holder.categoryIcon.setVisibility(View.VISIBLE);
                        break;
                    case "eating_time":
                        holder.categoryIcon.setImageResource(R.drawable.eating_time_tags);
                        holder.categoryIcon.setVisibility(View.VISIBLE);
                        holder.categoryIcon.setEnabled(false);
                        break;
                    case "food_type":
                        holder.categoryIcon.setImageResource(R.drawable.food_type_tags);
                        holder.categoryIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.categoryIcon.setImageDrawable(null);
                        break;
                }

                // Passes the key as stored in the data, not trimmed or lowercased as in the
                // switch.
                holder.categoryIcon.setOnClickListener(view -> onTagIconClick(key, holder, view));
            } else {
                // A group with no values takes no space. The title, icon and text keep whatever
                // the holder showed before.
                ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
                params.height = 0;
                params.width = 0;
                holder.cardView.setLayoutParams(params);
            }
        }
    }

    /**
     * Joins the values into one string and adds a ClickableSpan over each non-null value. Returns
     * null for a null or empty list.
     */
    private SpannableString buildTagText(ArrayList<String> tagValues, final String key, final String title) {
        ClickableSpan clickableSpan;
        final SpannableString tagText;
        StringBuilder stringBuilder = new StringBuilder();
        if (tagValues != null && tagValues.size() > 0) {

            ListIterator<String> iterator = tagValues.listIterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                // A null value passes through and is appended as "null".
                stringBuilder.append(value != null ? value.trim() : value);
                if (iterator.hasNext()) {
                    stringBuilder.append(", ");
                }
            }

            String tagName = stringBuilder.toString().trim();
            // The span offsets below come from the raw values, so they match this text only while
            // toTitleCaseWords keeps the string's length.
            tagName = AppUtils.toTitleCaseWords(tagName, " ");
            tagText = new SpannableString(tagName);
            // Span offsets come from the trimmed value lengths plus 2 for each separator: ["Soup",
            // "Salad"] joins to "Soup, Salad" with spans 0–4 and 6–11.
            int startIndex = 0;
            int endIndex;

            for (int i = 0; i < tagValues.size(); i++) {
                try {
                    if (tagValues.get(i) != null) {
                        endIndex = startIndex + tagValues.get(i).trim().length();
                        // These two keys get no spans. startIndex is not advanced for them, which
                        // has no effect since no span is set.
                        if (!key.equalsIgnoreCase("also_known_as") && !key.equalsIgnoreCase("eating_time")) {
                            final int position = i;
                            clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, RecipeListActivity.class);
                                    Bundle bundle = new Bundle();
                                    HashMap<String, String> map = new HashMap<>();
                                    // The filter value is the raw, untrimmed one from the list,
                                    // while the shown text is trimmed.
                                    map.put(key, tagValues.get(position));
                                    bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromCourseList").setFilters(map).build());
                                    // Uses the group title from the data, not the fixed title
                                    // shown for action.
                                    bundle.putString("title", title + " - " + AppUtils.toTitleCaseWords(tagValues.get(position), " "));
                                    intent.putExtras(bundle);
                                    if (listener != null) {
                                        // 201 marks a value tap, while the icon path sends 202.
                                        listener.onResult(201, intent);
                                    }
                                }
                            };
                            // If an offset lies past the end of the text, setSpan throws and the
                            // catch below skips this value.
                            tagText.setSpan(clickableSpan, startIndex, endIndex, 0);
                            // skip the ", " separator
                            startIndex = endIndex + 2;
                        }
                    } else {
                        // a null value is joined as "null"; step over it and its separator
                        startIndex += "null".length() + 2;
                    }
                } catch (Exception e) {
                    // A failure skips only this value's span, and the loop continues with the next
                    // value.
                    e.printStackTrace();
                }
            }
            return tagText;
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    private void onTagIconClick(String key, TagViewHolder holder, View view) {
        ClickCallback callback = new CourseOpenCallback(this, key, holder);
        // The course list opens only after the shrink animation ends, from CourseOpenCallback.
        AppUtils.animateShrink(view, callback);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private ImageView categoryIcon;
        private TextView tagText;
        TextView titleText;
        /**
         * Captured from the inflated layout before any bind can collapse the card.
         */
        private final int cardWidth;
        private final int cardHeight;

        public TagViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            categoryIcon = (ImageView) itemView.findViewById(R.id.category_icons);
            tagText = (TextView) itemView.findViewById(R.id.recipe_tag_text);
            titleText = (TextView) itemView.findViewById(R.id.recipe_tag_title);
            ViewGroup.LayoutParams cardParams = cardView.getLayoutParams();
            cardWidth = cardParams.width;
            cardHeight = cardParams.height;
        }

    }
}
