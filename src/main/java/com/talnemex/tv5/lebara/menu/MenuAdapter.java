/*
 * RecyclerView adapter for a menu whose rows are MenuItem2 objects. Each item's view type picks
 * both the layout and the holder class, and holders receive the adapter on bind so they can call
 * back into it. It keeps two lists: originalItems, a copy of the built menu, and items, the rows
 * on screen. expand swaps items for a header-plus-options list and collapse restores the copy,
 * each issuing range notifications so the rest of the menu animates out and back. selectItem marks
 * at most one keyed item as selected through itemsByKey.
 */
package com.talnemex.tv5.lebara.menu;

import com.talnemex.tv5.lebara.catalog.LanguageManager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter {
  /**
   * True while items holds the expanded list; expand and collapse each act only from the opposite
   * state.
   */
  public boolean expanded;
  private final HashMap<String, SelectableMenuItem> itemsByKey;
  private List<MenuItem2> items;
  private List<MenuItem2> originalItems;
  /**
   * Index the header had in originalItems before expansion, used to reinsert the rows around it.
   */
  private int expandedPosition;
  private SelectableMenuItem selectedItem;


  public MenuAdapter(List<MenuItem2> items, HashMap<String,SelectableMenuItem> itemsByKey, String selectedKey) {
    this.items = items;
    // The copy lets collapse restore the full menu after expand replaces items.
    this.originalItems = new ArrayList<MenuItem2>(items);
    this.itemsByKey = itemsByKey;
    // A null or unknown key leaves nothing selected.
    selectItem(selectedKey);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((MenuViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypes) {
    return createMenuViewHolder(viewGroup, viewTypes);
  }

  public MenuViewHolder createMenuViewHolder(ViewGroup viewGroup, int viewTypes) {
    final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutRes(viewTypes), viewGroup, false);
    return newViewHolder(inflate, viewTypes);
  }

  private MenuViewHolder newViewHolder(View inflate, int viewTypes) {
    // Both simple types share one holder and differ only in layout. An unlisted type returns null.
    if (viewTypes == TYPE_ICON)
      return new IconMenuItemViewHolder(inflate);
    else if (viewTypes == TYPE_LANGUAGE_HEADER)
      return new LanguageItemViewHolder(inflate);
    else if (viewTypes == TYPE_LANGUAGE_SELECTION)
      return new LanguageOptionViewHolder(inflate);
    else if (viewTypes == TYPE_DIVIDER)
      return new DividerViewHolder(inflate);
    else if (viewTypes == TYPE_SIMPLE)
      return new SimpleMenuItemViewHolder(inflate);
    else if (viewTypes == TYPE_SIMPLE_HIGHLIGHTED)
      return new SimpleMenuItemViewHolder(inflate);
    else if (viewTypes == TYPE_ADD_LANG)
      return new AddLanguageViewHolder(inflate);
    return null;
  }

  private int getLayoutRes(int viewTypes) {
    //noinspection ResourceType
   if (viewTypes == TYPE_LANGUAGE_SELECTION)
      return R.layout.menu_language_selection_item;
    else if (viewTypes == TYPE_LANGUAGE_HEADER)
      return R.layout.menu_language_item;
    else if (viewTypes == TYPE_DIVIDER)
      return R.layout.menu_divider;
   else if (viewTypes == TYPE_SIMPLE)
     return R.layout.menu_simple_item;
   else if (viewTypes == TYPE_SIMPLE_HIGHLIGHTED)
     return R.layout.menu_simple_highlighted_item;
   else if (viewTypes == TYPE_ADD_LANG)
     return R.layout.menu_add_language_item;
    // Icon rows and any unlisted type fall back to the default item layout.
    return R.layout.menu_item;
  }

  public void bindViewHolder(MenuViewHolder holder, int position) {
    holder.bind(getItem(position), this);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return getItem(position).getViewType();
  }

  public MenuItem2 getItem(int position) {
    return items.get(position);
  }

  /**
   * Shows the owner's item followed by the given options; the caller's list is changed by
   * inserting the owner at index 0. Example: owner at position 3 in a 6-row menu removes rows 0 to
   * 2, then 2 rows at position 1 (6 - 1 - 3), leaving the owner at 0; the options then go in from
   * position 1.
   */
  public void expand(MenuViewHolder<? extends MenuItem2> owner, List<MenuItem2> items) {
    if (!expanded) {
      // Read before items is replaced, while the position still indexes the full menu.
      final int position = owner.getAdapterPosition();
      items.add(0, owner.item);
      if (position > 0)
        notifyItemRangeRemoved(0, position);
      if (position < getItemCount() - 1)
        notifyItemRangeRemoved(1, getItemCount() - 1 - position);
      expandedPosition = position;
      this.items = items;
      // The count leaves out the owner, which stays on screen as row 0.
      notifyItemRangeInserted(1, items.size() - 1);
      expanded = true;
    }
  }

  /**
   * Reverses expand: removes every row but the header, restores originalItems, rebinds the header,
   * then reinserts the rows before and after it. Example: header at 3 in a 6-row menu inserts 3
   * rows at 0, then 2 rows at 4.
   */
  public void collapse() {
    if (expanded) {
      // getItemCount still reads the expanded list here because items has not been swapped yet.
      notifyItemRangeRemoved(1, getItemCount() - 1);
      this.items = this.originalItems;
      // Rebinding the header refreshes its text after a language choice.
      notifyItemChanged(0);
      if (expandedPosition > 0)
        notifyItemRangeInserted(0, expandedPosition);
      if (expandedPosition < originalItems.size() - 1)
        notifyItemRangeInserted(expandedPosition + 1, originalItems.size() - 1 - expandedPosition);
      expanded = false;
    }
  }

  /**
   * Re-reads the current language into the language rows; observers are not notified.
   */
  public void update() {
    final String currentIso2 = LanguageManager.getInstance().getCurrentLanguage();
    // The header in the expanded list is the same object as in originalItems, so walking only the
    // original list also covers it while expanded.
    for (MenuItem2 item : originalItems) {
      if (item instanceof LanguageItem)
        ((LanguageItem) item).selectLanguage(currentIso2);
    }
  }

  /**
   * Clears the old flag before setting the new one, so at most one keyed item is marked. Keys
   * missing from the map select nothing, and notifyDataSetChanged then redraws every background.
   */
  public void selectItem(String key) {
    if (selectedItem != null) {
      selectedItem.selected = false;
    }
    selectedItem = itemsByKey.get(key);
    if (selectedItem != null) {
      selectedItem.selected = true;
    }
    notifyDataSetChanged();
  }

  /**
   * Values returned by each item's getViewType and matched in both newViewHolder and getLayoutRes.
   */
  static final int TYPE_ICON = 1;
  static final int TYPE_LANGUAGE_HEADER = 2;
  static final int TYPE_LANGUAGE_SELECTION = 3;
  static final int TYPE_DIVIDER = 4;
  static final int TYPE_SIMPLE = 5;
  static final int TYPE_SIMPLE_HIGHLIGHTED = 6;
  static final int TYPE_ADD_LANG = 7;



}
