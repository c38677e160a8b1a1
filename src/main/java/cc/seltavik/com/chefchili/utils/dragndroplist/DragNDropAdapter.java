package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.view.View;
import android.widget.ListAdapter;

/**
 * The adapter of a DragNDropListView: it names the view of a row by which the row is dragged and
 * hears where a dragged row is dropped.
 */
public interface DragNDropAdapter extends ListAdapter {

    /** Id of the view in each row that starts a drag when touched. */
    int getDragHandler();

    void onItemDrag(DragNDropListView parent, View view, int position, long id);

    void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id);
}
