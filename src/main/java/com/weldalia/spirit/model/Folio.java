/*
 * Represents a folio as a row in the folios table. Its articles and parts map are kept only in
 * memory, not as columns. addArticle attaches each article with the next index, so adding order
 * sets indexes 0, 1, 2, and keys the parts map by article id. persist saves the folio through the
 * static PersistenceManager. The scroll position is stored as an index, -1 standing for BEGINNING,
 * and is read and written under the object's lock.
 */
package com.weldalia.spirit.model;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.weldalia.spirit.foliomodel.SupportedOrientations;
import com.weldalia.spirit.persistence.PersistenceManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@DatabaseTable(tableName = "folios")
public class Folio extends ContentImpl {

    @Inject static PersistenceManager _persistenceManager;

    @DatabaseField
    private String _title;
    @DatabaseField
    private String _rootUri;
    @DatabaseField
    private boolean _rightBinding;
    @DatabaseField
    private SupportedOrientations _orientations;
    /**
     * -1 means no position saved yet; getScrollPosition turns it into BEGINNING.
     */
    @DatabaseField
    private int _scrollIndex = -1;

    private final List<Article> _articles = new ArrayList<Article>();
    private final Map<String, FolioPart> _parts = new LinkedHashMap<String, FolioPart>();

    Folio() {
    }

    public Folio(String id, String title, Uri rootUri, SupportedOrientations orientations, boolean rightBinding) {
        _id = id;
        // A folio's row key is its bare id, while its articles use folio id plus "/" plus article
        // id.
        _localStorageId = id;
        _title = title;
        // Stored as a string for the column; getRootUri parses it again on each call.
        _rootUri = rootUri.toString();
        _orientations = orientations;
        _rightBinding = rightBinding;
    }

    public void addArticle(Article article) {
        article.attach(this, _articles.size());
        _articles.add(article);
        // With a duplicate article id, the list keeps both articles while the map keeps only the
        // later one.
        _parts.put(article.getId(), article);
    }

    public String getTitle() {
        return _title;
    }

    public Uri getRootUri() {
        return Uri.parse(_rootUri);
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public SupportedOrientations getSupportedOrientations() {
        return _orientations;
    }

    public List<Article> getArticles() {
        return _articles;
    }

    public Map<String, FolioPart> getPartsMap() {
        return _parts;
    }

    public synchronized ScrollPosition getScrollPosition() {
        // Any negative index gives the BEGINNING instance; 0 or more gives a new ScrollPosition on
        // each call.
        return _scrollIndex < 0 ? ScrollPosition.BEGINNING : new ScrollPosition(_scrollIndex);
    }

    public synchronized void setScrollPosition(ScrollPosition position) {
        // Writing BEGINNING stores -1, so a later read returns BEGINNING again.
        _scrollIndex = position.getFocusIndex();
    }

    public void persist() throws SQLException {
        _persistenceManager.saveFolio(this);
    }
}
