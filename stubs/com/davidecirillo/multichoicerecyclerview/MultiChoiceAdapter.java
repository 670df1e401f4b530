// Stand-in for the MultiChoiceRecyclerView library (not served here): a RecyclerView adapter whose
// rows a long press selects; while any row is selected a tap toggles one, otherwise a tap runs the
// row's own click.
package com.davidecirillo.multichoicerecyclerview;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiChoiceAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String SELECTED = "MultiChoiceAdapter.selected";
    private final ArrayList<Integer> selected = new ArrayList<>();

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!selected.contains(holder.getAdapterPosition())) {
                    toggle(holder);
                }
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected.isEmpty()) {
                    defaultItemViewClickListener(holder, holder.getAdapterPosition()).onClick(view);
                } else {
                    toggle(holder);
                }
            }
        });
        setActive(holder.itemView, selected.contains(position));
    }

    private void toggle(VH holder) {
        Integer position = holder.getAdapterPosition();
        if (!selected.remove(position)) {
            selected.add(position);
        }
        setActive(holder.itemView, selected.contains(position));
    }

    public abstract void setActive(View view, boolean state);

    protected abstract View.OnClickListener defaultItemViewClickListener(VH holder, int position);

    public List<Integer> getSelectedItemList() {
        return new ArrayList<>(selected);
    }

    public void deselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putIntegerArrayList(SELECTED, selected);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ArrayList<Integer> saved = savedInstanceState.getIntegerArrayList(SELECTED);
        if (saved != null) {
            selected.clear();
            selected.addAll(saved);
            notifyDataSetChanged();
        }
    }
}
