package com.prinero.android.babynames;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Suggestion adapter for the search boxes. The list it is given already holds the database's
 * matches for the typed text, so its filter keeps every item instead of filtering again.
 */
public class AutoSuggestAdapter extends ArrayAdapter<String> {

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = getCount();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    public AutoSuggestAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
