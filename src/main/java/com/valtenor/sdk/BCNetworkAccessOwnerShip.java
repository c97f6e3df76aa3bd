/*
 * Wraps an integer ownership ID with a getter and a setter.
 */
package com.valtenor.sdk;

public class BCNetworkAccessOwnerShip {

    public int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
