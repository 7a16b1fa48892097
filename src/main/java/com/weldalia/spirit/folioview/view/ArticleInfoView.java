/*
 * Declares a public class with no members beyond the implicit constructor.
 */
package com.weldalia.spirit.folioview.view;

public class ArticleInfoView {}
