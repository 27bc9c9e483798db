package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small stand-in for the sliding root drawer library, which no registry here serves. The menu lies
 * under the activity's content; opening the menu slides the content aside to show it.
 */
public class SlidingRootNav extends FrameLayout {
    private static final int DRAG_DISTANCE_DP = 240;
    final View menu;
    final View content;
    final boolean menuLocked;
    final boolean contentClickableWhenMenuOpened;
    private boolean menuOpened;

    SlidingRootNav(Context context, View menu, View content, boolean menuLocked, boolean contentClickableWhenMenuOpened) {
        super(context);
        this.menu = menu;
        this.content = content;
        this.menuLocked = menuLocked;
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        addView(menu);
        addView(content);
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    public void openMenu(boolean animated) {
        if (menuLocked) {
            return;
        }
        menuOpened = true;
        menu.setVisibility(VISIBLE);
        content.setTranslationX(DRAG_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    public void closeMenu(boolean animated) {
        menuOpened = false;
        content.setTranslationX(0);
        menu.setVisibility(INVISIBLE);
    }

    /**
     * While the menu is open, a touch on the content closes the menu instead of reaching it,
     * unless the content was made clickable.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (menuOpened && !contentClickableWhenMenuOpened && event.getX() >= content.getTranslationX()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                closeMenu(true);
            }
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuOpened && event.getAction() == MotionEvent.ACTION_UP) {
            closeMenu(true);
        }
        return menuOpened || super.onTouchEvent(event);
    }
}
