package com.zallarix.widget.DragGridView;

/**
 * What a DragGridView asks of its adapter while a cell is dragged: hide the dragged cell, move
 * it to another position, and show it again when the drag ends.
 */
public interface DragGridAdapter {

    /** Leaves the cell at pos blank, since its image follows the finger. */
    void hideView(int pos);

    /** Shows the hidden cell again. */
    void showHideView();

    /** Moves the item at draggedPos to destPos. */
    void swapView(int draggedPos, int destPos);
}
