// Stand-in for the viewer SDK's service, which is outside code not served here. The app only
// names it and its binder as class literals in its object graph.
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {}
}
