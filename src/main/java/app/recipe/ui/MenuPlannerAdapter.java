/*
 * Lists planned meals in a RecyclerView, each row showing a meal label, the names of the planned
 * recipes and the scheduled date and time. onBindViewHolder derives the label from the plan's meal
 * type, turns each pipe-separated recipe id into a name through AppDatabase, and formats the date
 * and time through AppUtils. Tapping a row parses the same id string and opens RecipeListActivity
 * with those ids. The delete control passes the plan id to the hosting MenuPlannerListActivity for
 * confirmation, so the context given to the constructor must be that activity.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MealPlan;

import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPlannerAdapter extends RecyclerView.Adapter<MenuPlannerAdapter.PlanHolder> {

    private Context context;
    private List<MealPlan> items;


    public MenuPlannerAdapter(Context context, List<MealPlan> plans) {
        this.context = context;
        this.items = plans;
    }

    @NonNull
    @Override
    public PlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.one_item_menu_plan_layout, parent, false);
        return new PlanHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanHolder holder, int position) {

        // Lunch is the default label, kept when the meal type is outside 0 to 3, or when type 0
        // has a null title or a title naming none of the three meals.
        String planTime = context.getString(R.string.lunch_planner_choice);
        // Types 1, 2 and 3 map straight to breakfast, lunch and dinner. Type 0 infers the meal
        // from the title by substring match in the order lunch, breakfast, dinner, so a title
        // containing both the lunch and the dinner word is labelled lunch.
        switch (items.get(position).getMealType()) {
            case 0:
                if (items.get(position).getTitle() != null) {
                    if (items.get(position).getTitle().contains(context.getString(R.string.lunch_planner_choice))) {
                        planTime = context.getString(R.string.lunch_planner_choice);
                    } else if (items.get(position).getTitle().contains(context.getString(R.string.breakfast_planner_choice))) {
                        planTime = context.getString(R.string.breakfast_planner_choice);
                    } else if (items.get(position).getTitle().contains(context.getString(R.string.dinner_planner_choice))) {
                        planTime = context.getString(R.string.dinner_planner_choice);
                    }
                }

                break;
            case 1:
                planTime = context.getString(R.string.breakfast_planner_choice);
                break;
            case 2:
                planTime = context.getString(R.string.lunch_planner_choice);

                break;
            case 3:
                planTime = context.getString(R.string.dinner_planner_choice);

                break;
        }

        StringBuilder namesBuilder = new StringBuilder("");
        if (items.get(position).getRecipeIds() != null) {
            // Ids are stored as one string joined by '|', which split reads as a regex and so must
            // be escaped. For example "12|7" gives the names of recipes 12 and 7 joined as "A, B".
            // A piece that is not a number makes parseInt throw.
            String[] ids = items.get(position).getRecipeIds().split("\\|");
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) namesBuilder.append(", ");
                namesBuilder.append(AppDatabase.getInstance(context).getRecipeName(Integer.parseInt(ids[i])));
            }
        }


        //set the text
        String descrText = planTime + ":- " +
                context.getString(R.string.menu_alarm_prepare_prefix) + " " +
                namesBuilder;
        // The text is the meal label, ":- ", the prepare prefix and the joined names; with null
        // recipe ids the names part is empty.
        holder.description.setText(descrText);

        //Set the date
        String timeText = AppUtils.formatTime(context, String.valueOf(items.get(position).getHour()), String.valueOf(items.get(position).getMinute()));
        // The stored month is passed on plus one, so the plan holds it zero-based (0 for January)
        // and formatDateString receives 1 to 12.
        String fullText = AppUtils.formatDateString(context, items.get(position).getDay(), items.get(position).getMonth() + 1, items.get(position).getYear()) + "   " + timeText;
        holder.datetime.setText(fullText);


        holder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
        holder.itemView.setOnClickListener(v -> openRecipes(position, v));


    }

    /**
     * The cast needs the adapter's context to be a MenuPlannerListActivity; with any other context
     * a delete tap throws ClassCastException.
     */
    private void onDeleteClick(int position, View v) {
        ((MenuPlannerListActivity)context).confirmDelete(items.get(position).getId());
    }

    private void openRecipes(int position, View v) {
        openRecipeList(items.get(position).getRecipeIds());
    }

    //open the list of recipes
    private void openRecipeList(String string) {
        // Parses the same pipe-joined string as onBindViewHolder. A null string leaves the list
        // empty and no activity starts, so tapping a plan without recipes does nothing.
        ArrayList<Integer> recipeIds = new ArrayList<>();
        if (string != null) {
            String[] ids = string.split("\\|");
            for (String id : ids) {
                recipeIds.add(Integer.parseInt(id));
            }
        }

        if (recipeIds.size() > 0) {
            // The RecipeFrom parcelable carries the source tag and the id list, and a title string
            // from resources travels in the same bundle.
            Intent intent = new Intent(context, RecipeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("fromMenuPlammerAlarm")
                    .setRecipeIds(recipeIds).build());
            bundle.putString("title", context.getString(R.string.sub_title_remove_planned_menu));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class PlanHolder extends RecyclerView.ViewHolder {

        private TextView description;
        private TextView datetime;
        private LinearLayout deleteButton;

        public PlanHolder(@NonNull View itemView) {
            super(itemView);

            description = itemView.findViewById(R.id.description);
            datetime = itemView.findViewById(R.id.datetime);
            deleteButton = itemView.findViewById(R.id.delete_item);

        }
    }

}
