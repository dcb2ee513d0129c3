package com.ixlevia.picker.common;

/**
 * Common superclass of the app's constant holders (wms.picker.constants.Constants). It declares
 * nothing; subclasses hold only static members.
 */
public class CommonBase {
}
