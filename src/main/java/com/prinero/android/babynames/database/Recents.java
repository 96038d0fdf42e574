package com.prinero.android.babynames.database;

/**
 * One recently searched word, with the selected flag the edit screen keeps for it.
 */
public class Recents {
    private String recent;
    private boolean selected;

    public Recents(String recent) {
        this.recent = recent;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
