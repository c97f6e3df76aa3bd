/*
 * Reports whether a named resource of a given type is absent from a package.
 */
package com.norvevik.mobileaccesscore;

import android.content.res.Resources;

interface ResourceChecker {
  boolean isMissing(Resources pkgResources, String resName, String resType, String pkgName);
}
