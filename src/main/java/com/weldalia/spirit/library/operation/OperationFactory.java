/*
 * Creates FolioParse operations, whose constructor is package-private, for callers outside this
 * package.
 */
package com.weldalia.spirit.library.operation;

import com.weldalia.spirit.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OperationFactory {

    @Inject
    public OperationFactory() {
    }

    public FolioParse createFolioParse(Folio folio, int startIndex) {
        return new FolioParse(folio, startIndex);
    }
}
