/*
 * Shows one gender's names from the local DataBaseHelper in a paged RecyclerView under a
 * horizontal A to Z strip. onCreateView reads every name into allNames once and copies the first
 * page into nameList. The load-more listener appends the next slice of allNames, while a letter
 * tap swaps nameList for a database query of that letter. Both click listeners read the nameList
 * field at tap time, so a tapped position is looked up in whichever list is shown. The isBoy flag
 * set from the tag drives the heading, the colours, the letter adapter and the detail screen's
 * extras.
 */
package com.prinero.android.babynames;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.android.adapters.AllAlphabetAdapter;
import com.prinero.android.adapters.AllNamesReadMoreAdapter;
import com.prinero.android.adapters.OnLoadMoreListener;
import com.prinero.android.babynames.database.DataBaseHelper;
import com.prinero.android.interfaces.IItemClickedPosition;
import com.prinero.android.models.GenericName;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every boy or girl name of the local database, chosen by the fragment's tag ("all_boy" or
 * "all_girl"), a page at a time as the list is scrolled; a letter shows only the names starting
 * with it.
 */
public class TrendingForAllFragment extends Fragment {

    /**
     * Names added per load; with 25 names the list grows to 10, then 20, then 25.
     */
    private static final int PAGE_SIZE = 10;

    boolean isBoy;
    Typeface font1;
    DataBaseHelper db;
    RecyclerView rvNames;
    AllNamesReadMoreAdapter adapter;
    /**
     * Every name of the gender, and the names shown now: the pages loaded so far, or the names of
     * the tapped letter.
     */
    List<GenericName> allNames, nameList;
    List<String> alphabet;

    /**
     * Opens DefinitionActivity for the tapped row with the gender, a detail link built from the
     * name's ID, and the name as the word.
     */
    IItemClickedPosition nameClicked = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            GenericName name = nameList.get(position);
            Intent intent = new Intent(getActivity(), DefinitionActivity.class);
            intent.putExtra("isBoy", isBoy);
            intent.putExtra("link", "http://app.namefinder.example/namedetail.aspx?id="
                    + name.getNameID());
            intent.putExtra("word", name.getName());
            startActivity(intent);
        }
    };

    IItemClickedPosition letterClicked = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // Replaces the shown list with a fresh query result, so any pages loaded before are
            // dropped; enableLoaded is then called as the whole result is shown.
            nameList = db.getAllBoyAndGirlLikeQuery(isBoy, alphabet.get(position));
            adapter.updateList(nameList);
            adapter.enableLoaded();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.trending_for_all_fragment, container, false);
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "droid_sans.ttf");
        TextView heading = (TextView) rootView.findViewById(R.id.trending);
        heading.setTypeface(font1);
        // A tag other than these two leaves the heading as the layout has it and isBoy at its
        // default of false.
        if (getTag().equalsIgnoreCase("all_boy")) {
            heading.setText("All Boy Names");
            isBoy = true;
        } else if (getTag().equalsIgnoreCase("all_girl")) {
            heading.setText("All Girl Names");
            isBoy = false;
        }
        // Runs only after isBoy and font1 are set, as both feed the header styling.
        setReferenceControls(rootView);

        // The 26 letters A to Z; the letter listener indexes into this same list by position.
        alphabet = new ArrayList<String>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            alphabet.add(String.valueOf(letter));
        }
        RecyclerView rvAlphabet = (RecyclerView) rootView.findViewById(R.id.rvAlphabet);
        rvAlphabet.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        rvAlphabet.setAdapter(new AllAlphabetAdapter(getActivity(), alphabet, letterClicked,
                font1, isBoy));

        db = new DataBaseHelper(getActivity());
        allNames = db.getAllBoyAndGirl(isBoy);
        // Copied out of subList because a subList is a view of allNames: adding to it, as paging
        // does, would change allNames too. With 7 names the first page is min(10, 7) = 7.
        nameList = new ArrayList<GenericName>(
                allNames.subList(0, Math.min(PAGE_SIZE, allNames.size())));
        rvNames = (RecyclerView) rootView.findViewById(R.id.rvNames);
        rvNames.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllNamesReadMoreAdapter(rvNames, nameList, getActivity(), nameClicked, font1);
        rvNames.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list is changed outside the scroll callback: first the loading row (a null
                // item), then the next page in its place.
                rvNames.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null item stands for the loading row and is taken out again as the
                        // first step of loadNextPage.
                        nameList.add(null);
                        adapter.notifyItemInserted(nameList.size() - 1);
                        rvNames.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNextPage();
                            }
                        });
                    }
                });
            }
        });
        // When the first page already holds every name (7 of 7, say), no more loads are wanted.
        if (nameList.size() == allNames.size()) {
            adapter.enableLoaded();
        }
        return rootView;
    }

    /**
     * Appends the next page of allNames after the names shown. With 25 names and 10 shown, the
     * loading row is removed (11 back to 10), end = min(20, 25) = 20 and names 10 to 19 are added;
     * 20 < 25, so setLoaded is called. The next call adds names 20 to 24 and, with all 25 shown,
     * calls enableLoaded.
     */
    private void loadNextPage() {
        nameList.remove(nameList.size() - 1);
        int end = Math.min(nameList.size() + PAGE_SIZE, allNames.size());
        // The start index is the count shown, which lines up with allNames while nameList holds
        // its leading names.
        nameList.addAll(allNames.subList(nameList.size(), end));
        adapter.notifyDataSetChanged();
        if (nameList.size() < allNames.size()) {
            adapter.setLoaded();
        } else {
            adapter.enableLoaded();
        }
    }

    /**
     * Header colours as in TrendingFragment: teal for boys, pink for girls.
     */
    private void setReferenceControls(View view) {
        TextView tvEng = (TextView) view.findViewById(R.id.tvEng);
        tvEng.setTypeface(font1);
        TextView tvGen = (TextView) view.findViewById(R.id.tvGen);
        tvGen.setTypeface(font1);
        TextView tvUr = (TextView) view.findViewById(R.id.tvUr);
        tvUr.setTypeface(font1);
        LinearLayout headingList = (LinearLayout) view.findViewById(R.id.headingList);
        int color = Color.parseColor(isBoy ? "#31A5B5" : "#E94F84");
        tvEng.setTextColor(color);
        tvGen.setTextColor(color);
        tvUr.setTextColor(color);
        headingList.setBackgroundColor(isBoy ? Color.rgb(226, 238, 240) : Color.rgb(252, 237, 244));
    }
}
