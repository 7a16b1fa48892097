/*
 * Builds a map from folio id to folio out of PersistenceManager.loadFolios, keeping the order the
 * folios were loaded in.
 */
package com.weldalia.spirit.library.model;

import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.persistence.PersistenceManager;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel {

    private final PersistenceManager _persistenceManager;

    @Inject
    public LibraryModel(PersistenceManager persistenceManager) {
        _persistenceManager = persistenceManager;
    }

    // The saved folios by id; an empty map when the database cannot be read.
    public Map<String, Folio> getFolios() {
        final Map<String, Folio> folios = new LinkedHashMap<String, Folio>();
        try {
            for (Folio folio : _persistenceManager.loadFolios()) {
                // For a repeated id, the later folio replaces the value but keeps the first one's
                // place in iteration order.
                folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
        return folios;
    }
}
