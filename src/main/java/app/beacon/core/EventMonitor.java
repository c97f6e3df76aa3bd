package app.beacon.core;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCEvent;
import com.valtenor.sdk.BCEventFilterContext;
import com.valtenor.sdk.BCEventManagerCallback;
import com.valtenor.sdk.BCEventSummary;
import com.valtenor.sdk.BCSite;
import com.valtenor.sdk.BCSiteInternal;
import com.valtenor.sdk.BCTrigger;
import com.valtenor.sdk.BCTriggeredEvent;
import com.valtenor.sdk.IBCEventFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one trigger's filter chain over each ranging pass and keeps its summary (first and last
 * trigger time, count). Once the count reaches the trigger's repeat count the monitor expires.
 */
public class EventMonitor {

    public BCTrigger trigger;
    public BCEventSummary summary;
    public WeakReference<BCEventManagerCallback> callbackRef = new WeakReference<>(null);

    public void setTrigger(BCTrigger trigger) { this.trigger = trigger; }
    public BCEventSummary getSummary() { return summary; }
    public void setSummary(BCEventSummary summary) { this.summary = summary; }
    public void setCallback(BCEventManagerCallback callback) { this.callbackRef = new WeakReference<>(callback); }
    public WeakReference<BCEventManagerCallback> getCallbackRef() { return callbackRef; }

    /**
     * Each filter gets what the previous one left. An empty list stops the chain unless the next
     * filter asks to run on no beacons. Null when the event does not fire on this pass.
     */
    public BCTriggeredEvent evaluate(List<? extends BCBeacon> beacons, List<BCSiteInternal> sites) {
        Integer count = summary.getTriggeredCount() == null ? 0 : summary.getTriggeredCount();
        if (count >= trigger.getRepeatCount()) {
            return new BCTriggeredEvent(BCTriggeredEvent.BCTriggerState.BC_TRIGGER_STATE_EXPIRED, newEvent(),
                    new ArrayList<BCBeacon>(), summary.getFirstTriggeredAt(), summary.getLastTriggeredAt(), count);
        }

        Map<String, BCSite> sitesById = new HashMap<>();
        if (sites != null) {
            for (BCSiteInternal site : sites) {
                sitesById.put(site.getSiteID(), site);
            }
        }

        List<BCBeacon> remaining = new ArrayList<BCBeacon>(beacons);
        for (IBCEventFilter filter : trigger.getFilters()) {
            if (remaining.isEmpty() && !Boolean.TRUE.equals(filter.shouldApplyFilterWhenNoBeaconsRemaining())) {
                return null;
            }
            List<BCBeacon> filtered = filter.filterBeaconsForEvent(
                    new BCEventFilterContext(remaining, summary.getLastTriggeredAt(), sitesById));
            remaining = filtered == null ? new ArrayList<BCBeacon>() : filtered;
        }
        if (remaining.isEmpty()) {
            return null;
        }

        Date now = new Date();
        Date first = summary.getFirstTriggeredAt() == null ? now : summary.getFirstTriggeredAt();
        return new BCTriggeredEvent(BCTriggeredEvent.BCTriggerState.BC_TRIGGER_STATE_TRIGGERED, newEvent(),
                remaining, first, now, count + 1);
    }

    public final BCEvent newEvent() {
        BCEvent event = new BCEvent();
        event.setEventIdentifier(trigger.getEventIdentifier());
        event.setEventName(trigger.getEventName());
        return event;
    }
}
