package com.weldalia.spirit.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * The table of contents of the folio view.
 */
public class TocListView extends ListView {

  public TocListView(Context context, TocListAdapter adapter) {
    super(context);
    setBackgroundColor(Color.WHITE);
    setAdapter(adapter);
  }
}
