package com.prinero.android.babynames.database;

/**
 * One favourite word, with the selected flag the edit screen keeps for it.
 */
public class Favorite {
    private String fav;
    private boolean selected;

    public Favorite(String fav) {
        this.fav = fav;
    }

    public String getFAV() {
        return fav;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
