/*
 * Adapter for the table-of-contents list: one TextView row per article in list order, showing its
 * title.
 */
package com.weldalia.spirit.folioview.toc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldalia.spirit.model.Article;

import java.util.List;

/**
 * One row per article, with its title.
 */
public class TocListAdapter extends BaseAdapter {

  private final List<Article> _articles;

  public TocListAdapter(List<Article> articles) {
    _articles = articles;
  }

  @Override
  public int getCount() {
    return _articles.size();
  }

  @Override
  public Article getItem(int position) {
    return _articles.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the row position, which FolioViewController passes on as the article index.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused only when it is a TextView.
    final TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
    // 12 dp of padding converted to pixels: at density 2.0 that is 24.
    final int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
    row.setPadding(padding, padding, padding, padding);
    row.setText(getItem(position).getTitle());
    return row;
  }
}
