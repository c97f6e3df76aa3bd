/*
 * Reports a resource as missing when Resources.getIdentifier returns 0 for the name, type and
 * package. If the lookup throws, the error is logged and false is returned, so the resource counts
 * as present.
 */
package com.norvevik.mobileaccesscore;

import android.content.res.Resources;

class ResourceExistenceChecker implements ResourceChecker
{
    @Override
    public boolean isMissing(Resources pkgResources, String resName, String resType, String pkgName) {
        boolean missing = false;
        try
        {
            int id = pkgResources.getIdentifier(resName, resType, pkgName);
            // The resource id 0 means no resource with that name exists.
            if (id == 0)
            {
                missing = true;
            }
        }
        catch(Exception e)
        {
            OpenpathLogging.e("got error verifying resource", e);
        }
        return missing;
    }
}
