package com.weldalia.spirit.folioview.gesture;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.weldalia.spirit.folioview.controller.NavigationController;
import com.weldalia.spirit.folioview.view.FolioDrawerLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gestures no view handled: a tap closes an open drawer or goes to the unhandled listener; a
 * horizontal fling shows the neighbouring article. Articles lie left to right in index order, so for
 * a right-bound folio (opened at its last article) a swipe right is the next one in reading order.
 * A singleton so that the detector and the activity share it.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {

  private final NavigationController _navigationController;
  private View _root;
  private GestureDetector.OnDoubleTapListener _unhandledListener;

  @Inject
  public FolioViewGestureListener(NavigationController navigationController) {
    _navigationController = navigationController;
  }

  public void setRoot(View root) {
    _root = root;
  }

  public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
    _unhandledListener = listener;
  }

  private boolean closeDrawer() {
    if (_root instanceof FolioDrawerLayout && ((FolioDrawerLayout) _root).isDrawerOpen(Gravity.LEFT)) {
      ((FolioDrawerLayout) _root).closeDrawer(Gravity.LEFT);
      return true;
    }
    return false;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return closeDrawer() || (_unhandledListener != null && _unhandledListener.onSingleTapConfirmed(e));
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    return _unhandledListener != null && _unhandledListener.onDoubleTap(e);
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    return _unhandledListener != null && _unhandledListener.onDoubleTapEvent(e);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (Math.abs(velocityX) <= Math.abs(velocityY) || closeDrawer()) {
      return false;
    }
    _navigationController.goToArticle(_navigationController.getCurrentArticleIndex() + (velocityX < 0 ? 1 : -1), false);
    return true;
  }
}
