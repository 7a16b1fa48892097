/*
 * Parses the settings XML resource once, at construction, into a map from slash-joined element
 * path to trimmed text, and serves string, integer and boolean lookups from that map.
 */
package com.weldalia.spirit.configuration;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.weldalia.spirit.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The shipped res/xml/settings.xml: a setting's path is its element names below the root,
 * joined with "/", and its value the element's text.
 */
@Singleton
public class SettingsService {

    private final Map<String, String> _values = new HashMap<String, String>();

    @Inject
    public SettingsService(Resources resources) {
        XmlResourceParser parser = resources.getXml(R.xml.settings);
        try {
            String path = "";
            int depth = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // depth++ > 0 leaves the root element out of the path:
                // <settings><Library><Columns>3</Columns></Library></settings> stores "3" under
                // "Library/Columns".
                if (event == XmlPullParser.START_TAG && depth++ > 0) {
                    path = path.isEmpty() ? parser.getName() : path + "/" + parser.getName();
                } else if (event == XmlPullParser.TEXT && !parser.getText().trim().isEmpty()) {
                    // Whitespace-only text is skipped; a path seen twice keeps its last value.
                    _values.put(path, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    depth--;
                    // Drops the last segment; with no '/' left, lastIndexOf gives -1, which is
                    // clamped to 0, so the path becomes empty.
                    path = path.substring(0, Math.max(path.lastIndexOf('/'), 0));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Any parse or read failure makes construction itself fail.
            throw new IllegalStateException("settings.xml is unreadable", e);
        } finally {
            parser.close();
        }
    }

    /**
     * Null when the setting is absent.
     */
    public String getString(String path) {
        return _values.get(path);
    }

    /**
     * 0 when the setting is absent.
     */
    public int getInteger(String path) {
        String value = getString(path);
        // A value that is not a decimal integer throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public boolean isAdobeContentViewer() {
        // True only for the text "true" in any letter case; an absent setting gives false.
        return Boolean.parseBoolean(getString("ContentViewer"));
    }
}
