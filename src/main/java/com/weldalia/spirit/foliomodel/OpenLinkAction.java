/*
 * An immutable link action, handled by OpenLinkActionTask: its uri, whether the reader confirms it
 * before it opens, and whether it opens inside the app.
 */
package com.weldalia.spirit.foliomodel;

public class OpenLinkAction {
    public final String uri;
    public final boolean requestNavigationConfirmation;
    public final boolean openInApplication;

    public OpenLinkAction(String uri, boolean requestNavigationConfirmation, boolean openInApplication) {
        this.uri = uri;
        this.requestNavigationConfirmation = requestNavigationConfirmation;
        this.openInApplication = openInApplication;
    }
}
