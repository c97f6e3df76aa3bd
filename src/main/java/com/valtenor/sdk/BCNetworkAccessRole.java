/*
 * Wraps a role ID as an Integer, so an unset ID reads as null.
 */
package com.valtenor.sdk;

public class BCNetworkAccessRole {

    public Integer id;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
}
