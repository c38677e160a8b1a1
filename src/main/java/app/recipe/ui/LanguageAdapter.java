/*
 * Backs a list widget with one row per language, labelling each row by locale and name and
 * highlighting the language the app currently uses. getView reuses a recycled row when one is
 * given and otherwise inflates the row layout, then sets the label and the selected or normal
 * style from the two locale strings fixed in the constructor. All locale comparisons ignore case.
 */
package app.recipe.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.Language;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Language> languages;
	private final String deviceLocale;
	private final String appLocale;

	public LanguageAdapter(Context context, ArrayList<Language> languages, String appCurrentLocale, String deviceCurrentLocale) {
		this.context = context;
		this.languages = languages;
		this.appLocale = appCurrentLocale;
		this.deviceLocale = deviceCurrentLocale;
		System.out.println("Current deviceCurrentLocale:"+deviceLocale+":appCurrentLocale:"+appLocale);
	}

	@Override
	public int getCount() {
		return languages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they stay stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row keeps its old text, colour and typeface, so everything below is set again
		// on every call.
		if(view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.one_item_select_language, parent,false);
		}
		final TextView textView = view.findViewById(R.id.text);
		// The label below names the device language specially: if a row's locale equals
		// deviceLocale, e.g. "de", it reads the device-language string followed by " (Deutsch)";
		// any other row reads like "DE - Deutsch".
		final RelativeLayout relativeLayout = view.findViewById(R.id.main_layout);

		//	Change text for device current language
		textView.setText(
				(languages.get(position).getLocale().equalsIgnoreCase(deviceLocale)) ?
						(context.getString(R.string.device_pref_language_text) + " (" + languages.get(position).getName() + ")") :
						(languages.get(position).getLocale().toUpperCase() + " - " + languages.get(position).getName())
		);

		// Both branches set the background and the typeface, so a recycled row that was bold does
		// not stay bold for an unselected language.
		if(languages.get(position).getLocale().equalsIgnoreCase(appLocale)) {
			relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.language_selected));
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.language_unselected));
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}

		return view;
	}
}
