/*
 * Builds the XML sign-in body for the direct entitlement request and reads the XML sign-in reply
 * into a DirectEntitlementResponse. The instance is a singleton built by dependency injection. It
 * relies on BaseXmlParser for the pull parser and for the tag-skipping and text-reading helpers.
 * Any I/O, XML or number error while reading is rethrown as DirectEntitlementParserException.
 */
package com.weldalia.spirit.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;
import com.weldalia.spirit.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser
{
    @Inject
    DirectEntitlementParser()
    {
        super();
    }

    public String createCredentialsPayload(String username, String password) throws DirectEntitlementParserException
    {
        // The content escaper rewrites characters such as & and <, so a password like a<b&c goes
        // into the element as text and cannot break the XML structure. Null credentials become
        // empty elements.
        Escaper esc = XmlEscapers.xmlContentEscaper();

        // A null Locale makes String.format apply no localization, and only %s placeholders are
        // used here.
        return String.format((java.util.Locale) null, "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>", esc.escape(username != null ? username : ""), esc.escape(password != null ? password : ""));
    }

    public DirectEntitlementResponse parseSignInResponse(InputStream inputStream) throws DirectEntitlementParserException
    {
        DirectEntitlementResponse result = new DirectEntitlementResponse();

        // A null stream returns the default response, so httpResponseCode stays -1 and token and
        // errorCode stay null.
        if (inputStream != null)
        {
            try
            {
                String tagName;
                XmlPullParser parser = createParser(inputStream);
                // Events are consumed until the loop meets an end tag. Only start tags are
                // inspected, and every other event type is passed over.
                while (parser.next() != XmlPullParser.END_TAG)
                {
                    if (parser.getEventType() == XmlPullParser.START_TAG)
                    {
                        tagName = parser.getName();
                        if (tagName.equals("result"))
                        {
                            // A missing httpResponseCode attribute gives null, which
                            // Integer.parseInt rejects with NumberFormatException, wrapped below
                            // like the I/O and XML errors.
                            result.httpResponseCode = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
                            result.errorCode = parser.getAttributeValue(null, "errorCode");
                        }
                        else if (tagName.equals("authToken"))
                        {
                            result.token = readXmlTextNoFail(parser);
                        }
                        else
                        {
                            // Any other element name is handed to the inherited skipTag helper
                            // instead of being read.
                            skipTag(parser);
                        }
                    }
                }
            }
            catch (IOException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            catch (XmlPullParserException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            catch (NumberFormatException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            finally
            {
                // The stream is closed whether parsing succeeds or fails. A failure while closing
                // is swallowed so it cannot replace the parse exception or the returned result.
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }

        return result;
    }
}
