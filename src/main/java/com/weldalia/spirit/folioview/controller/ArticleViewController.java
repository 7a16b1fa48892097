/*
 * An empty class with no fields or methods declared.
 */
package com.weldalia.spirit.folioview.controller;

public class ArticleViewController {}
