/*
 * Helps with pull-parsing XML. createParser wraps a stream in an Android pull parser, and
 * readXmlTextNoFail and skipTag both walk forward from a start tag to its matching end tag by
 * counting depth. Either method must be called with the parser on a START_TAG, since the depth
 * starts at 1 for that tag.
 */
package com.weldalia.spirit.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseXmlParser {

    /**
     * The parser stands at the document start: its first next() gives the root element.
     */
    public XmlPullParser createParser(InputStream inputStream) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work out the encoding from the input.
        parser.setInput(inputStream, null);
        return parser;
    }

    /**
     * The current element's own text (children are passed over); leaves the parser on its end tag.
     */
    public String readXmlTextNoFail(XmlPullParser parser) throws XmlPullParserException, IOException {
        StringBuilder text = new StringBuilder();
        readToEndTag(parser, text);
        return text.toString();
    }

    public void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        readToEndTag(parser, null);
    }

    private void readToEndTag(XmlPullParser parser, StringBuilder text) throws XmlPullParserException, IOException {
        for (int depth = 1; depth > 0; ) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.TEXT && depth == 1 && text != null) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // Raised when input runs out before depth returns to 0, as with "<a><b>" and no
                // closing tags.
                throw new XmlPullParserException("document ends inside <" + parser.getName() + ">");
            }
        }
    }
}
