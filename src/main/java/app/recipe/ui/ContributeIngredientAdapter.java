/*
 * Shows each ingredient of a contribution as a row with name, quantity, unit and a delete button.
 * getView inflates a row once and keeps its views in a ContributeViewHolder stored as the row's
 * tag, so recycled rows skip the lookups. Pressing delete opens a non-cancelable confirm dialog,
 * but only when the context is a ContributeActivity. Confirming removes the entry at that position
 * from the activity's ingredients list and tells the activity's ingredientAdapter to redraw.
 */
package app.recipe.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.dto.Ingredient;

import com.seltavik.cc.magnesium.R;

import java.util.List;

public class ContributeIngredientAdapter extends BaseAdapter {

	private List<Ingredient> items;
	private Context context;
	private ContributeViewHolder viewHolder;



	public ContributeIngredientAdapter(Context context, List<Ingredient> ingredients) {
		this.context = context;
		this.items = ingredients;
	}



	@Override
	public Ingredient getItem(int position) {
		return items.get(position);
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder = new ContributeViewHolder();
		if (convertView == null) {


			// The row is inflated with no parent, so the inflater does not apply the layout
			// parameters of the XML root.
			convertView = LayoutInflater.from(context).inflate(R.layout.one_item_ingredient_contribute, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.ingredient_name);
			viewHolder.quantityView = (TextView) convertView.findViewById(R.id.ingredient_quantity);
			viewHolder.unitView = (TextView) convertView.findViewById(R.id.ingredient_unit);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.delete_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContributeViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(items.get(position).getName());
		viewHolder.quantityView.setText(items.get(position).getQuantity());
		viewHolder.unitView.setText(items.get(position).getUnit());

		// The position is captured when the row is bound; a redraw after a removal rebinds every
		// visible row, so later clicks use the shifted positions.
		viewHolder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));

		return convertView;
	}

	private void onDeleteClick(int position, View v) {
		if (context instanceof ContributeActivity) {
			new AlertDialog.Builder(context)
					.setMessage(R.string.shopping_remove_from_list_mgs)
					.setPositiveButton(R.string.shopping_ingredient_delete,
							(dialog, which) -> removeIngredient(position, dialog, which))
					.setNegativeButton(R.string.cancel_button_alert_text,
							(dialog, which) -> dismissDialog(dialog, which)).setCancelable(false)
					.show();
		}
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The context must be a ContributeActivity here; onDeleteClick only builds the dialog in that
	 * case, so the casts below hold whenever this runs.
	 */
	private void removeIngredient(int position, DialogInterface dialog, int id) {

		((ContributeActivity) context).ingredients.remove(position);
		((ContributeActivity) context).ingredientAdapter.notifyDataSetChanged();

		dialog.dismiss();
	}

	private static void dismissDialog(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	private class ContributeViewHolder {
		TextView nameView;
		TextView quantityView;
		TextView unitView;
		Button deleteButton;
	}


}
