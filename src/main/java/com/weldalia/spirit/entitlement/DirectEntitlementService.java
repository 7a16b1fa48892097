/*
 * Signs a user in against the direct entitlement endpoint and returns the reply as a
 * DirectEntitlementResponse. getToken reads the protocol version and endpoint from SettingsService
 * and gathers credentials and device identifiers. It then opens the connection through HttpUtils
 * and hands a successful reply stream to DirectEntitlementParser. Failures that leave no parsed
 * reply are logged and come back as a response with default values, or with only the HTTP status
 * set.
 */
package com.weldalia.spirit.entitlement;

import com.google.common.base.Strings;
import com.weldalia.spirit.configuration.SettingsService;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.DeviceUtils;
import com.weldalia.spirit.utils.HttpUtils;
import com.weldalia.spirit.utils.UriUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@Singleton
public class DirectEntitlementService
{
    private HttpUtils           _httpUtils                  = null;
    private SettingsService     _settingsService            = null;
    private DeviceUtils         _deviceUtils                = null;
    private DirectEntitlementParser _xmlParser              = null;
    
    @Inject
    public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService, DeviceUtils deviceUtils, DirectEntitlementParser parser)
    {
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _xmlParser = parser;
    }
    
    /**
     * Errors thrown by createConnection, connect or parseSignInResponse propagate to the caller,
     * after the finally block has disconnected the connection.
     */
    public DirectEntitlementResponse getToken(String username, String password) throws Exception
    {
        DirectEntitlementResponse result = new DirectEntitlementResponse();
        HttpURLConnection conn = null;
        
        // Null or empty credentials skip the request entirely and return the default response with
        // httpResponseCode -1.
        if (Strings.isNullOrEmpty(username) == false && Strings.isNullOrEmpty(password) == false)
        {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            String parametersPayload = null;
            String httpMethod = "GET";
            int directEntitlementVersion = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");
            // Version 1 sends the credentials as emailAddress and password parameters with GET.
            // Version 2 switches to POST and sends them in an escaped XML body. Any other version
            // adds no credentials and keeps GET.
            if (directEntitlementVersion == 1)
            {
                parameters.add(new BasicNameValuePair("emailAddress", username));
                parameters.add(new BasicNameValuePair("password", password));
            }
            else if (directEntitlementVersion == 2)
            {
                httpMethod = "POST";
                parametersPayload = _xmlParser.createCredentialsPayload(username, password);
            }
            
            // The application id, marketing version and device id are added for every version,
            // after any credential parameters.
            parameters.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
            parameters.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
            parameters.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));
            
            try
            {
                String host = _settingsService.getString("Endpoints/DirectEntitlement");
                if (Strings.isNullOrEmpty(host) == false)
                {
                    List headerList = new ArrayList();
                    headerList.add(new BasicHeader("Accept", "application/xml"));
                    
                    // The configured host is joined with the sign-in path, and the XML body is
                    // non-null only for version 2.
                    conn = _httpUtils.createConnection(UriUtils.combinePathParts(host, "/SignInWithCredentials"), parameters, parametersPayload, headerList, "application/xml", httpMethod, 0L);
                    if (conn != null)
                    {
                        conn.connect();
                        
                        int responseCode = conn.getResponseCode();
                        if (HttpUtils.isHttpSuccessful(responseCode) == true)
                        {
                            // On success the parsed reply replaces result, so httpResponseCode
                            // comes from the result element's attribute rather than the HTTP
                            // status. If that element is absent, the value stays -1.
                            result = _xmlParser.parseSignInResponse(conn.getInputStream());
                        }
                        else
                        {
                            // For example, a status such as 401 that isHttpSuccessful rejects
                            // yields a response with httpResponseCode 401 and a null token and
                            // errorCode.
                            result.httpResponseCode = responseCode;
                            
                            DpsLog.e(DpsLogCategory.ENTITLEMENT, "Unsuccessful response code [%d] received from direct entitlement server.", responseCode);
                        }
                    }
                    else
                    {
                        DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", host);
                    }
                }
                else
                {
                    DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
                }
            }
            finally
            {
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            
            // Ensures the caller never receives null, replacing it with a default response.
            if (result == null)
            {
                result = new DirectEntitlementResponse();
            }
        }
        else
        {
            DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
        }
        
        return result;
    }
}
