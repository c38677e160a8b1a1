/*
 * Holds the views of a form with two spinners and three edit texts, for a subclass to fill. The
 * constructor forwards bindingComponent, root and localFieldCount to ViewDataBinding. It stores
 * the remaining views in public final fields under generic names. Every view parameter except the
 * first, tab_bar, is stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerFormBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final Button button;

    public final EditText editTextFirst;

    public final EditText editTextSecond;

    public final LinearLayout layoutFirst;

    public final LinearLayout layoutSecond;

    public final LinearLayout layoutThird;

    /**
     * spinnerFirst is tab_weight and spinnerSecond is tab_weight_spinner. Both are Spinner, so
     * argument order alone decides which field gets which view.
     */
    public final Spinner spinnerFirst;

    public final RelativeLayout relativeLayout;

    public final LinearLayout layoutFourth;

    public final Button button2;

    public final TextView textFirst;

    public final TextView textSecond;

    public final EditText editTextThird;

    public final Spinner spinnerSecond;

    /**
     * Field names do not follow parameter names: button is magnesiumFood_search, button2 is
     * customFood_save, and textFirst and textSecond are tab_spanned_text and tab_text.
     */
    protected SpinnerFormBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout tab_bar
        , ImageView add_tab_image
        , Button magnesiumFood_search
        , EditText food_query
        , EditText search_query
        , LinearLayout signin_sign_out
        , LinearLayout nutritionPack_layout
        , LinearLayout upgrade_layout
        , Spinner tab_weight
        , RelativeLayout bottom_bar
        , LinearLayout customFood_create
        , Button customFood_save
        , TextView tab_spanned_text
        , TextView tab_text
        , EditText tab_weight_edittext
        , Spinner tab_weight_spinner
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = add_tab_image;
        this.button = magnesiumFood_search;
        this.editTextFirst = food_query;
        this.editTextSecond = search_query;
        this.layoutFirst = signin_sign_out;
        this.layoutSecond = nutritionPack_layout;
        this.layoutThird = upgrade_layout;
        this.spinnerFirst = tab_weight;
        this.relativeLayout = bottom_bar;
        this.layoutFourth = customFood_create;
        this.button2 = customFood_save;
        this.textFirst = tab_spanned_text;
        this.textSecond = tab_text;
        this.editTextThird = tab_weight_edittext;
        this.spinnerSecond = tab_weight_spinner;
    }
}
