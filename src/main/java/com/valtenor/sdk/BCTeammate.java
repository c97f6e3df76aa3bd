/*
 * Wraps the person of a teammate entry, read through a getter.
 */
package com.valtenor.sdk;

public class BCTeammate {

    public BCPerson person;

    public BCPerson getPerson() { return person; }
}
