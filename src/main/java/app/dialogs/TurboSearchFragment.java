/*
 * Runs a three-list picker: a category list, the ingredients of the tapped category, and a letter
 * index that scrolls those ingredients. Chosen ingredients are collected in a grid and searched
 * with a button. Categories are loaded in onActivityCreated from the database, filtered by the
 * stored diet preference. A simulated click on row 0 then fills the ingredient and letter lists.
 * Each pick is kept in selectedItems as a category copy holding one ingredient, and the grid, the
 * ingredient adapter and the search all read that list. Searches are counted in preferences, so
 * that once three have been counted, online and without premium, the next one first goes through
 * an interstitial.
 */
package app.dialogs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.base.CentralizedActivity;
import app.databinding.ListsLayoutBinding;
import app.model.IngredientQuantity;
import app.model.Recipe;
import app.recipe.ui.CategoryAdapter;
import app.recipe.ui.SelectedIngredientAdapter2;
import app.recipe.ui.SubCategoryAdapter;

import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TurboSearchFragment extends Fragment {
    /**
     * Distinct upper-cased first letters of the current category's ingredient names, sorted;
     * rebuilt on each category click and indexed by onAlphabetClick.
     */
    private List<String> alphabetLetters;
    /**
     * Filled in onActivityCreated; each entry is a category whose ingredient list feeds listThird.
     */
    private List<Recipe> categories;

    private ListsLayoutBinding binding;

    private CategoryAdapter categoryAdapter;

    private SubCategoryAdapter ingredientAdapter;

    private AlphabetAdapter alphabetAdapter;


    /**
     * Index into categories of the category whose ingredients are shown; starts at 0 and is
     * unboxed wherever it is read.
     */
    private Integer selectedCategoryIndex;


    /**
     * Chosen ingredients, each a copy of its category holding exactly one ingredient at index 0,
     * which the duplicate check and the search read; null until onActivityCreated creates it.
     */
    private List<Recipe> selectedItems;

    /**
     * Row of listSecond that is highlighted, kept so that the next category click can unhighlight
     * it.
     */
    private int selectedPosition = 0;




    /**
     * Switches the shown category by rebuilding the ingredient adapter and the letter index from
     * categories[position] and moving the row highlight. listThird and its rows are disabled
     * during the swap; any exception is printed, and one thrown before the end leaves them
     * disabled.
     */
    private void onCategoryClick(AdapterView adapterView, View view, int position, long id) {
        try {
            binding.listThird.setEnabled(false);
            setEnabledRecursive(binding.listThird, false);
            // If the previous row is off-screen, getChildViewAt returns a detached view and no
            // visible row changes.
            getChildViewAt(selectedPosition, binding.listSecond).setSelected(false);
            view.setSelected(true);
            this.selectedPosition = position;
            showIngredients(position, categories);
            this.alphabetLetters = buildAlphabet(categories.get(position).getIngredients());
            this.alphabetAdapter = new AlphabetAdapter(getActivity(), categories.get(position).getIngredients(), binding.listThird, this.alphabetLetters);
            // The letter index goes into listFirst, while its adapter is built from the letters
            // computed just above.
            binding.listFirst.setAdapter(this.alphabetAdapter);
            this.selectedCategoryIndex = position;
            categoryAdapter.setSelectedPosition(position);
            binding.listThird.setEnabled(true);
            setEnabledRecursive(binding.listThird, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onActivityCreated, together with the single editor below, and used for the search
     * counter.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * When adShown is true the counter resets to 0, so the repeated click searches at once. When
     * adShown is false the counter is untouched, so the repeated click reaches the interstitial
     * branch again while online and not premium.
     */
    private void onInterstitialResult(boolean adShown) {
        if (adShown) {
            prefsEditor.putInt("sp_turbo_search_interstitial_count", 0).apply();
        }
        binding.button.performClick();
    }


    /**
     * With nothing selected, only a toast appears. Otherwise the stored counter decides between
     * searching now and showing an interstitial first.
     */
    private void onSearchClick(View view) {
        if (selectedItems == null || selectedItems.size() <= 0) {
            AppUtils.showToastRes(getContext(), R.string.add_categories_first_msg);
        } else {
            // Every few searches an interstitial is shown first, unless offline or premium
            int i =  prefs.getInt("sp_turbo_search_interstitial_count", 0);
            // Starting from 0, the first three searches run at once and store 1, 2 and 3; the
            // fourth reads 3 and, online and without premium, takes the interstitial branch.
            // Offline or premium searches keep counting past 3.
            if (i < 3 || !AppUtils.isNetworkAvailable(getActivity()) || GlobalApplication.isPremium(prefs)) {
                SharedPreferences.Editor editor = prefsEditor;
                int i2 = i + 1;
                editor.putInt("sp_turbo_search_interstitial_count", i2).apply();
                // Parallel lists: entry k holds the description and the single ingredient name of
                // selected item k, and both go to the database as the filter.
                ArrayList<String> descriptions = new ArrayList<>();
                ArrayList<String> ingredientNames = new ArrayList<>();
                for (Recipe recipe : this.selectedItems) {
                    descriptions.add(recipe.getDescription());
                    ingredientNames.add(recipe.getIngredients().get(0).getName());
                }
                // The result replaces the recipeIds field. Null or empty stops with a toast and
                // opens no new screen, after the counter has already been incremented.
                recipeIds = AppDatabase.getInstance(getContext()).getRecipeIdsByFilter(descriptions, ingredientNames);
                if (recipeIds == null || recipeIds.size() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
                    return;
                }
                // The RecipeFrom parcelable and the title extra both use the same turbo-search
                // string.
                Intent intent = new Intent(getActivity(), RecipeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder(getString(R.string.search_turo_text)).setRecipeIds(recipeIds).build());
                bundle.putString("title", getString(R.string.search_turo_text));
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            // Reached when the counter is at least 3 while online and not premium; no search runs
            // here, and onInterstitialResult decides whether one runs next.
            System.out.println("admob turbo search going to show");
            ((CentralizedActivity) getActivity()).showInterstitial(this::onInterstitialResult);
        }
    }

    /**
     * position is the grid position, which equals the index in selectedItems. ingredientAdapter
     * received this same list, so it is notified too.
     */
    private void removeSelectedItem(View view, int position) {
        selectedItems.remove(position);
        // The grid gets a fresh adapter rather than a change notification.
        refreshSelectedList();
        ingredientAdapter.notifyDataSetChanged();
        // The placeholder returns only when the last item is removed.
        if (selectedItems.size() == 0) {
            setPlaceholderVisible(true);
        }
    }

    /**
     * Every list and the grid get onTouch, so the parent does not take over their gestures. Item
     * clicks send listThird to picking, listFirst to scrolling by letter and listSecond to
     * switching category.
     */
    private void setupListeners() {
        binding.listSecond.setOnTouchListener((view, event) -> onTouch(view, event));
        binding.listThird.setOnTouchListener((view, event) -> onTouch(view, event));
        binding.listFirst.setOnTouchListener((view, event) -> onTouch(view, event));
        binding.gridView.setOnTouchListener((view, event) -> onTouch(view, event));
        binding.listThird.setOnItemClickListener((adapterView, view, i, j) -> onIngredientClick(adapterView, view, i, j));
        binding.listFirst.setOnItemClickListener((adapterView, view, i, j) -> onAlphabetClick(adapterView, view, i, j));
        binding.listSecond.setOnItemClickListener((adapterView, view, i, j) -> onCategoryClick(adapterView, view, i, j));
        binding.button.setOnClickListener(view -> onSearchClick(view));
    }

    /**
     * Appends a new Recipe built from the current category's servings, title, image URL and
     * description, with a null third argument. Its ingredients are then set to a one-element list
     * holding ingredient i. After the add the size is at least 1, so the check below always hides
     * the placeholder.
     */
    private void addIngredient(int i) {
        selectedItems.add(new Recipe(categories.get(selectedCategoryIndex.intValue()).getServings(), categories.get(selectedCategoryIndex.intValue()).getTitle(), null, categories.get(selectedCategoryIndex.intValue()).getImageUrl(), categories.get(selectedCategoryIndex.intValue()).getDescription()));
        ArrayList arrayList = new ArrayList();
        arrayList.add(categories.get(selectedCategoryIndex.intValue()).getIngredients().get(i));
        selectedItems.get(selectedItems.size() - 1).setIngredients(arrayList);
        if (selectedItems.size() > 0) {
            setPlaceholderVisible(false);
        }
    }

    /**
     * Ids from the most recent search that reached the database.
     */
    private ArrayList<Integer> recipeIds = new ArrayList<>();

    /**
     * Walks the descendants depth-first and sets each one enabled or disabled; the group passed in
     * is left unchanged.
     */
    public static void setEnabledRecursive(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.setEnabled(enabled);
            if (childAt instanceof ViewGroup) {
                setEnabledRecursive((ViewGroup) childAt, enabled);
            }
        }
    }

    /**
     * Keeps the first letter of each name, upper-cased with the default locale, once per letter,
     * then sorts. For the names apple, Avocado and basil the result is A, B. A null or empty name
     * throws, and onCategoryClick's catch absorbs the exception.
     */
    private List<String> buildAlphabet(List<IngredientQuantity> ingredients) {
        ArrayList<String> letters = new ArrayList<>();
        for (IngredientQuantity ingredientQuantity : ingredients) {
            if (!letters.contains(ingredientQuantity.getName().substring(0, 1).toUpperCase())) {
                letters.add(ingredientQuantity.getName().substring(0, 1).toUpperCase());
            }
        }
        Collections.sort(letters, (a, b) -> compareStrings(a, b));
        return letters;
    }

    /**
     * Orders by UTF-16 code units, not locale collation, so É sorts after Z.
     */
    private static int compareStrings(String a, String b) {
        return a.compareTo(b);
    }

    // Keeps the parent from intercepting touches while this list is being scrolled
    private static boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            // Keeps the low byte of the action, as MotionEvent.ACTION_MASK does. 0 is ACTION_DOWN
            // and 1 is ACTION_UP, so the parent is blocked from intercepting from press until
            // release.
            int action = motionEvent.getAction() & 255;
            if (action == 0) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == 1) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // The event still reaches the view itself, and true is returned even if that call or
            // the parent lookup throws, so every event counts as consumed.
            view.onTouchEvent(motionEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A pick counts as a duplicate when the category description matches ignoring case and the
     * ingredient quantities, which hold the base ingredient ids, are equal.
     */
    private void onIngredientClick(AdapterView adapterView, View view, int position, long id) {
        try {
            ingredientAdapter.setSelectedPosition(position);
            if (selectedItems.size() == 0) {
                addIngredient(position);
                refreshSelectedList();
                return;
            }
            boolean alreadyAdded = false;
            int index = 0;
            // Stops at the first selected item that matches both the current category's
            // description and the tapped ingredient's quantity. For a category described as Spices
            // and a tapped quantity of 42, a selected item with description spices and quantity 42
            // is a duplicate.
            while (true) {
                if (index >= selectedItems.size()) {
                    break;
                }
                if (index < selectedItems.size()) {
                    String description = selectedItems.get(index).getDescription();
                    int quantity = selectedItems.get(index).getIngredients().get(0).getQuantity();
                    if (categories.get(selectedCategoryIndex).getDescription().equalsIgnoreCase(description) && categories.get(selectedCategoryIndex.intValue()).getIngredients().get(position).getQuantity() == quantity && selectedItems.get(index) != null) {
                        alreadyAdded = true;
                        break;
                    }
                }
                index++;
            }
            if (alreadyAdded) {
                AppUtils.showToastRes(getContext(), R.string.already_added);
                return;
            }
            addIngredient(position);
            refreshSelectedList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Scrolls the ingredient list to the first ingredient starting with the tapped letter
    private void onAlphabetClick(AdapterView adapterView, View view, int position, long id) {
        String letter = alphabetLetters.get(position);
        // Stays 0, the top of the list, when no name starts with the letter in either case.
        int targetPosition = 0;
        if (categories.get(selectedCategoryIndex).getIngredients().size() != 0) {
            int index = 0;
            while (true) {
                if (index >= categories.get(selectedCategoryIndex).getIngredients().size()) {
                    break;
                } else if (categories.get(selectedCategoryIndex).getIngredients().get(index).getName().startsWith(letter.toLowerCase(Locale.US)) || categories.get(selectedCategoryIndex).getIngredients().get(index).getName().startsWith(letter.toUpperCase(Locale.US))) {
                    targetPosition = index;
                    break;
                }
                index++;
            }
        }
        // Places the target row near the middle of the list using the tapped letter row's height:
        // a list 800 pixels high and a row 60 pixels high put the target's top 370 pixels down.
        int height = binding.listThird.getHeight();
        binding.listThird.setSelectionFromTop(targetPosition, (height / 2) - (view.getHeight() / 2));
    }

    public void refreshSelectedList() {
        // Builds a new grid adapter over selectedItems on every call, with removeSelectedItem as
        // the delete callback.
        binding.gridView.setAdapter(new SelectedIngredientAdapter2(getActivity(), selectedItems, (view, position) -> removeSelectedItem(view, position)));
    }

    public void showIngredients(int position, List<Recipe> list) {
        // The adapter is given the category's ingredients, its servings and selectedItems.
        ingredientAdapter = new SubCategoryAdapter(getActivity(), categories.get(position).getIngredients(), categories.get(position).getServings(), selectedItems);
        binding.listThird.setAdapter(ingredientAdapter);
    }

    /**
     * Sets up preferences, the empty selection and the category list, then simulates a tap on
     * category 0 so that the ingredient and letter lists fill. onCreateView must have run first,
     * since binding is used throughout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();
        binding.gridView.setHorizontalSpacing(-1);
        refreshSelectedList();
        // The screen starts on the first category with nothing selected.
        this.selectedCategoryIndex = 0;
        this.selectedItems = new ArrayList();
        try {
            String ingredientsTabName = getActivity().getString(R.string.ingredients_tab_name);
            ArrayList<String> excludeTables = null;
            // 65535 means no recognised preference. Both that and "foodPrefAll" leave excludeTables
            // null. A null preference makes the switch throw, and the catch swallows it.
            char dietChoice = 65535;
            switch ( GlobalApplication.getFoodPreference(prefs)) {
                case "foodPrefAll":
                    dietChoice = 3;
                    break;
                case "foodPrefNonVeg":
                    dietChoice = 2;
                    break;
                case "foodPrefVeg":
                    dietChoice = 1;
                    break;
                case "foodPrefVegan":
                    dietChoice = 0;
                    break;
            }
            // The diet choice picks the list passed to getFilterSections: vegan gets six
            // type-of-diet names, vegetarian the same five without vegan, non-vegetarian only
            // vegan and vegetarian. All other choices pass null.
            if (dietChoice == 0) {
                excludeTables = new ArrayList<>();
                excludeTables.add(getActivity().getString(R.string.type_of_diet_vegan));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_vegetarian));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_meat));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_poultry));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_gamers));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_seafood));
            } else if (dietChoice == 1) {
                excludeTables = new ArrayList<>();
                excludeTables.add(getActivity().getString(R.string.type_of_diet_vegetarian));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_meat));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_poultry));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_gamers));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_seafood));
            } else if (dietChoice == 2) {
                excludeTables = new ArrayList<>();
                excludeTables.add(getActivity().getString(R.string.type_of_diet_vegan));
                excludeTables.add(getActivity().getString(R.string.type_of_diet_vegetarian));
            }
            categories = AppDatabase.getInstance(getActivity()).getFilterSections(true, ingredientsTabName, excludeTables);
            categoryAdapter = new CategoryAdapter(getContext(), categories);
            binding.listSecond.setAdapter(categoryAdapter);
            binding.listThird.setAdapter(ingredientAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Highlights row 0 directly and sets selectedPosition to match, so the first category
        // click unhighlights the right row.
        getChildViewAt(0, binding.listSecond).setSelected(true);
        selectedPosition = 0;
        // The listeners must be set before the simulated click below, which needs the item-click
        // listener to reach onCategoryClick.
        setupListeners();
        // The click is given a freshly built row view, not the on-screen one, along with row 0's
        // id.
        binding.listSecond.performItemClick(binding.listSecond.getAdapter().getView(0, null, null), 0, binding.listSecond.getAdapter().getItemId(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; binding serves every later view lookup.
        binding = DataBindingUtil.inflate(inflater, R.layout.turbo_search, container, false);
        return binding.getRoot();
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Called with true when the last item is removed and with false after each add.
     */
    public void setPlaceholderVisible(boolean visible) {
        // INVISIBLE keeps the label's layout space.
        binding.textLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // Returns the on-screen child for the position, or a newly built view if it is off-screen
    public View getChildViewAt(int position, ListView listView) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // For example, a first visible position of 5 with 4 children gives a last of 8, and
        // position 6 maps to child index 1.
        int lastVisiblePosition = (listView.getChildCount() + firstVisiblePosition) - 1;
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            // A view built here is not attached to the list, so changes made to it do not show on
            // screen.
            return listView.getAdapter().getView(position, null, listView);
        }
        return listView.getChildAt(position - firstVisiblePosition);
    }
}
