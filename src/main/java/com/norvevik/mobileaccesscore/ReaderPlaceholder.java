/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.norvevik.mobileaccesscore;

class ReaderPlaceholder {}
