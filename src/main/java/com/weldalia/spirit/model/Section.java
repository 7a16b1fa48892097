package com.weldalia.spirit.model;

public class Section {}
