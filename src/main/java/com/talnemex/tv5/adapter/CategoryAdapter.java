/*
 * Merges several categories, each wrapping its own adapter, into one RecyclerView adapter that
 * shows them one after another. Each category's startPosition is the sum of the counts before it,
 * and itemCount is the overall total. A global position is matched to the category whose range
 * holds it, then shifted to a local position before the call is delegated. Category adapters
 * report full changes to one shared observer, which recomputes the offsets and refreshes the whole
 * list.
 */
package com.talnemex.tv5.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter<TCategory extends Category> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed in is stored directly, not copied, and its order sets the display order.
     */
    private List<TCategory> categories;
    /**
     * Index of the category found by the last lookup. It is tried first, so repeated lookups
     * inside the same category skip the scan.
     */
    private int cachedIndex = 0;
    private int itemCount = 0;
    private final RecyclerView.AdapterDataObserver dataObserver = new CategoryDataObserver(this);
    /**
     * Category of the position last passed to getItemViewType. onCreateViewHolder reads it, so
     * getItemViewType must run for a position before that position's holder is created.
     */
    protected TCategory currentCategory;

    public CategoryAdapter(List<TCategory> categories) {
        itemCount = 0;
        if (categories != null) {
            this.categories = categories;
            for (TCategory item : this.categories) {
                addCategory(item);
            }
        } else {
            this.categories = new ArrayList<TCategory>();
        }
    }

    /**
     * Recomputes every startPosition and the total from current counts without registering
     * observers again. For example, counts 3 and 4 give starts 0 and 3 and a total of 7.
     */
    protected void getCount() {
        itemCount = 0;
        for (TCategory item : categories) {
            attachCategory(item, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return currentCategory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // With counts 3 and 4, global position 5 falls in the second category (start 3), which
        // then binds its local position 2.
        TCategory category = getViewType(i);
        category.bindViewHolder(viewHolder, i - category.startPosition);
    }

    @Override
    public int getItemViewType(int position) {
        currentCategory = getViewType(position);

        return currentCategory.getViewType(position - currentCategory.startPosition);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        for (TCategory category : categories) {
            category.adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        for (TCategory category : categories) {
            category.adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    public TCategory getViewType(int position) {
        return getCategoryAt(findCategoryIndex(position));
    }

    protected TCategory getCategoryAt(int i) {
        return categories.get(i);
    }

    private void addCategory(TCategory category) {
        attachCategory(category, true);
    }

    private void attachCategory(TCategory category, boolean registerObservers) {
        // Offsets depend on call order: each category starts wherever the running total stood when
        // it was attached.
        category.startPosition = itemCount;
        itemCount += category.getCount();

        if (registerObservers) {
            category.adapter.registerAdapterDataObserver(dataObserver);
        }
    }


    /**
     * Checks the cached category first, then scans the categories in order. A position outside
     * every range yields index 0.
     */
    protected int findCategoryIndex(int position) {
        if (!containsPosition(position, getCategoryAt(cachedIndex))) {
            for (int i = 0; i < categories.size(); i++) {
                if (containsPosition(position, getCategoryAt(i))) {
                    cachedIndex = i;
                    return cachedIndex;
                }
            }
        } else {
            return cachedIndex;
        }
        return 0;
    }

    private boolean containsPosition(int position, Category category) {
        int categoryStartPosition = category.startPosition;
        int categoryLength = category.getCount();
        return categoryStartPosition <= position && categoryStartPosition + categoryLength > position;
    }
}
