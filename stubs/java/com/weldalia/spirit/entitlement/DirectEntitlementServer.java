// Stand-in for the direct entitlement (sign-in) server; see the class comment.
package com.weldalia.spirit.entitlement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Stand-in for the direct entitlement (sign-in) server, which is not part of the app. Answers
 * /SignInWithCredentials on localhost from the accounts it is given: a GET reads emailAddress and
 * password from the query (version 1), a POST from the XML body (version 2).
 * Run: main(port, "email:password"...).
 */
public final class DirectEntitlementServer
{
    private final HttpServer _server;
    private final Map<String, String> _accounts;

    public DirectEntitlementServer(int port, Map<String, String> accounts) throws IOException
    {
        _accounts = accounts;
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/SignInWithCredentials", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                DirectEntitlementServer.this.handle(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException
    {
        Map<String, String> accounts = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++)
        {
            String[] account = args[i].split(":", 2);
            accounts.put(account[0], account[1]);
        }
        new DirectEntitlementServer(Integer.parseInt(args[0]), accounts).start();
        System.out.println("Sign-in stand-in on http://localhost:" + args[0] + " for " + accounts.keySet());
    }

    public void start()
    {
        _server.start();
    }

    public void stop()
    {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try (InputStream in = exchange.getRequestBody())
        {
            Map<String, String> credentials = new HashMap<String, String>();
            if ("POST".equals(exchange.getRequestMethod()))
            {
                credentials = readBody(in.readAllBytes());
            }
            else if (exchange.getRequestURI().getRawQuery() != null)
            {
                for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
                {
                    String[] nameValue = pair.split("=", 2);
                    credentials.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
                }
            }
            String email = credentials.get("emailAddress");
            String password = credentials.get("password");
            if (email == null || password == null)
            {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            String reply;
            if (password.equals(_accounts.get(email)))
            {
                reply = "<result httpResponseCode=\"200\"><authToken>" + UUID.randomUUID() + "</authToken></result>";
            }
            else
            {
                reply = "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        }
        finally
        {
            exchange.close();
        }
    }

    // <credentials><emailAddress/><password/></credentials>; an unreadable body has none.
    private static Map<String, String> readBody(byte[] body)
    {
        Map<String, String> credentials = new HashMap<String, String>();
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
            for (String name : new String[] { "emailAddress", "password" })
            {
                if (doc.getElementsByTagName(name).getLength() > 0)
                {
                    credentials.put(name, doc.getElementsByTagName(name).item(0).getTextContent());
                }
            }
        }
        catch (Exception e)
        {
            System.err.println("Unreadable sign-in body: " + e);
        }
        return credentials;
    }
}
