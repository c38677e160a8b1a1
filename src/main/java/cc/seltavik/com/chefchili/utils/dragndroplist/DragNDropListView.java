package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a touch on a row's drag handle lifts the row, the
 * row follows the finger, and on release the adapter hears the row's old and new positions.
 */
public class DragNDropListView extends ListView {

    private DragNDropAdapter dragAdapter;
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downY;

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragNDropAdapter(DragNDropAdapter adapter) {
        dragAdapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev)) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                drop(dropPosition(ev.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                drop(dragPosition);
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a drag when the touch lands on the drag handle of a row. */
    private boolean startDrag(MotionEvent ev) {
        if (dragAdapter == null) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragAdapter.getDragHandler());
        if (handle == null) {
            return false;
        }
        Rect hit = new Rect();
        handle.getDrawingRect(hit);
        offsetDescendantRectToMyCoords(handle, hit);
        if (!hit.contains(x, y)) {
            return false;
        }
        dragPosition = position;
        dragView = row;
        downY = ev.getY();
        row.setAlpha(0.6f);
        dragAdapter.onItemDrag(this, row, position, getItemIdAtPosition(position));
        return true;
    }

    /** The row under y: the first row whose bottom lies below y, else the last row shown. */
    private int dropPosition(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            if (y < getChildAt(i).getBottom()) {
                return getFirstVisiblePosition() + i;
            }
        }
        return getFirstVisiblePosition() + getChildCount() - 1;
    }

    private void drop(int endPosition) {
        View view = dragView;
        int startPosition = dragPosition;
        dragView = null;
        dragPosition = INVALID_POSITION;
        view.setTranslationY(0);
        view.setAlpha(1f);
        dragAdapter.onItemDrop(this, view, startPosition, endPosition,
                getItemIdAtPosition(startPosition));
    }
}
