/*
 * Shows a dialog for picking one of four keto phases, with a recipe count for each, and reports
 * the pick to the host. The stored phase, read from preferences, picks the title and is
 * highlighted first. Tapping a phase card runs a squish animation whose callback records
 * selectedPhase, moves the highlight, and enables start only when the pick differs from
 * savedPhase. Tapping start animates and then calls finishWithSelection, which marks the dismissal
 * as confirmed. onDismiss hands selectedPhase to the listener, or -1 for any other close; the
 * package callbacks read and write selectedPhase, savedPhase and startButton directly.
 */
package app.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import app.res.DrawableUtils;

import app.model.KetoCounts;

import app.listeners.PhaseSelectionListener;

public class KetoPhaseDialog extends DialogFragment {

    private CardView phase1Card, phase2Card, phase3Card, phaseAllCard;
    private LinearLayout phase1Row, phase2Row, phase3Row, phaseAllRow;
    /**
     * Phases are 1 to 3, with 4 for all recipes; a savedPhase of -1 is treated as never chosen and
     * gives the first-time title, and selectedPhase stays 0 until a card's animation ends.
     */
    int  selectedPhase,  savedPhase;
    TextView startButton;
    /**
     * Set only by finishWithSelection; decides whether onDismiss reports selectedPhase or -1.
     */
    private boolean dismissedWithSelection;
    private PhaseSelectionListener phaseListener;
    private TextView phase1Count, phase2Count, phase3Count, phaseAllCount;
    private TextView phaseTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        phase1Card   = (CardView) getView().findViewById(R.id.phase_1_card);
        phase2Card   = (CardView) getView().findViewById(R.id.phase_2_card);
        phase3Card   = (CardView) getView().findViewById(R.id.phase_3_card);
        phaseAllCard = (CardView) getView().findViewById(R.id.phase_all_card);

        phase1Row   = (LinearLayout) getView().findViewById(R.id.phase_1_rl);
        phase2Row   = (LinearLayout) getView().findViewById(R.id.phase_2_rl);
        phase3Row   = (LinearLayout) getView().findViewById(R.id.phase_3_rl);
        phaseAllRow = (LinearLayout) getView().findViewById(R.id.phase_all_rl);
        phase1Count = (TextView) getView().findViewById(R.id.phase_1_count);
        phase2Count = (TextView) getView().findViewById(R.id.phase_2_count);
        phase3Count = (TextView) getView().findViewById(R.id.phase_3_count);
        phaseAllCount = (TextView) getView().findViewById(R.id.phase_all_count);
        phaseTitle  = (TextView) getView().findViewById(R.id.phase_title);

        startButton = (TextView) getView().findViewById(R.id.phase_start);
        // Starts disabled so the current phase cannot be confirmed unchanged; PhaseClickCallback
        // enables it once a different phase is picked.
        startButton.setEnabled(false);
        startButton.setBackground(DrawableUtils.getDrawable(getActivity(), R.drawable.user_skip_selector));

        savedPhase = GlobalApplication.getKetoPhase(GlobalApplication.getPreferences(getActivity()));
        if (savedPhase == -1) {
            phaseTitle.setText(getString(R.string.keto_phase_title_first_time));
        } else {
            phaseTitle.setText(getString(R.string.keto_phase_title_update));
        }

        String countRecipesTitle = getString(R.string.all_recipes_subtitle) + ": ";
        KetoCounts ketoRecipes = AppDatabase.getInstance(getActivity()).getKetoCounts(true, null, null);
        phase1Count.setText(countRecipesTitle + ketoRecipes.getPhase1Count());
        phase2Count.setText(countRecipesTitle + ketoRecipes.getPhase2Count());
        phase3Count.setText(countRecipesTitle + ketoRecipes.getPhase3Count());
        phaseAllCount.setText(countRecipesTitle + ketoRecipes.getAllCount());

        highlightPhase(savedPhase);
        bindClicks();
    }

    /**
     * Colors the chosen row and clears the other three; any value outside 1 to 4, such as -1 on
     * first use, matches no case and changes no row.
     */
    void highlightPhase(int phase) {
        switch (phase) {
            case 1:
                setSelectedBackground(phase1Row);
                resetBackgrounds(phase2Row, phase3Row, phaseAllRow);
                break;
            case 2:
                setSelectedBackground(phase2Row);
                resetBackgrounds(phase1Row, phase3Row, phaseAllRow);
                break;
            case 3:
                setSelectedBackground(phase3Row);
                resetBackgrounds(phase1Row, phase2Row, phaseAllRow);
                break;
            case 4:
                setSelectedBackground(phaseAllRow);
                resetBackgrounds(phase1Row, phase2Row, phase3Row);
                break;
        }
    }

    /**
     * The tap only starts the animation; the selection is applied by PhaseClickCallback when it
     * ends, and phaseCard is the view it disables in the meantime.
     */
    private void onPhaseClicked(View phaseCard, int phase, View v) {
        AppUtils.animateSquish(v, new PhaseClickCallback(this, phaseCard, phase));
    }

    private void onStartClicked(View v) {
        AppUtils.animateSquish(v, new KetoPhaseCallback(this));
    }

    private void bindPhaseClick(final View phaseCard, final int phase) {
        phaseCard.setOnClickListener(v -> onPhaseClicked(phaseCard, phase, v));
    }

    private void bindClicks() {
        bindPhaseClick(phase1Card, 1);
        bindPhaseClick(phase2Card, 2);
        bindPhaseClick(phase3Card, 3);
        // Phase 4 stands for the all-recipes card.
        bindPhaseClick(phaseAllCard, 4);

        startButton.setOnClickListener(view -> onStartClicked(view));
    }

    private void setSelectedBackground(View row) {
        row.setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(getActivity(), R.color.keto_phase_selected_color));
    }

    private void resetBackgrounds(View... rows) {
        for (View row : rows) {
            row.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(getActivity(), R.color.transparent));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement PhaseSelectionListener, the cast failure is printed and
        // phaseListener keeps its earlier value, null on first attach, so no result is delivered.
        try {
            phaseListener = (PhaseSelectionListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same cast as the Context overload, so the listener is also found where only this
     * older callback is delivered.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            phaseListener = (PhaseSelectionListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not tied to a container.
        return inflater.inflate(R.layout.fragment_keto_phase_selection, null, false);
    }

    /**
     * The flag must be set before dismiss, because onDismiss reads it to choose what to report.
     */
    void finishWithSelection() {
        dismissedWithSelection = true;
        dismiss();
    }

    @Override
    public void onDetach() {
        // Cleared so a dismissal after detaching calls no host that is gone.
        phaseListener = null;
        super.onDetach();
    }

    @Override
    public int getTheme() {
        return R.style.dialogThemeWithParentWidth;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any close that did not go through finishWithSelection, such as a back press, reports -1
        // even if a card was tapped.
        if (phaseListener != null) {
            phaseListener.onPhaseSelected(dismissedWithSelection ? selectedPhase : -1);
        }
    }
}
