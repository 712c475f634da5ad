/*
 * Holds one filter choice: its name, its EFilterTypes category and whether it is currently
 * applied, which setApplied toggles.
 */
package com.draledor.myacuvue.consumer.models;

import com.draledor.myacuvue.consumer.enums.EFilterTypes;

public class FilterItem {

    private String filterName;
    private EFilterTypes filterType;
    /**
     * Starts false, so an item built with the no-arg constructor is unapplied until
     * setApplied(true) is called.
     */
    private boolean isApplied = false;

    public FilterItem() {
    }

    public FilterItem(String filterName, EFilterTypes filterType, boolean isApplied) {
        this.filterName = filterName;
        this.filterType = filterType;
        this.isApplied = isApplied;
    }

    public boolean isApplied() {
        return isApplied;
    }

    /**
     * Named setApplied to pair with isApplied(). It writes the isApplied field.
     */
    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public EFilterTypes getFilterType() {
        return filterType;
    }

    public void setFilterType(EFilterTypes filterType) {
        this.filterType = filterType;
    }
}
