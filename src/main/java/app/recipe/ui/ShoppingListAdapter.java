/*
 * Backs an expandable shopping list in which each MealPlanEntry group maps, through the children
 * map, to its own list of MealPlanEntry items. Child rows show a name, a quantity formatted by
 * UnitConverter and a ticked or blank circle. Tapping a child flips its purchased flag in the
 * database, long-pressing offers deletion, and a group's clear icon offers deletion of the whole
 * group. All database work runs on one static single-thread executor, one call at a time in the
 * order submitted, while list edits and redraws stay on the main thread.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.seltavik.cc.magnesium.R;

import app.res.DrawableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import app.model.MealPlanEntry;

public class ShoppingListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<MealPlanEntry> groups;
    private HashMap<MealPlanEntry, List<MealPlanEntry>> children;
    private boolean mksEnabled;
    private UnitConverter formatter;
    /**
     * Because it is static, this executor is shared by every adapter instance in the process and
     * orders all their database calls.
     */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

    public ShoppingListAdapter(Context context, List<MealPlanEntry> groups,
                               HashMap<MealPlanEntry, List<MealPlanEntry>> children, ExpandableListView expl) {
        this.context = context;
        this.groups = groups;
        this.children = children;

        // The unit setting is read only once, here, so a change to the "mks_system_enabled"
        // preference shows only in a new adapter; it defaults to false when unset.
        this.mksEnabled = GlobalApplication.getPreferences(context).getBoolean("mks_system_enabled", false);
        this.formatter = new UnitConverter();
    }

    @Override
    public MealPlanEntry getChild(int groupPosition, int childPosition) {

        return this.children.get(this.groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String text = getChild(groupPosition, childPosition).getMealType();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_child_list_recipe, null);
        }

        TextView nameText = (TextView) convertView.findViewById(R.id.tv_shopping_child);

        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_add_remove_purchased_child);
        TextView tvQuantity = (TextView) convertView.findViewById(R.id.tv_shopping_child_quantity);
        // formatMeasure receives the flag, then the child's notes, then its recipe title.
        tvQuantity.setText(formatter.formatMeasure(mksEnabled, getChild(groupPosition, childPosition).getNotes(),
                getChild(groupPosition, childPosition).getRecipeTitle()));

        nameText.setText(text);
        // A servings value of exactly 1 marks the item as purchased and shows the tick; 0 or any
        // other value shows the blank circle.
        ivCheck.setImageDrawable(
                DrawableUtils.getDrawable(context, getChild(groupPosition, childPosition).getServings() == 1 ? R.drawable.icn_tick : R.drawable.icn_blank_circle));
        // The strike-through flag is set or cleared on every bind because a recycled row keeps the
        // paint flags of the item it last showed.
        nameText.setPaintFlags(
                getChild(groupPosition, childPosition).getServings() == 1 ? nameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                        : nameText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        convertView.setOnClickListener(v -> onChildClick(groupPosition, childPosition, v));
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage(R.string.shopping_remove_from_list_mgs);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(R.string.shopping_ingredient_delete,
                        (dialog, which) -> removeChild(groupPosition, childPosition, dialog, which));
                alertDialogBuilder.setNegativeButton(R.string.cancel,
                        (dialog, which) -> dismissDialog(dialog, which));
                // show() builds and displays the dialog, and the message view can only be found
                // after this call, which the centring step below needs.
                AlertDialog alertDialog = alertDialogBuilder.show();
                TextView tv = (TextView) alertDialog.findViewById(android.R.id.message);
                tv.setGravity(Gravity.CENTER);
                alertDialog.show();
                return true;
            }

            private void removeChild(int groupPos, int childPos, DialogInterface dialog, int which) {

                // Both ids are read before the list is edited, because the removal below shifts
                // positions and may drop the group itself.
                int recipeId = groups.get(groupPos).getSortOrder();
                int ingredientId = children.get(groups.get(groupPos)).get(childPos).getPrepTime();

                // The database delete runs on the shared single-thread executor; the list updates
                // without waiting for it.
                DB_EXECUTOR.execute(() -> deleteChildFromDb(recipeId, ingredientId));

                // Removing the last child also removes its group from the map and the list, and an
                // empty group list then calls the activity's showGroupedList with nulls, which
                // needs the context to be a ShoppingListActivity.
                children.get(groups.get(groupPos)).remove(childPos);
                if (children.get(groups.get(groupPos)).size() == 0) {
                    children.remove(groups.get(groupPos));
                    groups.remove(groups.get(groupPos));
                }
                if (groups.size() == 0) {
                    ((ShoppingListActivity) context).showGroupedList(null, null);
                }
                // The redraw rebinds every visible row, so the listeners pick up the shifted
                // positions.
                notifyDataSetChanged();
                dialog.dismiss();

            }

            private void deleteChildFromDb(int recipeId, int ingredientId) {
                GlobalApplication.getSecondaryDao().deleteRecipeIngredient(recipeId, ingredientId);
            }

            private void dismissDialog(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return convertView;
    }

    private void onChildClick(int groupPosition, int childPosition, View v) {
        // The group's sort order and the child's prep time serve as the recipe and ingredient ids
        // for the database; they are read on the main thread before the work is queued.
        int recipeId = groups.get(groupPosition).getSortOrder();
        int ingredientId = children.get(groups.get(groupPosition)).get(childPosition).getPrepTime();

        DB_EXECUTOR.execute(() -> toggleItemChecked(recipeId, ingredientId));
    }

    // Flips the purchased state in the database and mirrors it on the list item
    private void toggleItemChecked(int recipeId, int ingredientId) {
        int purchased = GlobalApplication.getSecondaryDao().getPurchased(recipeId, ingredientId);

        // Any stored value other than 1 becomes 1, so 0 or 2 turn into 1 and only 1 turns into 0.
        int newPurchased = purchased == 1 ? 0 : 1;

        GlobalApplication.getSecondaryDao().setPurchased(recipeId, ingredientId, newPurchased);

        // The list objects are only touched on the main thread, so the new value is posted there;
        // every group with the matching sort order, and every item in it with the matching prep
        // time, gets the value, duplicates included.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (MealPlanEntry group : groups) {
                List<MealPlanEntry> items = children.get(group);
                // Groups with no entry in the map are skipped, so the inner loop never sees a null
                // list.
                if (group.getSortOrder() != recipeId || items == null) continue;
                for (MealPlanEntry item : items) {
                    if (item.getPrepTime() == ingredientId) item.setServings(newPurchased);
                }
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group missing from the map counts as having no children instead of failing.
        if (this.children.get(this.groups.get(groupPosition)) == null)
            return 0;

        return this.children.get(this.groups.get(groupPosition)).size();
    }

    @Override
    public MealPlanEntry getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_parent_list_recipe, null);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_shopping_parent);
        ImageView clearIcon = (ImageView) convertView.findViewById(R.id.iv_clear_shopping_list);
        ImageView arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow_shopping_list);

        nameText.setText(getGroup(groupPosition).getDayName());
        // The arrow points up while the group is expanded and down while it is collapsed.
        arrowIcon.setImageDrawable(DrawableUtils.getDrawable(context, isExpanded ? R.drawable.icn_arrow_up : R.drawable.icn_arrow_down));
        // The group position is captured at bind time; each removal calls notifyDataSetChanged,
        // which rebinds the headers with their current positions.
        clearIcon.setOnClickListener(v -> showRemoveGroupDialog(groupPosition, v));

        return convertView;
    }

    private void showRemoveGroupDialog(int groupPosition, View v) {
        // The dialog is only offered when the host is a ShoppingListActivity, which the cast in
        // removeGroup relies on.
        if (context instanceof ShoppingListActivity) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(R.string.shopping_remove_from_list_mgs);
            alertDialogBuilder.setPositiveButton(R.string.shopping_ingredient_delete,
                    (dialog, which) -> removeGroup(groupPosition, dialog, which))
                    .setNegativeButton(R.string.cancel,
                            (dialog, which) -> dismissDialog(dialog, which));

            AlertDialog alertDialog = alertDialogBuilder.show();
            TextView tv = (TextView) alertDialog.findViewById(android.R.id.message);
            tv.setGravity(Gravity.CENTER);
            alertDialog.show();
        }
    }

    private void removeGroup(int groupPosition, DialogInterface dialog, int which) {
        // The id is captured before the group is removed, since the database delete runs later on
        // the executor.
        int recipeId = getGroup(groupPosition).getSortOrder();

        DB_EXECUTOR.execute(() -> deleteGroupFromDb(recipeId));

        // The map entry is removed first because groups.get(groupPosition) must still return this
        // group to serve as its key.
        children.remove(groups.get(groupPosition));
        groups.remove(groups.get(groupPosition));
        // When the last group is removed, the activity is told to show its flat list with nulls.
        if (groups.size() == 0) {
            ((ShoppingListActivity) context).showFlatList(null, null);
        }
        notifyDataSetChanged();
        dialog.dismiss();

    }

    private static void deleteGroupFromDb(int recipeId) {
        GlobalApplication.getSecondaryDao().deleteRecipeItems(recipeId);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public boolean hasStableIds() {

        // The ids are plain positions, which change as groups and children are removed.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

}
