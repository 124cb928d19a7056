/*
 * Shows a spinner whose single visible entry sums up a multi-choice selection, kept in a boolean
 * array parallel to the item texts. setItems sizes the arrays. A click opens an AlertDialog whose
 * ticks write straight into that array, and every change goes through refreshDisplay to rebuild
 * the one adapter entry. A second array holds the selection as it stood when the dialog opened.
 * Cancel or dismissal restores it, while OK makes the new choice the baseline and reports it.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that opens a multiple-choice dialog instead of a drop-down. Its single shown item is
 * the chosen items joined with ", ", or the prompt set through getVal when nothing is chosen.
 * OK in the dialog reports the choice to the listener, tagged with the id given to setListener.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices, int id);

        void selectedStrings(List<String> strings, int id);
    }

    /**
     * Starts empty, so performClick does nothing until setItems runs.
     */
    private String[] _items = new String[0];
    /**
     * Parallel to _items: mSelection[i] is true when _items[i] is chosen. Both arrays stay null
     * until setItems.
     */
    private boolean[] mSelection = null;
    private boolean[] mSelectionAtStart = null;
    private String prompt = "";
    private String dialogTitle = null;
    private OnMultipleItemsSelectedListener listener;
    private int listenerId;
    /**
     * Holds exactly one entry, the summary text, which refreshDisplay clears and refills.
     */
    private final ArrayAdapter<String> simple_adapter;

    public MultiSelectionSpinner(Context context) {
        super(context);
        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    /**
     * id is handed back with every callback, so one listener can serve several spinners.
     */
    public void setListener(OnMultipleItemsSelectedListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public void setDialogBuilderTitle(String title) {
        this.dialogTitle = title;
    }

    /**
     * Sets the prompt shown while nothing is chosen and shows the current choice, or the prompt.
     */
    public void getVal(String prompt) {
        this.prompt = prompt;
        refreshDisplay();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the tapped row's index in _items; each tick updates the summary at once, before
        // OK or Cancel is pressed.
        if (mSelection != null && which < mSelection.length) {
            mSelection[which] = isChecked;
            refreshDisplay();
        } else {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
    }

    @Override
    public boolean performClick() {
        // With no items there is nothing to choose, and mSelection may still be null, so no dialog
        // is built.
        if (_items.length == 0) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (dialogTitle != null) {
            builder.setTitle(dialogTitle);
        }
        // The dialog gets mSelection itself, so its checked rows show the current choice.
        builder.setMultiChoiceItems(_items, mSelection, this);
        // Snapshot of the choice when the dialog opens, copied back on Cancel or dismissal.
        // Example: with items A, B, C and B chosen, the user ticks C and cancels, and the spinner
        // shows B again.
        mSelectionAtStart = Arrays.copyOf(mSelection, mSelection.length);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK makes the current choice the new baseline, then hands it to the listener,
                // indices first and texts second.
                mSelectionAtStart = Arrays.copyOf(mSelection, mSelection.length);
                if (listener != null) {
                    listener.selectedIndices(getSelectedIndices(), listenerId);
                    listener.selectedStrings(getSelectedStrings(), listenerId);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.arraycopy(mSelectionAtStart, 0, mSelection, 0, mSelectionAtStart.length);
                refreshDisplay();
            }
        });
        // A back press or a tap outside cancels without a button, so the snapshot is restored just
        // as Cancel does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                System.arraycopy(mSelectionAtStart, 0, mSelection, 0, mSelectionAtStart.length);
                refreshDisplay();
            }
        });
        builder.show();
        return true;
    }

    /**
     * Replaces the items; nothing is chosen afterwards.
     */
    public void setItems(String[] items) {
        _items = items;
        // Both arrays are resized to the new item count with every entry false, so any earlier
        // choice is dropped.
        mSelection = new boolean[_items.length];
        mSelectionAtStart = new boolean[_items.length];
        refreshDisplay();
    }

    /**
     * Chooses exactly the items whose text is in selection; unknown texts are ignored.
     */
    public void setSelection(String[] selection) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
            mSelectionAtStart[i] = false;
        }
        // Every item equal to a given text is chosen, so duplicate item texts are all ticked. The
        // baseline is set as well, so a later Cancel keeps this choice.
        for (String cell : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(cell)) {
                    mSelection[j] = true;
                    mSelectionAtStart[j] = true;
                }
            }
        }
        refreshDisplay();
    }

    /**
     * Unchooses every item, so the prompt shows again.
     */
    public void clearChecks() {
        // Skipped before setItems, when there is nothing to clear; the prompt is still shown.
        if (mSelection != null) {
            Arrays.fill(mSelection, false);
            Arrays.fill(mSelectionAtStart, false);
        }
        refreshDisplay();
    }

    /**
     * Null until setItems has been called.
     */
    public boolean[] getmSelection() {
        return mSelection;
    }

    public List<String> getSelectedStrings() {
        List<String> selection = new ArrayList<>();
        // Example: items A, B, C with mSelection true, false, true give A and C, in item order.
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(_items[i]);
            }
        }
        return selection;
    }

    private List<Integer> getSelectedIndices() {
        List<Integer> selection = new ArrayList<>();
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * The chosen items joined with ", ", or "" when none is chosen.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        for (String item : getSelectedStrings()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    private void refreshDisplay() {
        // mSelection is null before setItems, so the summary is empty and the prompt shows.
        String text = mSelection == null ? "" : getSelectedItemsAsString();
        simple_adapter.clear();
        simple_adapter.add(text.isEmpty() ? prompt : text);
    }
}
