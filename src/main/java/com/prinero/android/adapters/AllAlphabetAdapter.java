/*
 * Shows one letter string per row in a RecyclerView, using the supplied typeface and a single
 * colour picked by the isBoy flag. Each bind stores the row's position as the tag of its llView.
 * The holder's click handler reads that tag back and passes the position to IItemClickedPosition,
 * so the caller maps it to its own list.
 */
package com.prinero.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.android.babynames.R;
import com.prinero.android.interfaces.IItemClickedPosition;

import java.util.List;

public class AllAlphabetAdapter extends RecyclerView.Adapter<AllAlphabetAdapter.ViewHolder> {

    /**
     * Not read anywhere in this adapter.
     */
    private boolean flag = true;
    private Context context;
    private List<String> itemList;
    private Typeface font;
    private IItemClickedPosition iItemClickedPosition;
    private boolean isBoy;

    public AllAlphabetAdapter(Context context, List<String> itemList, IItemClickedPosition iItemClickedPosition, Typeface font, boolean isBoy) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
        this.isBoy = isBoy;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_alphabet, parent, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so the tag must be refreshed on every bind; onClick casts it back
        // to Integer.
        holder.llView.setTag(position);
        holder.tvAlphabet.setTypeface(font);
        holder.tvAlphabet.setText(itemList.get(position));
        // isBoy is fixed at construction, so every row shares one colour: teal for boys, pink
        // otherwise.
        if (isBoy)
            holder.tvAlphabet.setTextColor(Color.parseColor("#31A5B5"));
        else
            holder.tvAlphabet.setTextColor(Color.parseColor("#E94F84"));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so that list must not
        // change size without notifying the adapter.
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAlphabet;
        LinearLayout llView;

        ViewHolder(View itemView) {
            super(itemView);
            tvAlphabet = (TextView) itemView.findViewById(R.id.tvAlphabet);
            llView = (LinearLayout) itemView.findViewById(R.id.llView);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position from the most recent bind, which is why onBindViewHolder
            // sets it before any click can occur.
            final int clickedPosition = (Integer) v.getTag();
            iItemClickedPosition.performAction(clickedPosition);
        }

    }
}
