package com.weldalia.spirit.signal.collection;

public class SignalingHashMap {}
