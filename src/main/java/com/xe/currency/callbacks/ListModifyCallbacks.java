/*
 * Contract that a list-editing helper queries: which RecyclerView holder types it handles, what
 * each holder may do, whether a position can be swiped, whether an item may move between two
 * positions, and whether dragging is on.
 */
package com.xe.currency.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.utils.enums.ListModifyAbility;

import java.util.List;

public interface ListModifyCallbacks {

    void setDragEnabled(boolean enabled);

    List<Class<? extends RecyclerView.ViewHolder>> getSupportedViewTypes();

    ListModifyAbility getModifyAbility(RecyclerView.ViewHolder viewHolder);

    boolean isSwipeable(int position);

    boolean canMove(int from, int to);

}
