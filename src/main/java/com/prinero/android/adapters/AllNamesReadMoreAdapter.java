/*
 * Adapter for a names list that grows as the user scrolls. A null entry in the list is drawn as a
 * spinner row, and every other entry as a styled name row, matching AllNamesAdapter. The
 * constructor attaches a scroll listener to the RecyclerView. When the last visible row comes
 * within five of the end and no load is running, it calls the OnLoadMoreListener and sets
 * isLoading. The caller then updates the list and calls setLoaded to allow the next load, or
 * enableLoaded to keep further loads blocked.
 */
package com.prinero.android.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinero.android.babynames.R;
import com.prinero.android.interfaces.IItemClickedPosition;
import com.prinero.android.models.GenericName;

import java.util.List;

public class AllNamesReadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type comes from getItemViewType: a null item gives VIEW_TYPE_LOADING, and anything
     * else gives VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    /**
     * Refreshed from the layout manager on every scroll event.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Gate that allows one onLoadMore per load; it is cleared only by setLoaded.
     */
    private boolean isLoading;

    private List<GenericName> itemList;
    private Activity activity;
    private Typeface font;
    private IItemClickedPosition iItemClickedPosition;
    private OnLoadMoreListener onLoadMoreListener;

    public AllNamesReadMoreAdapter(RecyclerView recyclerView,
                       List<GenericName> itemList, Activity activity, IItemClickedPosition iItemClickedPosition, Typeface font){
        this.itemList = itemList;
        this.activity = activity;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
        // The RecyclerView must already have a LinearLayoutManager (or a subclass). Another type
        // fails this cast, and with none set, the first scroll event dereferences null.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // With 20 items, a last visible position of 15 triggers a load because 20 <= 15 +
                // 5; a position of 14 gives 19, which does not.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is attached, so loading stays blocked until
                    // setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) == null ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // getItemViewType yields only the two known types, so one of the branches below always
        // fills vh.
        RecyclerView.ViewHolder vh = null;
        View v = null;
        if (viewType == VIEW_TYPE_ITEM) {
            v = LayoutInflater.from(activity).inflate(
                    R.layout.names_item, parent, false);

            vh = new UserViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(activity).inflate(
                    R.layout.item_loading, parent, false);

            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder's class, which onCreateViewHolder chose from the item's
        // nullness.
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            GenericName genericName = itemList.get(position);
            userViewHolder.llView.setTag(position);
            userViewHolder.englishName.setText(genericName.getName());
            userViewHolder.englishName.setTypeface(font);
            userViewHolder.urduName.setTypeface(font);
            userViewHolder.urduName.setText(genericName.getUrduName());
            if (genericName.getGender().equalsIgnoreCase("boy")){
                userViewHolder.gender.setImageResource(R.drawable.boy);
                userViewHolder.origin.setBackgroundResource(R.mipmap.icon_boy_2);
                userViewHolder.englishName.setTextColor(Color.rgb(49, 165, 181));
                userViewHolder.urduName.setTextColor(Color.rgb(49, 165, 181));
            }
            else{
                userViewHolder.gender.setImageResource(R.drawable.girl);
                userViewHolder.origin.setBackgroundResource(R.mipmap.icon_girl_2);
                userViewHolder.englishName.setTextColor(Color.rgb(233,79,132));
                userViewHolder.urduName.setTextColor(Color.rgb(233,79,132));
            }
            // Rows are striped by position, so a row keeps its colour however rows are rebound.
            if (position % 2 == 0) {
                userViewHolder.llView.setBackgroundColor(Color.rgb(240, 240, 255));
            } else {
                userViewHolder.llView.setBackgroundColor(Color.rgb(255, 255, 255));
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row shows an indeterminate spinner and carries no data or click
            // handling.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Row holder for real names; its click reports the position tag set in onBindViewHolder.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView englishName;
        TextView urduName;
        LinearLayout llView;
        ImageView gender;
        TextView origin;

        public UserViewHolder(View v) {
            super(v);
            englishName = (TextView) v.findViewById(R.id.englishName);
            urduName = (TextView) v.findViewById(R.id.urduName);
            llView = (LinearLayout) v.findViewById(R.id.llView);
            gender = (ImageView) v.findViewById(R.id.gender);
            origin = (TextView) v.findViewById(R.id.origin);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int clickedPosition = (Integer) v.getTag();
            iItemClickedPosition.performAction(clickedPosition);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Re-arms the scroll check so the next approach to the end can trigger onLoadMore again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Blocks further onLoadMore calls until setLoaded is called.
     */
    public void enableLoaded() {
        isLoading = true;
    }

    /**
     * Swapping the list and rebinding every row also refreshes position tags and the spinner rows.
     */
    public void updateList(List<GenericName> list) {
        itemList = list;
        notifyDataSetChanged();
    }

}
