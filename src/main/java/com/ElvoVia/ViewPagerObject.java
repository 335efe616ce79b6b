/*
 * Holds a page's name with icon and layout ints. All three are set once in the constructor and
 * only read after that.
 */
package com.ElvoVia;

public class ViewPagerObject {
    private String name;
    private int navigationIcon;
    private int layout;
    public ViewPagerObject(String name, int navigationIcon, int layout){
        this.name = name;
        this.navigationIcon = navigationIcon;
        this.layout = layout;
    }

    public String getName() {
        return name;
    }

    public int getNavigationIcon() {
        return navigationIcon;
    }

    public int getLayout() {
        return layout;
    }
}
