/*
 * Builds the folio screen as a drawer layout whose content is a frame holding the current
 * article's view and whose left drawer is the table of contents. The shared NavigationController
 * decides which article is current; this controller listens to its article-changed signal and
 * swaps the article view each time, parsing the article first when needed. onDestroy has to be
 * called to unregister from that signal.
 */
package com.weldalia.spirit.folioview.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.weldalia.spirit.content.ContentFactory;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.parser.FolioReaderException;
import com.weldalia.spirit.folioview.toc.TocListAdapter;
import com.weldalia.spirit.folioview.toc.TocListView;
import com.weldalia.spirit.folioview.view.FolioDrawerLayout;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.Signal;

/**
 * The folio view: the shown article, with the table of contents as the left drawer.
 */
public class FolioViewController {

  private final Folio _folio;
  private final Activity _activity;
  private final NavigationController _navigationController;
  private final ContentFactory _contentFactory;
  private final Orientation _orientation;
  private final FolioDrawerLayout _view;
  /**
   * Holds only the one article view being shown; emptied on each switch.
   */
  private final FrameLayout _articleHolder;
  /**
   * The view now in _articleHolder, or null before the first article and after onDestroy.
   */
  private View _articleView;

  private final Signal.Handler<Integer> _articleChangedHandler = new Signal.Handler<Integer>() {
    @Override
    public void onDispatch(Integer index) {
      showArticle(index);
    }
  };

  FolioViewController(Folio folio, Activity activity, NavigationController navigationController,
                      ContentFactory contentFactory, Orientation orientation) {
    _folio = folio;
    _activity = activity;
    _navigationController = navigationController;
    _contentFactory = contentFactory;
    _orientation = orientation;
    _view = new FolioDrawerLayout(activity);
    _articleHolder = new FrameLayout(activity);
    _view.addView(_articleHolder);
    final TocListView toc = new TocListView(activity, new TocListAdapter(folio.getArticles()));
    toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        _view.closeDrawer(Gravity.LEFT);
        _navigationController.goToArticle(position, true);
      }
    });
    _view.addDrawer(toc, Gravity.LEFT);
    navigationController.getArticleChangedSignal().add(_articleChangedHandler);
    // The current article is shown at once, without waiting for a signal.
    showArticle(navigationController.getCurrentArticleIndex());
  }

  // The background parse may not have reached the article yet: it is read here then.
  private void showArticle(int index) {
    if (_articleView != null) {
      // The old view is told it is hidden before it leaves the holder.
      _contentFactory.setArticleShown(_articleView, false);
      _articleHolder.removeAllViews();
    }
    final Article article = _folio.getArticles().get(index);
    try {
      // Parses on the calling thread if the article has not been read yet; a failure is only
      // logged, and a view is still built from whatever content the article holds.
      article.parse();
    }
    catch (FolioReaderException e) {
      DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
    }
    _articleView = _contentFactory.createArticleView(_activity, article, _orientation);
    _articleHolder.addView(_articleView);
    _contentFactory.setArticleShown(_articleView, true);
  }

  public View getView() {
    return _view;
  }

  public void onDestroy() {
    // NavigationController is a singleton that outlives this controller, so without this removal
    // it would keep calling showArticle.
    _navigationController.getArticleChangedSignal().remove(_articleChangedHandler);
    if (_articleView != null) {
      _contentFactory.setArticleShown(_articleView, false);
      _articleView = null;
    }
  }
}
