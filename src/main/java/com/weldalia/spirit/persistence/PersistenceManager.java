/*
 * Saves and loads folios through ORMLite DAOs and keeps one Folio instance per id in a map that
 * both methods use. saveFolio writes the folio row and replaces all of its article rows in one
 * transaction, then records the instance. loadFolios reads every folio row. For an id already in
 * the map it returns the cached instance instead of the fresh row, so changes held in memory win
 * over the database. Both methods are synchronized on the manager.
 */
package com.weldalia.spirit.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Saves folios with their articles and loads them back, one instance per folio id.
 */
@Singleton
public class PersistenceManager {

    private final ApplicationOpenHelper _helper;
    private final Map<String, Folio> _folios = new HashMap<String, Folio>();

    @Inject
    public PersistenceManager(ApplicationOpenHelper helper) {
        _helper = helper;
    }

    public synchronized void saveFolio(final Folio folio) throws SQLException {
        final Dao<Folio, String> folios = _helper.getDao(Folio.class);
        final Dao<Article, String> articles = _helper.getDao(Article.class);
        TransactionManager.callInTransaction(_helper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                folios.createOrUpdate(folio);
                // Deleting and recreating drops rows for articles no longer in the folio; create
                // alone would fail on row keys that already exist.
                DeleteBuilder<Article, String> delete = articles.deleteBuilder();
                delete.where().eq(Article.FOLIO_ID, new SelectArg(folio.getId()));
                delete.delete();
                for (Article article : folio.getArticles()) {
                    articles.create(article);
                }
                return null;
            }
        });
        // Runs only after the transaction commits; when it fails, the exception skips this line
        // and the instance stays uncached.
        _folios.put(folio.getId(), folio);
    }

    public synchronized List<Folio> loadFolios() throws SQLException {
        final Dao<Folio, String> folios = _helper.getDao(Folio.class);
        final Dao<Article, String> articles = _helper.getDao(Article.class);
        final List<Folio> result = new ArrayList<Folio>();
        for (Folio row : folios.queryForAll()) {
            Folio folio = _folios.get(row.getId());
            if (folio == null) {
                folio = row;
                // addArticle renumbers from position, so stored indexes 0, 2, 5 come back as 0, 1,
                // 2.
                for (Article article : articles.queryBuilder().orderBy(Article.INDEX, true)
                        .where().eq(Article.FOLIO_ID, new SelectArg(row.getId())).query()) {
                    folio.addArticle(article);
                }
                _folios.put(folio.getId(), folio);
            }
            result.add(folio);
        }
        return result;
    }
}
