package com.weldalia.spirit.foliomodel;

/**
 * A file of an article, its uri relative to the article's folder.
 */
public abstract class Asset {
    public final String uri;
    public final Dimension dimension;

    protected Asset(String uri, Dimension dimension) {
        this.uri = uri;
        this.dimension = dimension;
    }
}
