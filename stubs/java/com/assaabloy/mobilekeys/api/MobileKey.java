// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
package com.assaabloy.mobilekeys.api;

public final class MobileKey {

    private final String identifier;
    private final String cardNumber;
    private final String label;
    private final boolean activated;

    public MobileKey(String identifier, String cardNumber, String label, boolean activated) {
        this.identifier = identifier;
        this.cardNumber = cardNumber;
        this.label = label;
        this.activated = activated;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActivated() {
        return activated;
    }
}
