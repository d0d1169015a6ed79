/*
 * Configures an ItemTouchHelper for a RecyclerView list. It decides per view holder whether a row
 * may be dragged, swiped toward the end, or both, draws a red background with a delete icon under
 * a swiped row, and raises the row's elevation while it is held. Decisions about moving, swiping
 * and modify ability go to the ListModifyCallbacks given at construction, while elevation and
 * translation go through an ElevationTouchUi.
 */
package com.xe.currency.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.callbacks.ListModifyCallbacks;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;

import java.util.List;

/**
 * ItemTouchHelper Callback.
 *
 * @method CONSTRUCTOR: Called on an instance of this class upon creation.
 * Initializes all the private properties of this class.
 * @method ON-MOVE: Called upon when the dragging begins.
 * Checks if the item should be moved.
 * Notifies the listener about the movement of the item.
 * @method ON-SWIPE: Called upon when an item is swiped.
 * Notifies the listener about the swiped item.
 */

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    private Bitmap deleteIcon;
    private int backgroundColor, iconMargin;
    private List<Class<? extends RecyclerView.ViewHolder>> ignoredViewTypes;
    private ListModifyCallbacks actions;
    /**
     * Raises selected rows to six times the card elevation and lowers them again in clearView.
     */
    private ElevationTouchUi touchUi;

    public SwipeDragCallback(Context context, ListModifyCallbacks listener) {
        this.actions = listener;
        // View holder classes in this list get no movement flags and cannot be drop targets; a
        // null list excludes none.
        ignoredViewTypes = listener.getSupportedViewTypes();
        Resources resources = context.getResources();

        deleteIcon = BitmapUtils.getBitmapFromResource(context, R.drawable.ic_delete_white);
        backgroundColor = resources.getColor(R.color.red);
        iconMargin = resources.getDimensionPixelSize(R.dimen.margin_medium);
        touchUi = new ElevationTouchUi(resources.getDimension(R.dimen.converter_card_view_elevation) * 6);
    }

    private boolean isIgnoredViewType(Class<? extends RecyclerView.ViewHolder> viewHolderClass) {
        return ignoredViewTypes != null && ignoredViewTypes.contains(viewHolderClass);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // Vertical offset that centres the icon in the row; the integer halves are computed
            // before conversion to float.
            float height = itemView.getHeight() / 2 - deleteIcon.getHeight() / 2;

            Paint p = new Paint();
            p.setColor(backgroundColor);
            // The red fill runs from the row's left edge to x = dX, so it grows as the row slides
            // toward the end.
            c.drawRect(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom(), p);
            c.drawBitmap(deleteIcon, iconMargin, itemView.getTop() + height, null);
        }
        // Translation is applied in every action state, drag included, so the row follows the
        // finger.
        touchUi.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A null holder is skipped; elevation is restored in clearView instead.
        if (viewHolder != null) {
            touchUi.onSelected(viewHolder.itemView);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        touchUi.clearView(viewHolder.itemView);
        // Drag is switched off on the callbacks after every interaction, so it must be enabled
        // again before the next one.
        actions.setDragEnabled(false);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // Only the adapter position of the swiped row is passed to the callbacks.
        actions.isSwipeable(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView viewHolder, RecyclerView.ViewHolder draggedHldr,
                     RecyclerView.ViewHolder targetHldr) {
        // A move is refused when the target's class is excluded; otherwise the callbacks decide
        // from the two adapter positions.
        return !(isIgnoredViewType(targetHldr.getClass()))
                && actions.canMove(draggedHldr.getAdapterPosition(), targetHldr.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isIgnoredViewType(viewHolder.getClass())) {
            return 0;
        }
        int dragFlags = 0;
        int swipeFlags = 32; // END
        // Example: BOTH reaches default and gets drag up and down plus the end swipe; DRAG clears
        // swipe, then falls into default for drag only; SWIPE keeps only the end swipe; NONE gives
        // 0 for both.
        switch (actions.getModifyAbility(viewHolder)) {
            case NONE:
                swipeFlags = 0;
                break;
            case DRAG:
                swipeFlags = 0;
                // fall through
            default:
                dragFlags = 3; // UP | DOWN
                break;
            case SWIPE:
                break;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
