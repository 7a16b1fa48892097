package com.weldalia.spirit.library.operation;

import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;

import java.util.List;

/**
 * Reads a folio's article files, from the start article outward: start, start+1, start-1, ...
 */
public class FolioParse extends Operation<FolioParse.Progress> {

    // A parse reports no progress before its end.
    public static final class Progress {
        private Progress() {
        }
    }

    private final Folio _folio;
    private final int _startIndex;

    FolioParse(Folio folio, int startIndex) {
        _folio = folio;
        _startIndex = startIndex;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void work() throws Exception {
        final List<Article> articles = _folio.getArticles();
        final int total = articles.size();
        int parsed = 0;
        for (int step = 0; parsed < total && !isCancelled(); step++) {
            // step 0 -> start, 1 -> start+1, 2 -> start-1, 3 -> start+2, ...
            final int index = _startIndex + (step % 2 == 1 ? (step + 1) / 2 : -step / 2);
            if (index >= 0 && index < total) {
                articles.get(index).parse();
                parsed++;
            }
        }
    }
}
