// Stand-in for the reader library's application class, which is outside code not served here.
// The app only names it as a class literal in its object graph's static injections.
package com.adobe.reader;

public class ARApp {}
