package com.weldalia.spirit.library.operation;

public class BaseSectionDownload {}
