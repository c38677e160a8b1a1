/*
 * Declares a view holder whose one public field is the RecyclerView, handed to the constructor
 * after the ProgressBar.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

    protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;
}
