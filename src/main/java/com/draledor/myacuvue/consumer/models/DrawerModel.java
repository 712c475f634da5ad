/*
 * Immutable after construction: the three values are given to the constructor and only read back
 * through the getters.
 */
package com.draledor.myacuvue.consumer.models;

/**
 * One row of the navigation drawer: the label shown, its type ("fixed" or "dynamic") and the
 * key that selectItem switches on. Built in code only.
 */
public class DrawerModel {

    private String name;

    private String type;

    /**
     * Kept apart from name, so the shown label can change without changing what selectItem
     * matches.
     */
    private String hamburgerName;

    public DrawerModel(String name, String type, String hamburgerName) {
        this.name = name;
        this.type = type;
        this.hamburgerName = hamburgerName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getHamburgerName() {
        return hamburgerName;
    }
}
