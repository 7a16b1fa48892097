package com.weldalia.spirit.folioview.controller;

/**
 * Where near or far content lies from the shown content.
 */
public enum WindowLocation {
  BEFORE, AFTER
}
