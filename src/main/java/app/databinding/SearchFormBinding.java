/*
 * Holds the views of a search form for a subclass to fill. The constructor takes the views in one
 * fixed order and forwards bindingComponent, root and localFieldCount to ViewDataBinding. It
 * copies part of the views into public final fields. The others, such as bannerLayout,
 * nativeAdRelative, textA to textD, progressRecognizeIcon and formForSearch, are accepted but
 * never stored. Some fields keep their parameter names and others are renamed, so the assignments
 * are the only record of which view backs which field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;
import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

public abstract class SearchFormBinding extends ViewDataBinding {
    /**
     * The seven ExtendedAutoCompleteTextView fields are filled from the seven parameters of that
     * type, in order.
     */
    public final ExtendedAutoCompleteTextView autoCompleteQuery;

    /**
     * firstButton to seventhButton come from the seven Button parameters, each from the argument
     * of the same name.
     */
    public final Button firstButton;

    public final RelativeLayout firstContainer;

    public final Button secondButton;

    public final RelativeLayout secondContainer;

    public final Button thirdButton;

    public final RelativeLayout thirdContainer;

    public final Button fourthButton;

    public final Button fifthButton;

    public final Button sixthButton;

    public final Button seventhButton;

    public final ImageView iconImage;

    public final ExtendedAutoCompleteTextView autoCompleteSecond;

    public final EditText firstEditText;

    public final EditText secondEditText;

    public final ImageView accessoryImage;

    public final ExtendedAutoCompleteTextView autoCompleteThird;

    public final ExtendedAutoCompleteTextView autoCompleteFourth;

    public final ExtendedAutoCompleteTextView autoCompleteFifth;

    public final ExtendedAutoCompleteTextView autoCompleteSixth;

    /**
     * linearContainer is adsLayout. conversionLayout, linearA, linearB and linearC, which come
     * after it in the parameter list, are dropped.
     */
    public final LinearLayout linearContainer;

    public final ListView listView;

    /**
     * dragListFirst and dragListSecond take contentList and contentListB. Both are
     * DragNDropListView, so swapping the arguments would still compile.
     */
    public final DragNDropListView dragListFirst;

    public final DragNDropListView dragListSecond;

    /**
     * The three cards come from cardViewA, cardViewB and cardViewC. The earlier cardView parameter
     * is not kept.
     */
    public final CardView firstCard;

    public final RelativeLayout relativeContainer;

    public final LinearLayout linearContainerB;

    public final CardView secondCard;

    public final LinearLayout linearContainerC;

    public final CardView thirdCard;

    /**
     * imageIcon is recognizeBut. The ProgressBar progressRecognizeIcon, passed two places later,
     * is not stored.
     */
    public final ImageView imageIcon;

    public final LinearLayout linearContainerD;

    /**
     * editTextThird is backed by searchEditText, the third EditText parameter.
     */
    public final EditText editTextThird;

    public final ImageView imageSecond;

    public final ExtendedAutoCompleteTextView autoCompleteSeventh;

    public final RelativeLayout relativeContainerB;

    /**
     * relativeContainerB and relativeContainerC take the last two arguments, relativeD and
     * relaticeE. progressLayout, just before them, is dropped.
     */
    public final RelativeLayout relativeContainerC;

    /**
     * The argument order is the contract with subclasses. Many parameters share a type, so a
     * misplaced view lands in the wrong field without a compile error.
     */
    protected SearchFormBinding(Object bindingComponent, View root, int localFieldCount
        , ExtendedAutoCompleteTextView autoCompleteQuery
        , LinearLayout bannerLayout
        , Button firstButton
        , RelativeLayout firstContainer
        , Button secondButton
        , RelativeLayout secondContainer
        , Button thirdButton
        , RelativeLayout thirdContainer
        , RelativeLayout relativeBLayout
        , Button fourthButton
        , Button fifthButton
        , CardView cardView
        , RelativeLayout nativeAdRelative
        , Button sixthButton
        , Button seventhButton
        , ImageView iconImage
        , ExtendedAutoCompleteTextView autoCompleteSecond
        , EditText firstEditText
        , RelativeLayout relativeCLayout
        , EditText secondEditText
        , ImageView accessoryImage
        , ExtendedAutoCompleteTextView autoCompleteThird
        , ExtendedAutoCompleteTextView autoCompleteFourth
        , ExtendedAutoCompleteTextView autoCompleteFifth
        , ExtendedAutoCompleteTextView autoCompleteSixth
        , LinearLayout adsLayout
        , ListView list
        , DragNDropListView contentList
        , DragNDropListView contentListB
        , LinearLayout conversionLayout
        , LinearLayout linearA
        , LinearLayout linearB
        , LinearLayout linearC
        , CardView cardViewA
        , RelativeLayout relativeA
        , LinearLayout linearD
        , TextView textA
        , CardView cardViewB
        , TextView textB
        , LinearLayout linearE
        , TextView textC
        , CardView cardViewC
        , TextView textD
        , ImageView recognizeBut
        , LinearLayout linearLayoutForSearch
        , ProgressBar progressRecognizeIcon
        , EditText searchEditText
        , RelativeLayout searchLayout
        , ScrollView formForSearch
        , ImageView searchImage
        , ExtendedAutoCompleteTextView autoCompleteSeventh
        , RelativeLayout progressLayout
        , RelativeLayout relativeD
        , RelativeLayout relaticeE
    ) {
        super(bindingComponent, root, localFieldCount);
        this.autoCompleteQuery = autoCompleteQuery;
        this.firstButton = firstButton;
        this.firstContainer = firstContainer;
        this.secondButton = secondButton;
        this.secondContainer = secondContainer;
        this.thirdButton = thirdButton;
        this.thirdContainer = thirdContainer;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.iconImage = iconImage;
        this.autoCompleteSecond = autoCompleteSecond;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.accessoryImage = accessoryImage;
        this.autoCompleteThird = autoCompleteThird;
        this.autoCompleteFourth = autoCompleteFourth;
        this.autoCompleteFifth = autoCompleteFifth;
        this.autoCompleteSixth = autoCompleteSixth;
        this.linearContainer = adsLayout;
        this.listView = list;
        this.dragListFirst = contentList;
        this.dragListSecond = contentListB;
        this.firstCard = cardViewA;
        this.relativeContainer = relativeA;
        this.linearContainerB = linearD;
        this.secondCard = cardViewB;
        this.linearContainerC = linearE;
        this.thirdCard = cardViewC;
        this.imageIcon = recognizeBut;
        this.linearContainerD = linearLayoutForSearch;
        this.editTextThird = searchEditText;
        this.imageSecond = searchImage;
        this.autoCompleteSeventh = autoCompleteSeventh;
        this.relativeContainerB = relativeD;
        this.relativeContainerC = relaticeE;
    }
}
