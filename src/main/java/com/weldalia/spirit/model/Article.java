/*
 * Represents one article of a folio as a row in the articles table. Folio.addArticle calls attach,
 * which links the article to its folio, sets its index and row key, and shares the folio's
 * modification key. So attach must run before getRootUri or any keyed setter. parse hands the
 * article to the static FolioXmlReader. setContent stores the page assets and overlays and marks
 * the article parsed, under the object's lock.
 */
package com.weldalia.spirit.model;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.foliomodel.parser.FolioReaderException;
import com.weldalia.spirit.foliomodel.parser.FolioXmlReader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@DatabaseTable(tableName = "articles")
public class Article extends FolioPart {

    /**
     * Static and injected, so one reader serves every article, including those ORMLite creates.
     */
    @Inject static FolioXmlReader _reader;

    public static final String FOLIO_ID = "_folioId";
    public static final String INDEX = "_index";

    /**
     * PersistenceManager filters on this column and orders by INDEX when it reloads a folio's
     * articles.
     */
    @DatabaseField(columnName = FOLIO_ID)
    String _folioId;
    @DatabaseField(columnName = INDEX)
    int _index;
    @DatabaseField
    private String _title;

    private Folio _folio;
    private boolean _parsed;
    private Asset _portraitPage;
    private Asset _landscapePage;
    private final List<Overlay> _overlays = new ArrayList<Overlay>();

    /**
     * ORMLite builds loaded rows through this no-arg constructor; such rows have no folio until
     * Folio.addArticle attaches them.
     */
    Article() {
    }

    public Article(String id, String title) {
        _id = id;
        _title = title;
    }

    void attach(Folio folio, int index) {
        shareKey(folio);
        _folio = folio;
        _folioId = folio.getId();
        _index = index;
        // Folio "f1" and article "a2" give "f1/a2", so one article id under two folios makes two
        // distinct rows.
        _localStorageId = _folioId + "/" + _id;
    }

    public String getTitle() {
        return _title;
    }

    // The article's folder: its id under the folio's folder.
    public Uri getRootUri() {
        // Needs attach first: before it, _folio is null.
        return Uri.withAppendedPath(_folio.getRootUri(), _id);
    }

    // Reads the article file unless done already.
    public void parse() throws FolioReaderException {
        _reader.readArticle(this);
    }

    public synchronized boolean isParsed() {
        return _parsed;
    }

    public synchronized void setContent(Asset portraitPage, Asset landscapePage, List<Overlay> overlays) {
        _portraitPage = portraitPage;
        _landscapePage = landscapePage;
        // Clearing first makes each call replace the overlays rather than add to them.
        _overlays.clear();
        _overlays.addAll(overlays);
        _parsed = true;
    }

    // The page for the orientation, else the other one.
    public synchronized Asset getPage(Orientation orientation) {
        Asset page = orientation == Orientation.LANDSCAPE ? _landscapePage : _portraitPage;
        // LANDSCAPE with no landscape page returns the portrait page; the result is null only when
        // both pages are missing.
        return page != null ? page : (_portraitPage != null ? _portraitPage : _landscapePage);
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<Overlay> getOverlays() {
        return _overlays;
    }
}
