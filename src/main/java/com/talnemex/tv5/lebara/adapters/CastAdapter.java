/*
 * Lays out a film's cast as up to two sections, actors and then directors, in one RecyclerView
 * list. The constructor sorts the members into two lists once. getItemCount, getItemViewType and
 * onBindViewHolder then all derive the row positions from the sizes of those two lists. Each
 * non-empty section starts with a text header row. A section with no members gets no header and no
 * rows.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.CastMember;
import com.talnemex.tv5.utils.FullSpanSizeLookup;
import com.talnemex.tv5.utils.PageViewHolder;

import java.util.ArrayList;

public final class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final ArrayList<CastMember> actors = new ArrayList<>();
    protected final ArrayList<CastMember> directors = new ArrayList<>();


    /**
     * A member whose role is exactly "director" goes to directors, and every other role goes to
     * actors. A null list leaves both sections empty, so the adapter shows nothing.
     */
    public CastAdapter(ArrayList<CastMember> members) {
        if (members != null) {
            for (CastMember castMember : members) {
                if (TextUtils.equals(castMember.getRole(), "director")) {
                    directors.add(castMember);
                } else {
                    actors.add(castMember);
                }
            }
        }
    }

    /**
     * The view type is a layout id. A header inflates that id directly, and every other type gets
     * a cast member row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.item_simple_text_header) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new PageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast_member, parent, false);
            return new CastMemberHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == R.layout.item_simple_text_header) {
            TextView textView = (TextView) viewHolder.itemView;
            // Row 0 is always a header. It reads "actors" when there are actors, and otherwise the
            // directors section comes first and owns row 0.
            if (position == 0 && !actors.isEmpty()) {
                textView.setText(R.string.actors);
            } else {
                textView.setText(R.string.director);
            }
        } else {
            // Example with 3 actors and 2 directors: actorsSize is 4. Rows 1–3 map to actors 0–2,
            // row 4 is the director header, and row 5 maps to directors.get(5 - 4 - 1) = 0. With
            // no actors, actorsSize is 0 and row 1 maps to directors 0.
            int actorsSize = sectionSize(actors);
            CastMember item;
            if (position < actorsSize) {
                item = actors.get(position - 1);
            } else {
                item = directors.get(position - actorsSize - 1);
            }
            ((CastMemberHolder) viewHolder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return sectionSize(actors) + sectionSize(directors);
    }

    // A non-empty section takes its items plus one header row.
    protected int sectionSize(ArrayList<CastMember> section) {
        return section.isEmpty() ? 0 : section.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers sit at row 0 and, when actors exist, at actors.size() + 1. That second spot is
        // the directors header. All other rows use the default view type from super.
        return (position == 0 || (!actors.isEmpty() && position == actors.size() + 1)) ?
                R.layout.item_simple_text_header : super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers the header view type with FullSpanSizeLookup each time the adapter is attached
        // to a RecyclerView.
        FullSpanSizeLookup.markFullSpan(recyclerView, R.layout.item_simple_text_header);
    }
}
