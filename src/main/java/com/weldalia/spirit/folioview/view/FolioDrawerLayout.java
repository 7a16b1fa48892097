/*
 * Hosts a content view and side drawers in one FrameLayout, finding each drawer by the exact
 * gravity in its layout params. addDrawer adds a drawer hidden, 280 dp wide and full height;
 * openDrawer shows it and raises it above the content, and closeDrawer hides it and takes focus
 * back to the layout. A lookup returns the first child in current child order whose gravity
 * matches, so one gravity reaches one drawer.
 */
package com.weldalia.spirit.folioview.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The folio view's root: the content, and drawers at a side that open over it. It holds focus.
 */
public class FolioDrawerLayout extends FrameLayout {

  private static final int DRAWER_WIDTH_DP = 280;

  public FolioDrawerLayout(Context context) {
    super(context);
    setFocusable(true);
    setFocusableInTouchMode(true);
  }

  public void addDrawer(View drawer, int gravity) {
    drawer.setVisibility(GONE);
    // Converts dp to pixels: at density 2.0 the drawer is 560 px wide.
    final int width = (int) (DRAWER_WIDTH_DP * getResources().getDisplayMetrics().density);
    addView(drawer, new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
  }

  /**
   * Returns null when no child has this gravity. The match is exact, so Gravity.LEFT and
   * Gravity.START count as different sides.
   */
  private View drawer(int gravity) {
    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      if (((LayoutParams) child.getLayoutParams()).gravity == gravity) {
        return child;
      }
    }
    return null;
  }

  public boolean isDrawerOpen(int gravity) {
    final View drawer = drawer(gravity);
    return drawer != null && drawer.getVisibility() == VISIBLE;
  }

  public void openDrawer(int gravity) {
    final View drawer = drawer(gravity);
    if (drawer != null) {
      drawer.setVisibility(VISIBLE);
      // Moves the drawer to the end of the child list, so it draws over the content.
      drawer.bringToFront();
    }
  }

  public void closeDrawer(int gravity) {
    final View drawer = drawer(gravity);
    if (drawer != null) {
      drawer.setVisibility(GONE);
      // Keeps focus on the layout instead of on a child that just became hidden.
      requestFocus();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    requestFocus();
  }
}
