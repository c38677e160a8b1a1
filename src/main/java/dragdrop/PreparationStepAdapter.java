package dragdrop;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropAdapter;
import cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView;

/**
 * Lists the preparation steps kept in the method_desc table. A step dragged by its handle moves
 * to the row where it is dropped, and the steps between shift by one, so the table keeps the
 * order in which the contribution sends them.
 */
public class PreparationStepAdapter extends SimpleCursorAdapter implements DragNDropAdapter {
    private final Context context;
    private final int handler;

    /**
     * isSteps says which of the contribute screen's two lists shows the rows; both show the same
     * table.
     */
    public PreparationStepAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int handler, boolean isSteps) {
        super(context, layout, cursor, from, to, 0);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getDragHandler() {
        return handler;
    }

    @Override
    public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
    }

    @Override
    public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
        if (startPosition == endPosition || startPosition < 0 || endPosition < 0) {
            return;
        }
        AppDatabase db = AppDatabase.getInstance(context);
        String moved = db.getMethodDescriptionAt(startPosition);
        int step = startPosition < endPosition ? 1 : -1;
        for (int i = startPosition; i != endPosition; i += step) {
            db.updateMethodDesc(i, db.getMethodDescriptionAt(i + step));
        }
        db.updateMethodDesc(endPosition, moved);
        changeCursor(db.getMethodDescCursor());
    }
}
