/*
 * Holds a pair of drawable resource ids for the page indicator dots, one for the current page and
 * one for the others. The no-argument constructor uses the bundled pair.
 */
package cm.theme.wallpaper.hola.launcher.view;

import cm.theme.wallpaper.hola.launcher.R;

public class PageIndicatorIcons {

    int currentIconRes;
    int defaultIconRes;

    public PageIndicatorIcons() {
        currentIconRes = R.drawable.ic_pageindicator_current;
        defaultIconRes = R.drawable.ic_pageindicator_default;
    }

    public PageIndicatorIcons(int currentIconRes, int defaultIconRes) {
        this.currentIconRes = currentIconRes;
        this.defaultIconRes = defaultIconRes;
    }
}
