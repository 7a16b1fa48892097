package com.weldalia.spirit.model;

public class OtherFolioPart {}
