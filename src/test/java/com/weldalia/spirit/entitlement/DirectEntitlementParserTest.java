/*
 * Sends sign-in reply XML through the application graph's DirectEntitlementParser and checks what
 * it keeps and what it rejects. Unknown elements are skipped, even nested ones with mixed text,
 * and the authToken after them is still read. A null stream gives a response with code -1. A reply
 * without httpResponseCode, or one cut off inside an element, must raise
 * DirectEntitlementParserException.
 */
package com.weldalia.spirit.entitlement;

import com.weldalia.spirit.MainApplication;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementParserTest
{
    private final DirectEntitlementParser _parser =
            MainApplication.getApplication().getApplicationGraph().get(DirectEntitlementParser.class);

    private DirectEntitlementResponse parse(String xml) throws Exception
    {
        // The literal is encoded as UTF-8, so the parser gets exactly its bytes.
        return _parser.parseSignInResponse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void skipsUnknownChildren() throws Exception
    {
        var ok = parse("<?xml version=\"1.0\"?><result httpResponseCode=\"200\">"
                + "<info><a>1</a>note</info><authToken>tok-1</authToken><more/></result>");
        assertEquals("tok-1", ok.token);

        // A null stream is not an error: the parser returns a response whose code is -1.
        assertEquals(-1, _parser.parseSignInResponse(null).httpResponseCode);
    }

    @Test
    public void rejectsUnusableReplies()
    {
        // The first reply has an errorCode but no httpResponseCode. The second ends inside an open
        // element.
        for (String xml : new String[] { "<result errorCode=\"x\"><authToken>t</authToken></result>",
                "<result httpResponseCode=\"200\"><info><a>" })
        {
            try
            {
                parse(xml);
                // fail throws an AssertionError, which is not an Exception, so the catch below
                // cannot swallow it.
                fail(xml);
            }
            catch (Exception e)
            {
                // Any other exception type is caught too, and it fails here with the reply as the
                // message.
                assertTrue(xml, e instanceof DirectEntitlementParserException);
            }
        }
    }
}
