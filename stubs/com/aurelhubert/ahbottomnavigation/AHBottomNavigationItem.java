/*
 * Stand-in for the AHBottomNavigation library's item: a title, which the stand-in bar shows as a
 * button. See AHBottomNavigation.
 */
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {

    private final String title;

    public AHBottomNavigationItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
