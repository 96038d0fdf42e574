/*
 * Binds GenericName rows in a RecyclerView: English and Urdu names in the given typeface, plus a
 * gender icon, an origin badge and a text colour chosen from the gender. Rows alternate background
 * colours. updateList swaps in a new list and rebinds everything. As with the alphabet adapter,
 * each row's position is stored as a tag on llView and reported to IItemClickedPosition when the
 * row is tapped.
 */
package com.prinero.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.android.babynames.R;
import com.prinero.android.interfaces.IItemClickedPosition;
import com.prinero.android.models.GenericName;

import java.util.List;

public class AllNamesAdapter extends RecyclerView.Adapter<AllNamesAdapter.ViewHolder> {

    private Context context;
    private List<GenericName> itemList;
    private Typeface font;
    private IItemClickedPosition iItemClickedPosition;

    public AllNamesAdapter(Context context, List<GenericName> itemList, IItemClickedPosition iItemClickedPosition, Typeface font) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.names_item, parent, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        GenericName genericName = itemList.get(position);
        holder.llView.setTag(position);
        holder.englishName.setText(genericName.getName());
        holder.englishName.setTypeface(font);
        holder.urduName.setTypeface(font);
        holder.urduName.setText(genericName.getUrduName());
        // Only "boy", in any case, gets the boy styling; any other gender value, such as "girl" or
        // "unisex", falls to the girl branch.
        if (genericName.getGender().equalsIgnoreCase("boy")) {
            holder.gender.setImageResource(R.drawable.boy);
            holder.origin.setBackgroundResource(R.mipmap.icon_boy_2);
            // rgb(49,165,181) is the same teal as "#31A5B5" in AllAlphabetAdapter, and
            // rgb(233,79,132) below matches "#E94F84".
            holder.englishName.setTextColor(Color.rgb(49,165,181));
            holder.urduName.setTextColor(Color.rgb(49,165,181));
        } else {
            holder.gender.setImageResource(R.drawable.girl);
            holder.origin.setBackgroundResource(R.mipmap.icon_girl_2);
            holder.englishName.setTextColor(Color.rgb(233,79,132));
            holder.urduName.setTextColor(Color.rgb(233,79,132));
        }
        // Rows are striped by position, so a row keeps its colour however rows are rebound.
        if (position % 2 == 0) {
            // Positions 0, 2 and 4 get the tinted background, while 1, 3 and 5 are white.
            holder.llView.setBackgroundColor(Color.rgb(240, 240, 255));
        } else {
            holder.llView.setBackgroundColor(Color.rgb(255, 255, 255));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Replaces the list reference and rebinds every row, which also refreshes the position tags
     * that click handling depends on.
     */
    public void updateList(List<GenericName> list) {
        itemList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView englishName;
        TextView urduName;
        LinearLayout llView;
        ImageView gender;
        TextView origin;

        /**
         * The click listener goes on llView because that is the view carrying the position tag;
         * onClick reads the tag from the view it receives.
         */
        ViewHolder(View itemView) {
            super(itemView);
            englishName = (TextView) itemView.findViewById(R.id.englishName);
            urduName = (TextView) itemView.findViewById(R.id.urduName);
            llView = (LinearLayout) itemView.findViewById(R.id.llView);
            gender = (ImageView) itemView.findViewById(R.id.gender);
            origin = (TextView) itemView.findViewById(R.id.origin);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position, not the item, so the receiver must index the same list
            // the adapter currently holds.
            final int clickedPosition = (Integer) v.getTag();
            iItemClickedPosition.performAction(clickedPosition);
        }

    }
}
