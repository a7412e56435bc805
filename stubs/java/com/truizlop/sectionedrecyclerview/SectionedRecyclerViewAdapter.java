// Stand-in for SectionedRecyclerViewAdapter (com.truizlop.sectionedrecyclerview), which no registry serves: a
// RecyclerView adapter that lays out sections one after another, each as its header, its items and an optional
// footer, and hands every position to the subclass's create and bind methods for that part.
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += sectionSize(section);
        }
        return count;
    }

    /**
     * The view type is always one of the three constants, unlike the library, whose per-section
     * view-type methods a subclass can override to give headers, footers or items several types.
     */
    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[0] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, at[1]);
        } else if (at[0] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, at[1]);
        } else {
            onBindItemViewHolder((VH) holder, at[1], at[2]);
        }
    }

    private int sectionSize(int section) {
        return 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
    }

    /** {view type, section, item position in the section} of an adapter position. */
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int size = sectionSize(section);
            if (position < size) {
                if (position == 0) {
                    return new int[]{TYPE_SECTION_HEADER, section, -1};
                } else if (position <= getItemCountForSection(section)) {
                    return new int[]{TYPE_ITEM, section, position - 1};
                }
                return new int[]{TYPE_SECTION_FOOTER, section, -1};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No section holds position " + position);
    }
}
