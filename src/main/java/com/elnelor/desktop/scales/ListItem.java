/*
 * Holds one list row: note index, scale index, two text options, a position-text format, the
 * display name and a tuning list. DSLVFragment fills it from Setting results, saves it through
 * Gson and reads it in getView, and clone gives each copy its own tuning list.
 */
package com.elnelor.desktop.scales;

import java.util.ArrayList;

/**
 * Cloneable lets Object.clone inside clone copy the fields instead of throwing.
 */
public class ListItem implements Cloneable {

    private int chord = 0;
    private int scale = 0;
    private String mScaleName;
    private int option = 0;
    private int option2 = 0;
    private int positionTextFormat = 0;

    /**
     * Null until setTuning; it keeps the given list by reference, so the row shares the list it
     * was handed.
     */
    private ArrayList<Integer> mTuning;


    public void setChord(int chord) {
        this.chord = chord;
    }

    public void setOption(int position) {
        this.option = position;
    }

    public void setOption2(int position) {
        this.option2 = position;
    }

    public void setPositionTextFormat(int format) {
        this.positionTextFormat = format;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setScaleName(String name) {
        this.mScaleName = name;
    }
    public void setTuning(ArrayList<Integer> tuning){ this.mTuning = tuning; }

    public ArrayList<Integer> getTuning(){return mTuning;}
    public int getChord() {
        return chord;
    }

    public int getPositionTextFormat() { return positionTextFormat; }

    public int getScale() { return scale; }

    public int getOption() { return option; }

    public String getScaleName() {
        return mScaleName;
    }

    public int getOption2() { return option2; }

    @Override
    public ListItem clone() {
        ListItem clone = null;
        try {
            // Shallow clone
            clone = (ListItem) super.clone();
            // Deep copy mutable objects
            if (this.mTuning != null) {
                clone.mTuning = new ArrayList<Integer>(this.mTuning);
            }
        } catch (CloneNotSupportedException e) { // Should never happen since this class is Cloneable
        }
        // Returns null only if super.clone throws, which implementing Cloneable rules out here.
        return clone;
    }
}
