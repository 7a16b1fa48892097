/*
 * Holds the fields shared by persisted content: row key, id, installed and viewable flags, and
 * volume id. Each setter compares the caller's ModificationKey with the object's by identity and
 * throws IllegalArgumentException on a mismatch, so only the holder of the right key instance can
 * change these fields. shareKey replaces a part's own key with its owner's, after which the
 * owner's key opens both.
 */
package com.weldalia.spirit.model;

import com.j256.ormlite.field.DatabaseField;
import com.weldalia.spirit.utils.ModificationKey;

public class ContentImpl {

    // Parts share their folio's key (see shareKey).
    private ModificationKey modificationKey = new ModificationKey();

    /**
     * The primary key of the row; Folio sets it to its id, Article to folio id plus "/" plus
     * article id.
     */
    @DatabaseField(id = true)
    String _localStorageId;
    @DatabaseField
    String _id;
    @DatabaseField
    private boolean _installed;
    @DatabaseField
    private boolean _viewable;
    @DatabaseField
    private String _volumeId;

    /**
     * The no-arg constructor ORMLite uses for loaded rows.
     */
    ContentImpl() {
    }

    void shareKey(ContentImpl owner) {
        modificationKey = owner.modificationKey;
    }

    private void checkKey(ModificationKey key) {
        // Compares references: a different key instance fails even if it would be equal by equals.
        if (key != modificationKey) {
            throw new IllegalArgumentException("Wrong modification key for " + _localStorageId);
        }
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        _installed = installed;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        _viewable = viewable;
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        _volumeId = volumeId;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public boolean isViewable() {
        return _viewable;
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public String getId() {
        return _id;
    }

    // The key of its row in the local database.
    public String getLocalStorageId() {
        return _localStorageId;
    }
}
