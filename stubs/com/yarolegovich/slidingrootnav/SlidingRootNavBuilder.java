/*
 * Setters only store values; inject() reads them, so every setter must come before it.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in builder for the drawer library (see SlidingRootNav): inject() puts the menu layout under
 * the activity's content and lets the toolbar's navigation button open and close it.
 */
public class SlidingRootNavBuilder {
    private final Activity activity;
    private int menuLayout;
    private Toolbar toolbar;
    private boolean menuOpened;
    private boolean menuLocked;
    private boolean contentClickableWhenMenuOpened = true;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        menuLayout = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withMenuLocked(boolean locked) {
        menuLocked = locked;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickableWhenMenuOpened = clickable;
        return this;
    }

    /**
     * The drawer keeps no state of its own between instances: it opens as withMenuOpened says.
     */
    public SlidingRootNavBuilder withSavedState(Bundle savedState) {
        // The bundle is ignored here, whereas the library's builder restores the saved open state
        // from it.
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        View menu = LayoutInflater.from(activity).inflate(menuLayout, contentParent, false);
        final SlidingRootNav nav = new SlidingRootNav(activity, menu, content, menuLocked, contentClickableWhenMenuOpened);
        contentParent.addView(nav);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nav.isMenuOpened()) {
                        nav.closeMenu(true);
                    } else {
                        nav.openMenu(true);
                    }
                }
            });
        }
        if (menuOpened) {
            nav.openMenu(false);
        } else {
            nav.closeMenu(false);
        }
        return nav;
    }
}
