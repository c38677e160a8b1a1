/*
 * Backs an ExpandableListView of shopping-list entries: each group is a MealPlanEntry key, and its
 * children are the entries stored for that key in childrenByGroup. A child row shows its
 * getMealType text, a quantity formatted from getNotes and getRecipeTitle, and a tick with
 * strike-through when getServings is 1. Tapping a child flips its purchased value in the secondary
 * DAO on a pool thread, then updates the in-memory entry on the main thread. Deleting a child or a
 * whole group needs confirmation in a dialog. The delete goes to the DAO in the background while
 * groups and childrenByGroup are trimmed at once. When no groups remain,
 * ShoppingListActivity.showGroupedList is called with two nulls.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.seltavik.cc.magnesium.R;

import app.res.DrawableUtils;

import app.model.MealPlanEntry;

import java.util.HashMap;
import java.util.List;

public class ShoppingListAdapter2 extends BaseExpandableListAdapter {

    /**
     * Cast to ShoppingListActivity when the last group is removed. Group clearing is offered only
     * when it is one.
     */
    private Context context;
    /**
     * Gives group positions and supplies the keys for childrenByGroup lookups, which use the
     * entries' equals and hashCode.
     */
    private List<MealPlanEntry> groups;
    private boolean mksSystemEnabled;
    private UnitConverter quantityFormatter;
    private HashMap<MealPlanEntry, List<MealPlanEntry>> childrenByGroup;

    public ShoppingListAdapter2(Context context, List<MealPlanEntry> groups, HashMap<MealPlanEntry, List<MealPlanEntry>> children, ExpandableListView exlv) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;
        LayoutInflater.from(context);
        SharedPreferences preferences = GlobalApplication.getPreferences(this.context);
        // Read once, so this adapter does not see later changes to the setting.
        mksSystemEnabled = preferences.getBoolean("mks_system_enabled", false);
        quantityFormatter = new UnitConverter();
    }

    /**
     * This function is responsible for toggling the purchased state of an item.
     */
    private void togglePurchased(int recipeId, int ingredientId) {
        // Runs on a pool thread. A stored value of 1 becomes 0, and any other value becomes 1. The
        // new value is written with setChecked, keyed by the ingredient id alone.
        int currentValue = GlobalApplication.getSecondaryDao().getPurchased(recipeId, ingredientId);    // 1 means purchased, 0 means not purchased
        int newValue = currentValue == 1 ? 0 : 1;
        GlobalApplication.getSecondaryDao().setChecked(ingredientId, newValue);
        // After the database write, the in-memory flag that getChildView reads is set on the main
        // thread, on the entry with these ids, and the list is redrawn.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Scans every group, so each entry with this getSortOrder and getPrepTime pair
            // receives the new value.
            for (List<MealPlanEntry> items : childrenByGroup.values()) {
                for (MealPlanEntry item : items) {
                    if (item.getSortOrder() == recipeId && item.getPrepTime() == ingredientId) item.setServings(newValue);
                }
            }
            notifyDataSetChanged();
        });
    }

    private void onChildClick(int groupPosition, int childPosition, View view) {
        // The ids are read on the main thread at tap time. Only the DAO work goes to the
        // background.
        int recipeId = childrenByGroup.get(groups.get(groupPosition)).get(childPosition).getSortOrder();
        int ingredientId = childrenByGroup.get(groups.get(groupPosition)).get(childPosition).getPrepTime();

        AsyncTask.THREAD_POOL_EXECUTOR.execute(() ->
                togglePurchased(recipeId, ingredientId));
    }

    /**
     * This function is responsible for deleting data from secondary database when ingredient
     * item is deleted
     */
    private static void deleteIngredientFromDb(int ingredientId) {
        GlobalApplication.getSecondaryDao().deleteListItem(ingredientId);            // delete from secondary db
    }

    /**
     * This function is responsible for on delete child
     */
    private void onDeleteChildConfirmed(int groupPosition, int childPosition, DialogInterface dialog, int which) {
        // The id is read before the child is removed from memory. After that, the position no
        // longer points to the same entry.
        int ingredientId = childrenByGroup.get(groups.get(groupPosition)).get(childPosition).getPrepTime();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() ->
                deleteIngredientFromDb(ingredientId));

        // Removes by index. If this empties the group, both the map key and the group entry are
        // dropped. Example: a group holding one child loses both.
        childrenByGroup.get(groups.get(groupPosition)).remove(childPosition);
        if (childrenByGroup.get(groups.get(groupPosition)).size() == 0) {
            childrenByGroup.remove(groups.get(groupPosition));
            // Removes by object, matching the key that was just removed from childrenByGroup.
            groups.remove(groups.get(groupPosition));
        }

        // Runs after the group removal, so deleting the only child of the only group reaches this
        // call.
        if (groups.size() == 0) {
            ((ShoppingListActivity) context).showGroupedList(null, null);
        }

        notifyDataSetChanged();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This function will show alert dialog and check if user deletes the shopping ingredient.
     *
     * @return consume event
     */
    private boolean onChildLongClick(int groupPosition, int childPosition, View view) {
        // initializing alert dialog view
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // setting the message and cancellable property
        dialogBuilder.setMessage(R.string.shopping_remove_from_list_mgs);
        // The user has to pick one of the two buttons to close the dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.shopping_ingredient_delete,
                (dialog, which) -> onDeleteChildConfirmed(groupPosition, childPosition, dialog, which));
        dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
        // The message view is looked up after show(), once the dialog's content exists, so its
        // text can be centred.
        final AlertDialog alert = dialogBuilder.show();
        ((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

        alert.show();

        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }

    /**
     * This function is responsible for clearing shopping list in secondary database.
     */
    private static void clearGroupInDb(String recipeImageUrl) {
        // Deletes every stored row matching the group's getRecipeImageUrl text, which is passed to
        // deleteByIngredientType.
        GlobalApplication.getSecondaryDao().deleteByIngredientType(recipeImageUrl);
    }

    /**
     * This function is responsible for on delete group
     */
    private void onDeleteGroupConfirmed(int groupPosition, DialogInterface dialog, int which) {
        // The group's text is captured before the group is removed from memory. The DAO delete
        // then runs in the background while the in-memory removal happens right away.
        String recipeImageUrl = getGroup(groupPosition).getRecipeImageUrl();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() ->
                clearGroupInDb(recipeImageUrl));

        childrenByGroup.remove(groups.get(groupPosition));
        groups.remove(groups.get(groupPosition));

        if (groups.size() == 0) {
            ((ShoppingListActivity) context).showGroupedList(null, null);
        }

        notifyDataSetChanged();
        dialog.dismiss();
    }

    private static void dismissGroupDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This function is responsible for deleting a particular shopping list on close button click.
     *
     * @param view             holds view
     */
    private void onGroupClearClick(int groupPosition, View view) {
        // In any other context the clear icon does nothing. Unlike the child dialog, this one can
        // be cancelled.
        if (context instanceof ShoppingListActivity) {
            // initializing alert dialog view
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            // setting the message
            dialogBuilder.setMessage(R.string.shopping_remove_from_list_mgs);
            dialogBuilder.setPositiveButton(R.string.shopping_ingredient_delete,
                    (dialog, which) -> onDeleteGroupConfirmed(groupPosition, dialog, which));
            dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dismissGroupDialog(dialog, which));
            final AlertDialog alert = dialogBuilder.show();
            ((TextView) alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

            alert.show();
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given, but looks up the child views again on every call.
        // Listeners are set again each time so that they capture the current positions.
        final String children = getChild(groupPosition, childPosition).getMealType();
        ImageView ivAddRemove;
        TextView quantity, tvChild;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_child_list_recipe, null);
        }

        tvChild = (TextView) convertView.findViewById(R.id.tv_shopping_child);
        ivAddRemove = (ImageView) convertView.findViewById(R.id.iv_add_remove_purchased_child);
        quantity = (TextView) convertView.findViewById(R.id.tv_shopping_child_quantity);
        quantity.setText(quantityFormatter.formatMeasure(mksSystemEnabled, getChild(groupPosition, childPosition).getNotes(), getChild(groupPosition, childPosition).getRecipeTitle()));
        tvChild.setText(children);

        // A getServings value of 1 means purchased and shows the tick. Any other value shows the
        // empty circle.
        ivAddRemove.setImageDrawable(DrawableUtils.getDrawable(context, getChild(groupPosition, childPosition).getServings() == 1 ?
                R.drawable.icn_tick : R.drawable.icn_blank_circle));

        if (getChild(groupPosition, childPosition).getServings() == 1) {
            // OR sets only the strike-through bit, and AND with its complement clears it. Both
            // branches are needed because a reused view may still carry the flag from another row.
            tvChild.setPaintFlags(tvChild.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvChild.setPaintFlags(tvChild.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        convertView.setOnClickListener(view -> onChildClick(groupPosition, childPosition, view));
        convertView.setOnLongClickListener(view -> onChildLongClick(groupPosition, childPosition, view));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no map entry reports zero children.
        if (childrenByGroup.get(groups.get(groupPosition)) == null) {
            return 0;
        } else {
            return childrenByGroup.get(groups.get(groupPosition)).size();
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ImageView ivClearShoppingList, ivShowChild;
        String groupText = getGroup(groupPosition).getRecipeImageUrl();
        TextView tvShoppingList;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_parent_list_recipe, null);
        }

        tvShoppingList = (TextView) convertView.findViewById(R.id.tv_shopping_parent);
        ivClearShoppingList = (ImageView) convertView.findViewById(R.id.iv_clear_shopping_list);
        ivShowChild = (ImageView) convertView.findViewById(R.id.iv_arrow_shopping_list);
        tvShoppingList.setText(AppUtils.capitalizeFirst(groupText));

        ivShowChild.setImageDrawable(DrawableUtils.getDrawable(context, isExpanded ?
                R.drawable.icn_arrow_up : R.drawable.icn_arrow_down));
        ivClearShoppingList.setOnClickListener(view -> onGroupClearClick(groupPosition, view));
        return convertView;
    }

    @Override
    public MealPlanEntry getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public MealPlanEntry getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, and deletions shift them, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
