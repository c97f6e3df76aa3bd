/*
 * Holds an access grant's ownership, its permitted roles, a begin and end date, and a revalidation
 * limit. Every field except the limit has a setter.
 */
package com.valtenor.sdk;

import java.util.Date;

public class BCNetworkAccess {

    public BCNetworkAccessOwnerShip ownership;
    public BCNetworkAccessRole[] permittedRoles;
    public Date beginsAt;
    public Date endsAt;
    /**
     * A count of seconds, 0 unless assigned directly, since this field has no setter.
     */
    public long maxSecondsBeforeRevalidation;

    public BCNetworkAccessOwnerShip getOwnerShip() { return ownership; }
    public void setOwnership(BCNetworkAccessOwnerShip ownership) { this.ownership = ownership; }
    public BCNetworkAccessRole[] getPermittedRoles() { return permittedRoles; }
    public void setPermittedRoles(BCNetworkAccessRole[] permittedRoles) { this.permittedRoles = permittedRoles; }
    public Date getBeginsAt() { return beginsAt; }
    public void setBeginsAt(Date beginsAt) { this.beginsAt = beginsAt; }
    public Date getEndsAt() { return endsAt; }
    public void setEndsAt(Date endsAt) { this.endsAt = endsAt; }
    public long getMaxSecondsBeforeRevalidation() { return maxSecondsBeforeRevalidation; }
}
