/*
 * Receives notice of sites added or removed, either one at a time or as a list.
 */
package app.beacon.core;

import com.valtenor.sdk.BCSiteInternal;

import java.util.List;

public interface SiteListener {
    void onSiteAdded(BCSiteInternal site_);

    void onSitesAdded(List<BCSiteInternal> sites_);

    void onSiteRemoved(BCSiteInternal site_);

    void onSitesRemoved(List<BCSiteInternal> sites_);
}
