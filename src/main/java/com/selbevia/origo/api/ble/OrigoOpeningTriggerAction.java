/*
 * Final wrapper holding one library opening trigger action, set once at construction.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;

public final class OrigoOpeningTriggerAction {

    private final OpeningTriggerAction action;

    public OrigoOpeningTriggerAction(OpeningTriggerAction action) {
        this.action = action;
    }
}
