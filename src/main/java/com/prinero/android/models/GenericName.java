/*
 * Mutable holder for one name record: an int ID, a name, an Urdu name and a gender string, each
 * with an unvalidated getter and setter.
 */
package com.prinero.android.models;

public class GenericName {
    /**
     * Stays 0 until setNameID is called; the String fields stay null until set.
     */
    private int NameID;
    private String Name;
    private String UrduName;
    private String Gender;

    public int getNameID() {
        return NameID;
    }

    public void setNameID(int nameID) {
        NameID = nameID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrduName() {
        return UrduName;
    }

    public void setUrduName(String urduName) {
        UrduName = urduName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }
}
