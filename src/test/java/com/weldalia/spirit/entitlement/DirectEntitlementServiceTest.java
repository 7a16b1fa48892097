package com.weldalia.spirit.entitlement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;
import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.configuration.SettingsService;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.DeviceUtils;
import com.weldalia.spirit.utils.HttpUtils;

import dagger.ObjectGraph;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementServiceTest
{
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    /**
     * One map per request the recorder received, in arrival order. The keys are "request", "body"
     * and each query name prefixed with "?".
     */
    private final List<Map<String, String>> _requests = new ArrayList<>();
    private HttpServer _recorder;
    private DirectEntitlementServer _standIn;
    /**
     * The recorder's reply body always carries code 200 and token t1, so setting this to 503 shows
     * that the service reports the HTTP status and drops the token.
     */
    private int _status = 200;

    @After
    public void tearDown()
    {
        // Each test creates only one of the two servers, so both fields are checked for null.
        if (_recorder != null) _recorder.stop(0);
        if (_standIn != null) _standIn.stop();
    }

    @Test
    public void signInAgainstTheStandIn() throws Exception
    {
        Uri endpoint = Uri.parse(_graph.get(SettingsService.class).getString("Endpoints/DirectEntitlement"));
        // The password contains <, & and >, so a successful sign-in shows that these characters
        // reach the server intact.
        _standIn = new DirectEntitlementServer(endpoint.getPort(), ImmutableMap.of("alice@example.com", "s3cret<&>"));
        _standIn.start();
        var service = _graph.get(DirectEntitlementService.class);

        var good = service.getToken("alice@example.com", "s3cret<&>");
        assertEquals(200, good.httpResponseCode);
        assertNotNull(good.token);
        // Signing in twice with the same credentials must give two different tokens.
        assertNotEquals(good.token, service.getToken("alice@example.com", "s3cret<&>").token);
        var wrong = service.getToken("alice@example.com", "s3cret");
        assertEquals(401, wrong.httpResponseCode);
        assertEquals("InvalidCredentials", wrong.errorCode);
        assertNull(wrong.token);
        // An empty email address gives -1 instead of an HTTP status.
        assertEquals(-1, service.getToken("", "s3cret").httpResponseCode);
    }

    @Test
    public void requestShapeFollowsTheVersion() throws Exception
    {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        _recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _recorder.createContext("/", exchange -> {
            Map<String, String> request = new HashMap<>();
            request.put("request", exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Accept") + " " + exchange.getRequestHeaders().getFirst("Content-Type"));
            request.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
            {
                // A limit of 2 keeps any later = in the value, as in the password "p w=".
                String[] nv = pair.split("=", 2);
                request.put("?" + nv[0], URLDecoder.decode(nv[1], "UTF-8"));
            }
            _requests.add(request);
            byte[] reply = "<result httpResponseCode=\"200\"><authToken>t1</authToken></result>".getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count of the reply, which is what the client reads as
            // Content-Length.
            exchange.sendResponseHeaders(_status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        _recorder.start();
        String url = "http://127.0.0.1:" + _recorder.getAddress().getPort() + "/";

        // The email and password contain &, space and =, so the decoded values match only if the
        // service percent-encoded them.
        assertEquals("t1", service(url, 1).getToken("a&b@x.com", "p w=").token);
        var v1 = _requests.get(0);
        // Version 1 sends a GET with no body, so no Content-Type header arrives and the recorded
        // line ends in "null".
        assertEquals("GET /SignInWithCredentials application/xml null", v1.get("request"));
        assertEquals("a&b@x.com", v1.get("?emailAddress"));
        assertEquals("p w=", v1.get("?password"));
        assertEquals("com.weldalia.spirit", v1.get("?appId"));
        assertEquals("1.0", v1.get("?appVersion"));
        assertEquals("", v1.get("body"));

        // Version 2 posts the credentials as an XML body with <, & and > written as entities.
        // appId still travels in the query.
        assertEquals(200, service(url, 2).getToken("a<b", "p&q>").httpResponseCode);
        var v2 = _requests.get(1);
        assertEquals("POST /SignInWithCredentials application/xml application/xml", v2.get("request"));
        assertEquals("<credentials><emailAddress>a&lt;b</emailAddress><password>p&amp;q&gt;</password></credentials>", v2.get("body"));
        assertNull(v2.get("?emailAddress"));
        assertEquals("com.weldalia.spirit", v2.get("?appId"));

        _status = 503;
        var failed = service(url, 2).getToken("a", "b");
        assertEquals(503, failed.httpResponseCode);
        assertNull(failed.token);

        // Nothing is sent without endpoint or network.
        assertEquals(-1, service("", 1).getToken("a", "b").httpResponseCode);
        ConnectivityManager connectivity = (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, service(url, 1).getToken("a", "b").httpResponseCode);
        // The three requests are the version 1 call, the version 2 call and the 503 call. The
        // empty-endpoint and offline calls add none.
        assertEquals(3, _requests.size());
    }

    /**
     * The service is built by hand from graph collaborators and an overridden SettingsService. Any
     * path ending in "Version" gets the version number, and every other path gets the endpoint.
     */
    private DirectEntitlementService service(String endpoint, int version)
    {
        SettingsService settings = new SettingsService(MainApplication.getApplication().getResources())
        {
            @Override
            public String getString(String path)
            {
                return path.endsWith("Version") ? String.valueOf(version) : endpoint;
            }
        };
        return new DirectEntitlementService(_graph.get(SignalFactory.class), _graph.get(HttpUtils.class), settings,
                _graph.get(DeviceUtils.class), _graph.get(DirectEntitlementParser.class));
    }
}
