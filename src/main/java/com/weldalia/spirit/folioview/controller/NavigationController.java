/*
 * Keeps the index of the shown article in the current folio, mirrors it into the folio's scroll
 * position, and announces changes through three signals. Jumps that save a position push the old
 * index on a stack that goToLastSavedPosition pops; setCurrentFolio has to run before goToArticle
 * does anything, and it clears that stack.
 */
package com.weldalia.spirit.folioview.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weldalia.spirit.LibraryActivity;
import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.ScrollPosition;
import com.weldalia.spirit.signal.Signal;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which article of the current folio is shown, and the positions left by jumps (newest first).
 */
@Singleton
public class NavigationController {

  private final Context _context;
  private final Signal<Void> _newPositionSavedSignal = new Signal<Void>();
  private final Signal<Void> _navigatedBackSignal = new Signal<Void>();
  private final Signal<Integer> _articleChangedSignal = new Signal<Integer>();
  /**
   * Used as a LIFO stack of earlier indexes.
   */
  private final Deque<Integer> _backStack = new ArrayDeque<Integer>();
  private Folio _folio;
  private int _currentIndex;

  @Inject
  public NavigationController(Context context) {
    _context = context;
  }

  // Starts at the saved article; a folio never opened starts at its first article, the last one
  // when it is bound on the right. The current folio read again (a turned device) keeps its article.
  public void setCurrentFolio(Folio folio) {
    ScrollPosition position = folio.getScrollPosition();
    // A newly read copy of the same folio starts at BEGINNING, so the previous copy's position is
    // taken over.
    if (position.equals(ScrollPosition.BEGINNING) && _folio != null && _folio.getId().equals(folio.getId())) {
      position = _folio.getScrollPosition();
    }
    _folio = folio;
    _backStack.clear();
    // Example: a right-bound folio of 5 articles never opened starts at index 4, a left-bound one
    // at 0.
    _currentIndex = position.equals(ScrollPosition.BEGINNING) ? (folio.isRightBinding() ? folio.getArticles().size() - 1 : 0) : position.getFocusIndex();
    folio.setScrollPosition(new ScrollPosition(_currentIndex));
  }

  public int getCurrentArticleIndex() {
    return _currentIndex;
  }

  public void goToArticle(int articleIndex, boolean savePosition) {
    // Out-of-range indexes, a missing folio and the current index are ignored, so a fling past
    // either end does nothing.
    if (_folio == null || articleIndex < 0 || articleIndex >= _folio.getArticles().size() || articleIndex == _currentIndex) {
      return;
    }
    if (savePosition) {
      // Pushed before show so the stack holds the index being left.
      _backStack.push(_currentIndex);
    }
    show(articleIndex);
    if (savePosition) {
      // Fired after the article-changed signal, so its listeners see the new index and a non-empty
      // stack.
      _newPositionSavedSignal.dispatch(null);
    }
  }

  public boolean canGoToPreviousReadingPosition() {
    return !_backStack.isEmpty();
  }

  public void goToLastSavedPosition() {
    if (!_backStack.isEmpty()) {
      show(_backStack.pop());
    }
    // Dispatched even when the stack was empty and nothing changed.
    _navigatedBackSignal.dispatch(null);
  }

  public void gotoLibrary() {
    // With CLEAR_TOP and SINGLE_TOP an existing library activity in the task is brought back
    // rather than a new one stacked; the current activity then finishes.
    final Intent intent = new Intent(_context, LibraryActivity.class)
      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    final Activity activity = MainApplication.getCurrentActivity();
    activity.startActivity(intent);
    activity.finish();
  }

  private void show(int index) {
    _currentIndex = index;
    // The scroll position is updated before the signal, so handlers reading the folio see the new
    // index.
    _folio.setScrollPosition(new ScrollPosition(index));
    _articleChangedSignal.dispatch(index);
  }

  public Signal<Integer> getArticleChangedSignal() {
    return _articleChangedSignal;
  }

  public Signal<Void> getNewPositionSavedSignal() {
    return _newPositionSavedSignal;
  }

  public Signal<Void> getNavigatedBackSignal() {
    return _navigatedBackSignal;
  }
}
