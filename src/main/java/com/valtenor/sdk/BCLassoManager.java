/*
 * Tracks lassos, the beacons whose custom values carry one of the registered keys, and runs a
 * request/response exchange with the closest one. The constructor or the service start callback
 * runs initLassoManager, which fetches the event manager and listens for beacon exits;
 * setupRegisterEventFilters then installs a repeating in-range trigger, but only once the manager
 * is enabled, initialized and has keys. An in-range event records the beacon in
 * mLassoMapForSerialNumber, notifies the callback and installs a tap trigger for that beacon
 * alone. A tap leads to requestData, which asks the callback for permission and a request, packs
 * it with BCKLassoPacketData, sends it to the beacon and decodes the reply with BCKLassoParseData.
 * The isRedeeming flag, shared by both triggers and the exchange, blocks new lassos and taps while
 * an exchange is running.
 */
package com.valtenor.sdk;

import app.beacon.core.BeaconListListener;
import app.beacon.core.ServiceRegistry;
import app.beacon.core.BeaconUtils;
import com.valtenor.sdk.BCLasso.LassoFunctionType;
import com.valtenor.sdk.BCLasso.LassoTransactionType;
import com.valtenor.sdk.BCLasso.LassoValueType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BCLassoManager {
    public static final String TAG = "BCLassoManager";
    /**
     * Both identifiers name the two triggers for the event manager, pick the branch in
     * onTriggeredEvent, and are passed to removeMonitoredEvent before a trigger of that name is
     * installed again.
     */
    public static final String triggerInRangeLasso = "triggerInRangeLasso";
    public static final String triggerTapLasso = "triggerTapLasso";
    public enum LassoDataType {
        LASSO_DATA_TYPE_ASCII(1),
        LASSO_DATA_TYPE_INTEGER(2),
        LASSO_DATA_TYPE_DATA(3),
        LASSO_DATA_TYPE_DATE(4);

        public int mValue = 0;
        LassoDataType(int value) {
            mValue = value;
        }
    }

    public final static String SHARED_SECRET_KEY = "SHARED_SECRET_KEY";
    public final static byte CC_SHA256_DIGEST_LENGTH = 32;      /* digest length in bytes */

    /**
     * Random per-instance key under which this manager registers its service callback, so separate
     * instances register under distinct tags.
     */
    public String uniqueTag = UUID.randomUUID().toString();

    /**
     * Held weakly, so the manager never keeps the receiver alive; each use calls get(), and once
     * the receiver is collected, lasso events are simply not delivered.
     */
    public WeakReference<BCLassoManagerCallback> mLassoManagerCallback;

    /**
     * Becomes true only in initLassoManager; setupRegisterEventFilters and setEnabled check it
     * before using mEventMgr, which stays null until then.
     */
    public volatile Boolean isInitialized = false;
    /**
     * Tells if the BCLassoManager is enabled or not.
     * The default value is false.
     */
    public boolean isEnabled;
    /**
     * Set to true in requestData once a cached beacon is found, and back to false when the
     * exchange is refused, fails or answers; while true, new serials are not tracked and tap
     * events are ignored.
     */
    public boolean isRedeeming;

    /**
     * Only exits matter here: exited beacons with a serial number are passed on, and
     * exitLassoForSerialNumbers reports only those that are currently tracked.
     */
    public BeaconListListener mExitMonitorCallback = new BeaconListListener() {
        @Override
        public void onBeaconsEntered(List<BCBeacon> bcBeacons) {
        }
        @Override
        public boolean wantsAllBeacons() {
            return false;
        }
        @Override
        public void onBeaconsExited(List<BCBeacon> bcBeacons) {
            List<String> serialNumbers = new ArrayList<String>();
            for(BCBeacon beaon : bcBeacons) {
                if(beaon.getSerialNumber()!= null) {
                    serialNumbers.add(beaon.getSerialNumber());
                }
            }
            BCLassoManager.this.exitLassoForSerialNumbers(serialNumbers);
        }
    };

    /**
     * The custom value keys that beacons are filtered by to be ranged as lassos.
     * Care must be taken to force single mutation access by synchronizing on this set.
     *
     */
    public Set<String> mLassoRegisterKeySet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * key : beacon serial number
     */
    public Map<String, BCLasso> mLassoMapForSerialNumber = new ConcurrentHashMap<String, BCLasso>();

    /**
     * default constructor
     */
    public BCLassoManager() {
        // With the service context already present, initialize now; otherwise onDidStartService
        // does it when the service starts.
        if(ValteNorSDKService.getServiceContext() != null) {
            initLassoManager();
        }
        // Registered in both cases, so each service start reinitializes and reinstalls the
        // in-range trigger.
        ValteNorSDKService.registerServiceCallback(uniqueTag, mValteNorSDKServiceCallback);
    }
    //### ValteNorSDK initialization callback
    public IValteNorSDKServiceCallback mValteNorSDKServiceCallback = new IValteNorSDKServiceCallback() {
        @Override
        public void onScanStart(String Tag, long scanType) {

        }

        @Override
        public void onScanStop(String Tag, long scanType) {

        }

        @Override
        public void onDidStartService() {
            BCLog.Log.d("BCLassoManager", "onDidStartService");
            // initLassoManager must run first, because setupRegisterEventFilters returns early
            // until isInitialized is true and then calls mEventMgr.
            initLassoManager();
            setupRegisterEventFilters();
        }

        @Override
        public void onDidStopService() {

        }

        @Override
        public void onDidFailWithError(BCError error) {

        }

        @Override
        public void onScanResult(String reason) {

        }
    };

    public BCEventManager mEventMgr;
    /**
     * Receives events from both the in-range trigger and the tap trigger and tells them apart by
     * event identifier.
     */
    public BCEventManagerCallback mEventManagerCallback = new BCEventManagerCallback() {
        @Override
        public void onTriggeredEvent(BCTriggeredEvent triggeredEvent) {
            // Only the first beacon of the filtered location is used; the beacon must have a
            // peripheral identifier before anything happens.
            BCBeaconInternal beacon = (BCBeaconInternal)triggeredEvent.getFilteredMicroLocation().getBeacons().get(0);

            if(beacon != null && beacon.getPeripheralIdentifier() != null) {
                // A fresh BCLasso is built for every event, so didRangeLasso gets a new object
                // each time, while the map keeps the instance stored at discovery.
                BCLasso lasso = new BCLasso(beacon);
                if(triggerInRangeLasso.equals(triggeredEvent.getEvent().getEventIdentifier())) {
                    synchronized (mLassoMapForSerialNumber) {
                        BCLassoManagerCallback callbackObject = mLassoManagerCallback != null ? mLassoManagerCallback.get() : null;

                        // discover
                        if(!mLassoMapForSerialNumber.containsKey(beacon.getSerialNumber())) {
                            if(!isRedeeming) {
                                exitLassoForSerialNumbers(new ArrayList<String>(mLassoMapForSerialNumber.keySet()));
                                mLassoMapForSerialNumber.put(beacon.getSerialNumber(), lasso);
                                if(callbackObject != null) {
                                    callbackObject.didEnterLasso(lasso);
                                }
                                // setup
                                setupRedemptionEventFilterForLasso(lasso);
                            }
                        }
                        // Fires on every in-range event, including one whose beacon was skipped
                        // because an exchange was in progress.
                        if(callbackObject != null) {
                            callbackObject.didRangeLasso(lasso);
                        }
                    }

                }
                else if(!isRedeeming && triggerTapLasso.equals(triggeredEvent.getEvent().getEventIdentifier())){
                    // Passing false makes early failures silent: no cached beacon and a refused
                    // request give no didLassoResponse, unlike the public requestData.
                    requestData(lasso,false);
                }
            }
        }
    };

    /**
     * Collects matching keys first and removes them after the loop, so the map is not changed
     * while its values are iterated; the match is on each lasso's beacon serial, and serials that
     * are not tracked are ignored. Holding the map lock keeps this from interleaving with
     * discovery in onTriggeredEvent.
     */
    private void exitLassoForSerialNumbers(List<String> sNumberList) {
        synchronized(mLassoMapForSerialNumber) {
            List<String> needRemoveKeyList = new ArrayList<String>();
            for(BCLasso lasso : mLassoMapForSerialNumber.values()) {
                if(sNumberList.contains(lasso.getBeacon().getSerialNumber())) {
                    needRemoveKeyList.add(lasso.getBeacon().getSerialNumber());
                    // tigger exit info and remove
                    BCLassoManagerCallback callbackObject = mLassoManagerCallback != null ? mLassoManagerCallback.get() : null;
                    if(callbackObject != null) {
                        callbackObject.didExitLasso(lasso);
                    }
                }
            }
            // remove
            for(String key : needRemoveKeyList) {
                mLassoMapForSerialNumber.remove(key);
            }
        }
    }

    /**
     * Adds the exit listener under the class name and then marks the manager initialized; both the
     * constructor and onDidStartService may call it.
     */
    private void initLassoManager() {
        // singleton
        mEventMgr = BCEventManager.getInstance();
        // register exit event
        ServiceRegistry.getInstance().getBackgroundMonitor().addListener(BCLassoManager.class.getName(), mExitMonitorCallback);

        synchronized(isInitialized) {
            isInitialized = true;
        }
    }

    /**
     * Does nothing until the manager is both enabled and initialized.
     */
    private void setupRegisterEventFilters() {
        if(! isEnabled) {
            return;
        }
        if(! isInitialized) {
            return;
        }
        // clean old event
        mEventMgr.removeMonitoredEvent(triggerInRangeLasso);

        // fetch lasso keys
        List<String> keyList;
        synchronized (mLassoRegisterKeySet) {
            // Copied under the set's lock so that later changes to the keys do not affect the
            // filter being built.
            keyList = new ArrayList<String>(mLassoRegisterKeySet);
        }
        if(keyList.size() == 0) {
            BCLog.Log.d(TAG, "mLassoRegisterKeySet is empty.");
            return;
        }
        List<IBCEventFilter> list = new ArrayList<IBCEventFilter>();
        // Filters run in list order: beacons with any registered custom value key, accuracy
        // smoothed over 5000 ms, then only the closest one; the maximum repeat count keeps the
        // trigger firing on every match.
        list.add(BCEventFilter.filterByCustomValuesWithKeys(keyList));
        list.add(BCEventFilter.filterApplySmoothedAccuracyOverTimeInterval(5000L)); // 5s
        list.add(BCEventFilter.filterByClosestBeacon());

        BCTrigger Trigger = new BCTrigger(triggerInRangeLasso, list);
        Trigger.setRepeatCount(Integer.MAX_VALUE);
        mEventMgr.monitorEventWithTrigger(Trigger, mEventManagerCallback);

        BCLog.Log.d(TAG, "triggerInRangeLasso is setup");
    }

    private void setupRedemptionEventFilterForLasso(BCLasso lasso) {
        if(lasso == null) {
            return;
        }
        final String lassoSerialNumber = lasso.getBeacon().getSerialNumber();
        // Any previous tap trigger is dropped, so at most one beacon is watched for taps.
        mEventMgr.removeMonitoredEvent(triggerTapLasso);

        List<IBCEventFilter> list = new ArrayList<IBCEventFilter>();
        // Matches only a beacon whose serial equals the lasso's; beacons with no serial never
        // match.
        BCPredicate<BCBeacon> filterByPredicateBlock = new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon event) {
                String eventSerialNumber = event.getSerialNumber();
                if(eventSerialNumber != null && eventSerialNumber.equals(lassoSerialNumber)) {
                    return true;
                }
                else {
                    return false;
                }
            }
        };

        list.add(BCEventFilter.filterByPredicate(filterByPredicateBlock));
        // A tap counts when the accuracy lies between 0 and the lasso's radius, or 0.1 if the
        // lasso has no beacon.
        list.add(BCEventFilter.filterByAccuracyRangeFrom(0.0, (lasso!=null && lasso.getBeacon()!= null?lasso.getRadius():0.1)));

        BCTrigger tapTrigger = new BCTrigger(triggerTapLasso,list);
        tapTrigger.setRepeatCount(Integer.MAX_VALUE);
        mEventMgr.monitorEventWithTrigger(tapTrigger,mEventManagerCallback);
        BCLog.Log.d(TAG, "triggerTapLasso is setup");
    }

    /**
     * Add lasso keys to monitor
     * @param keys lasso keys
     */
    public void addLassoKeys(List<String> keys) {
        synchronized (mLassoRegisterKeySet) {
            // Keys already present are ignored by the set; when enabled, the in-range trigger is
            // rebuilt so that the new keys take effect at once.
            mLassoRegisterKeySet.addAll(keys);
        }

        if(isEnabled) {
            setupRegisterEventFilters();
        }
    }

    /**
     * set callback object
     * @param callback the callback that receives lasso events, held weakly
     */
    public void registerLassoManagerCallback(BCLassoManagerCallback callback) {
        mLassoManagerCallback = new WeakReference<BCLassoManagerCallback>(callback);
    }



    /**
     * Stops monitoring the lasso for specified keys
     * @param keys lasso keys
     */
    public void removeLassoKeys(List<String> keys) {
        synchronized (mLassoRegisterKeySet) {
            for(String key : keys) {
                // If every key is removed while enabled, setupRegisterEventFilters removes the
                // in-range trigger and installs none.
                mLassoRegisterKeySet.remove(key);
            }
        }

        if(isEnabled) {
            setupRegisterEventFilters();
        }
    }

    /**
     * Requests data from the lasso.
     * If the lasso is null or its beacon is not found, the callback receives a "Beacon is not found." error.
     *
     * @param lasso the lasso to request data from
     */
    public void requestData(BCLasso lasso) {
        // Passing true reports every early failure to the callback, including a null lasso.
        requestData(lasso,true);
    }

    /**
     * Enabling from disabled installs the in-range trigger only if keys exist; with no keys only
     * the flag changes, and a later addLassoKeys installs it. Enabling when already enabled
     * reinstalls nothing.
     */
    public void setEnabled(boolean enabled){
        int lassoRegisterKeySetSize = 0;
        synchronized (mLassoRegisterKeySet) {
            lassoRegisterKeySetSize = mLassoRegisterKeySet.size();
        }
        if(enabled && !isEnabled && lassoRegisterKeySetSize>0){
            // Set before setup, because setupRegisterEventFilters returns at once while isEnabled
            // is false.
            isEnabled = enabled;
            setupRegisterEventFilters();
        }else{
            if(!enabled){
                // Disabling drops all tracked lassos without any didExitLasso, then removes both
                // triggers if the event manager has been obtained.
                mLassoMapForSerialNumber.clear();
                synchronized(isInitialized) {

                    if(isInitialized) {
                        mEventMgr.removeMonitoredEvent(triggerTapLasso);
                        mEventMgr.removeMonitoredEvent(triggerInRangeLasso);
                    }
                }

            }
        }
        isEnabled = enabled;
    }

    /**
     * Order of steps: find the cached beacon, set isRedeeming, ask shouldBeginRedemptionRequest,
     * take the callback's request buffer or pack its mapping, then send. Every return before the
     * send clears isRedeeming again, except the ones before it was set.
     */
    private void requestData(BCLasso lasso,boolean checkSharedSecret){
        BCLassoManagerCallback callbackObject = mLassoManagerCallback != null ? mLassoManagerCallback.get() : null;
        if(checkSharedSecret && lasso == null) {
            if(callbackObject != null) {
                callbackObject.didLassoResponse(lasso, null, new BCError(- 1,"Beacon is not found."));
            }
            return;
        }
        // The handler's cached beacon, not the lasso's own beacon object, is the one the request
        // is sent through.
        BCBeaconInternal beacon = ServiceRegistry.getInstance().getHandler().getCachedBeacon((BCBeaconInternal)lasso.getBeacon());


        if(beacon == null) {
            if(checkSharedSecret && callbackObject != null) {
                callbackObject.didLassoResponse(lasso, null, new BCError(- 1,"Beacon is not found."));
            }
            return;
        }
        // Set before asking the callback, so in-range and tap events arriving during that prompt
        // are already held back.
        isRedeeming = true;

        boolean bisAllowed = false;
        // With no callback registered, permission stays false and the refusal branch runs.
        if(callbackObject != null){
            bisAllowed = callbackObject.shouldBeginRedemptionRequest(lasso);
        }

        if(bisAllowed) {
            ByteBuffer dataRequest = null;
            if(callbackObject != null){
                dataRequest = callbackObject.getDataRequestForLasso(lasso);
            }
            // A buffer with no capacity counts the same as none; the string mapping is then copied
            // into an Object map for the packer, e.g. {"Amount":"250"}.
            if(dataRequest == null || dataRequest.capacity()<1) {
                // Does not implement data Request callback, try data mapping
                Map<String,String> mapping = null;
                if(callbackObject != null){
                    mapping = callbackObject.getMappingForLasso(lasso);
                }
                if(mapping == null || mapping.size()<1) {
                    isRedeeming = false;
                    if(callbackObject != null) {
                        callbackObject.didLassoResponse(lasso, null, new BCError(- 1,"No data request or mapping implemented."));
                    }
                    return;
                } else {
                    Map<String,Object> requestData = new HashMap<String,Object>();
                    for(Map.Entry<String,String> entry : mapping.entrySet()) {
                        requestData.put(entry.getKey(),entry.getValue());
                    }
                    dataRequest = BCKLassoPacketData(requestData);
                }
            }
            // Checked again after packing; in the shown packer only a null map gives null, so a
            // built mapping normally passes.
            if(dataRequest == null || dataRequest.capacity()<1) {
                if(callbackObject != null) {
                    callbackObject.didLassoResponse(lasso, null, new BCError(- 1,"No data request or mapping implemented."));
                }
                isRedeeming = false;
                return;
            }
            BCLog.Log.d(TAG,"tap command initialized.");
            // The packet is sent as a single buffer.
            beacon.requestDataForLasso(Arrays.asList(dataRequest), new BCBeaconCommandCallback() {
                @Override
                public void onDidUpdateStatus() {
                }

                @Override
                public void onDidUpdateProgress(int currentPacket, int progress, String message) {
                    BCLog.Log.d(TAG,"type: %d progress: %d %s",currentPacket,progress,message);
                }

                @Override
                public void onDidComplete(BCError error) {
                    // Reports only while isRedeeming is still true, so a completion that comes
                    // after onDidResponseData has cleared the flag is not reported a second time.
                    if(isRedeeming) {
                        isRedeeming = false;
                        BCLassoManagerCallback callbackObject = mLassoManagerCallback.get();
                        if(callbackObject != null) {
                            callbackObject.didLassoResponse(lasso,null,error);
                        }
                    }
                }

                @Override
                public void onDidResponseData(List<ByteBuffer> responseData) {
                    isRedeeming = false;
                    Map<String,Object> responseMap = new HashMap<String,Object>();
                    // Only the first response buffer is decoded; no buffers gives an empty map,
                    // still reported with a null error.
                    if(responseData != null && responseData.size() > 0) {
                        ByteBuffer response = responseData.get(0);
                        responseMap = BCKLassoParseData(response);
                    }
                    BCLassoManagerCallback callbackObject = mLassoManagerCallback.get();
                    if(callbackObject != null) {
                        callbackObject.didLassoResponse(lasso,responseMap, null);
                    }
                }
            });

        } else {

            isRedeeming = false;
            if(checkSharedSecret) {
                if(callbackObject != null) {
                    callbackObject.didLassoResponse(lasso, null, new BCError(- 1,"callback.shouldBeginRedemptionRequest returns false."));
                }
            }
        }
    }

    /**
     * Each field is a length byte, a type byte and a payload, where the length counts the type
     * byte plus the payload. Fields go out in this order: Amount, Transaction, Code (only for the
     * "Code" transaction), OfferId, ReferenceId, then Function and Device Time, which are always
     * present. Example: {"Amount":"250"} gives a 6-byte amount field, a 3-byte function field and
     * a 6-byte time field, so 15 field bytes, a first header byte of 16 and 17 bytes in all.
     */
    private ByteBuffer BCKLassoPacketData(Map<String,Object> requestData) {
        if(requestData == null) {
            return null;
        }
        byte[] packetHeader;
        byte[] fieldHeader;

        ByteArrayOutputStream fieldData = new ByteArrayOutputStream();

        // AmountRequest
        String amountRequest = (String)requestData.get("Amount");
        if(!BeaconUtils.isBlank(amountRequest)) {
            try {
                // A value that does not parse throws before anything is written, so the whole
                // Amount field is skipped, not written half way.
                int amount = Integer.parseInt(amountRequest);
                fieldHeader = new byte[]{(byte)5,LassoValueType.LASSO_VALUE_TYPE_AMOUNT.getByteValue()};
                // The amount travels as 4 little-endian bytes; 250 becomes FA 00 00 00, and the 5
                // in the header is those 4 bytes plus the type byte.
                ByteBuffer amountDataBuffer = ByteBuffer.allocate(4);
                amountDataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                amountDataBuffer.putInt(amount);
                byte[] amountData = amountDataBuffer.array();

                fieldData.write(fieldHeader);
                fieldData.write(amountData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // TransactionRequest Info


        String transactionRequest = (String)requestData.get("Transaction");
        if(!BeaconUtils.isBlank(transactionRequest)) {
            // A value other than "Discount", "Value" or "Code" is still sent, with the unknown
            // transaction type.
            LassoTransactionType transactionType = BCKLassoTransactionTypeForKey(transactionRequest);
            fieldHeader = new byte[] {2, LassoValueType.LASSO_VALUE_TYPE_TRANSACTION.getByteValue(),(byte)transactionType.getValue()};
            try {
                fieldData.write(fieldHeader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // CodeRequest
        if(!BeaconUtils.isBlank(transactionRequest) && transactionRequest.equals("Code")) {
            String code = (String)requestData.get("Code");
            if(!BeaconUtils.isBlank(code)) {
                // The US-ASCII encoder puts '?' in place of characters it cannot map, so the byte
                // count matches the character count; e.g. "AB12" gives a length byte of 5.
                byte[] codeDataArr = code.getBytes(Charset.forName("US-ASCII"));
                // Reset Header
                fieldHeader = new byte[] {(byte)(codeDataArr.length + 1),LassoValueType.LASSO_VALUE_TYPE_CODE.getByteValue()};

                try {
                    fieldData.write(fieldHeader);
                    fieldData.write(codeDataArr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Offer ID
        String offerId = (String)requestData.get("OfferId");
        if(!BeaconUtils.isBlank(offerId)) {
            byte[] offerIdDataArr = offerId.getBytes(Charset.forName("US-ASCII"));
            // Reset Header
            fieldHeader = new byte[] {(byte)(offerIdDataArr.length + 1),LassoValueType.LASSO_VALUE_TYPE_OFFER_ID.getByteValue()};

            try {
                fieldData.write(fieldHeader);
                fieldData.write(offerIdDataArr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reference ID

        String referenceId = (String)requestData.get("ReferenceId");
        if(!BeaconUtils.isBlank(referenceId)) {
            byte[] referenceIdDataArr = referenceId.getBytes(Charset.forName("US-ASCII"));
            // Reset Header
            fieldHeader = new byte[] {(byte)(referenceIdDataArr.length + 1),LassoValueType.LASSO_VALUE_TYPE_REFERENCE_ID.getByteValue()};

            try {
                fieldData.write(fieldHeader);
                fieldData.write(referenceIdDataArr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // FunctionType
        fieldHeader = new byte[] {2, LassoValueType.LASSO_VALUE_TYPE_FUNCTION.getByteValue(), LassoFunctionType.LASSO_FUNCTION_TYPE_REDEEM.getByteValue()};
        try {
            fieldData.write(fieldHeader);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Device Time
        fieldHeader = new byte[] {5, LassoValueType.LASSO_VALUE_TYPE_DEVICE_TIME.getByteValue()};
        // need UTC gm time
        long millisecond = System.currentTimeMillis();
        // Whole seconds since the epoch; the field only holds a signed 32-bit value, so a larger
        // count throws instead of being cut off.
        long secondUTC = millisecond / 1000;
        if (secondUTC > Integer.MAX_VALUE){
            throw new RuntimeException("second value is greater than 32 bits");
        }


        try {
            ByteBuffer dateDataBuffer = ByteBuffer.allocate(4);
            dateDataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            dateDataBuffer.putInt((int)secondUTC);
            byte[] epochData = dateDataBuffer.array();

            // write to buffer
            fieldData.write(fieldHeader);
            fieldData.write(epochData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Assemble Packet
        packetHeader = new byte[] {(byte)(fieldData.size()+1),01};

        ByteArrayOutputStream packetData = new ByteArrayOutputStream();
        try {
            packetData.write(packetHeader);
            packetData.write(fieldData.toByteArray());
            BCLog.Log.d(TAG,"data body size:%d, len:%d, retdata size:%d",fieldData.size(),fieldData.toByteArray().length,packetData.size());

        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] packetDataArr = packetData.toByteArray();

        BCLog.Log.d(TAG,"return data len:%d",packetDataArr.length);
        return ByteBuffer.wrap(packetDataArr);

    }

    /**
     * Reads the buffer's backing array from index 0, whatever the buffer's position. A byte array
     * of fewer than two bytes yields an empty map with no DataType entry.
     */
    private Map<String,Object> BCKLassoParseData(ByteBuffer data) {
        Map<String,Object> parsedData = new HashMap<String,Object>();
        if(data == null) {
            return parsedData;
        }
        byte[] receivedBytes = data.array();
        if(receivedBytes.length < 2) {
            return parsedData;
        }

        // First byte is packet length
        int packetLength = (int)receivedBytes[0];
        // Bytes are signed in Java; adding 256 turns, for example, -16 into 240, so lengths up to
        // 255 come out right.
        if (packetLength<0){
            packetLength+=256;
        }

        // The second byte is stored as-is under "DataType" and is not interpreted.
        parsedData.put("DataType", new Byte(receivedBytes[1]));

        int counter = 2;
        // Stops at the declared packet length or when a field's length and type bytes would not
        // both fit in the array.
        while(counter < packetLength && counter + 1 < receivedBytes.length){
            int fieldLength = (int)receivedBytes[counter];
            if (fieldLength<0){
                fieldLength+=256;
            }
            // A zero length or a field that runs past the array ends parsing; fields decoded so
            // far are kept. Example: for 8 bytes starting 08 01 05, the amount type byte and four
            // value bytes, the field at offset 2 has length 5, ends at 8, and decodes 4 bytes from
            // offset 4.
            if(fieldLength < 1 || counter + fieldLength + 1 > receivedBytes.length) {
                BCLog.Log.d(TAG,"Invalid Lasso field length(%d) at offset %d",fieldLength,counter);
                break;
            }
            byte fieldID = (byte)receivedBytes[ counter + 1];
            String fieldKey = BCKLassoValueTypeKeyForEnum(fieldID);
            // start from counter to counter + fieldLength
            Object value = BCKDecodeDataForValueType(fieldID,data,counter+2,fieldLength-1);
            // Fields whose type has no known name are decoded but left out of the map.
            if(!BeaconUtils.isBlank(fieldKey)) {
                parsedData.put(fieldKey,value);
            }
            // Skips the length byte plus the field length, which already includes the type byte.
            counter += (fieldLength+1);
        }

        return parsedData;

    }

    /**
     * decode into value from data buffer
     */
    private Object BCKDecodeDataForValueType(byte typeID, ByteBuffer data, int base,int range ) {

        Object ret = null;

        // Integer fields need at least 4 payload bytes; any bytes after the first 4 are ignored.
        // Reading from a duplicate leaves the caller's buffer byte order alone, and getInt(int)
        // does not move any position.
        if(typeID == LassoValueType.LASSO_VALUE_TYPE_AMOUNT.getByteValue() || typeID == LassoValueType.LASSO_VALUE_TYPE_SEQUENCE.getByteValue()) {
            // extract as int
            if(range < 4) {
                return null;
            }

            // Little-endian, as the request fields are written.
            ret = new Integer(data.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(base));
        }

        else if(typeID == LassoValueType.LASSO_VALUE_TYPE_DEVICE_TIME.getByteValue()) {
            // extract as date
            if(range < 4) {
                return null;
            }
            // Seconds are widened to long before multiplying by 1000, so large values do not
            // overflow int; the int read is signed.
            Date date = new Date((long)data.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(base) * 1000);

            ret = date;
        }

        else if(typeID == LassoValueType.LASSO_VALUE_TYPE_OFFER_ID.getByteValue() ||
            typeID == LassoValueType.LASSO_VALUE_TYPE_REFERENCE_ID.getByteValue() ||
            typeID == LassoValueType.LASSO_VALUE_TYPE_CODE.getByteValue() ||
            typeID == LassoValueType.LASSO_VALUE_TYPE_RESPONSE_CODE.getByteValue() ||
            typeID == LassoValueType.LASSO_VALUE_TYPE_MESSAGE.getByteValue() ||
            typeID == LassoValueType.LASSO_VALUE_TYPE_DEVICE_ID.getByteValue()) {

            // extract as string
            ret = new String(data.array(),base,range,Charset.forName("US-ASCII"));

        }

        else {
            // extract as data
            byte[] receivedBytes = data.array();

            // Any other type, known or not, is copied into a new array, so the returned buffer
            // does not share the received bytes.
            byte[] keyBytes = new byte[range];
            System.arraycopy(receivedBytes,base,keyBytes,0,range);
            ret = ByteBuffer.wrap(keyBytes);
        }
        return ret;
    }

    /**
     * Maps a wire type byte to its LassoValueType name; any byte without a case is logged and
     * gives null, which makes the parser drop that field.
     */
    private String BCKLassoValueTypeKeyForEnum(byte Type) {
        switch (Type) {
            case 0x2c:    return LassoValueType.LASSO_VALUE_TYPE_SEQUENCE.getName();
            case 0x2b:    return LassoValueType.LASSO_VALUE_TYPE_MESSAGE.getName();
            case 0x2a:    return LassoValueType.LASSO_VALUE_TYPE_RESPONSE_CODE.getName();
            case 0x29:    return LassoValueType.LASSO_VALUE_TYPE_DIGEST.getName();
            case 0x28:    return LassoValueType.LASSO_VALUE_TYPE_ACCOUNT_HOLDER_UID.getName();
            case 0x27:    return LassoValueType.LASSO_VALUE_TYPE_AUX_DATA.getName();
            case 0x26:    return LassoValueType.LASSO_VALUE_TYPE_REFERENCE_ID.getName();
            case 0x25:    return LassoValueType.LASSO_VALUE_TYPE_DEVICE_TIME.getName();
            case 0x24:    return LassoValueType.LASSO_VALUE_TYPE_OFFER_ID.getName();
            case 0x23:    return LassoValueType.LASSO_VALUE_TYPE_CODE.getName();
            case 0x22:    return LassoValueType.LASSO_VALUE_TYPE_AMOUNT.getName();
            case 0x21:    return LassoValueType.LASSO_VALUE_TYPE_TRANSACTION.getName();
            case 0x20:    return LassoValueType.LASSO_VALUE_TYPE_DEVICE_ID.getName();
            case 0x04:    return LassoValueType.LASSO_VALUE_TYPE_FUNCTION.getName();
            default:
                BCLog.Log.d(TAG,"Unknown Lasso Value Type(id:%d)",Type);
                return null;
        }
    }

    /**
     * Matching is exact and case-sensitive; blank or unrecognized keys give the unknown type
     * rather than an error.
     */
    private LassoTransactionType BCKLassoTransactionTypeForKey(String key) {
        if(BeaconUtils.isBlank(key)) {
            return LassoTransactionType.LASSO_TRANSACTION_TYPE_UNKNOWN;
        } else if (key.equals("Discount")) {
            return LassoTransactionType.LASSO_TRANSACTION_TYPE_DISCOUNT;
        } else if (key.equals("Value")) {
            return LassoTransactionType.LASSO_TRANSACTION_TYPE_VALUE;
        } else if (key.equals("Code")) {
            return LassoTransactionType.LASSO_TRANSACTION_TYPE_CODE;
        } else {
            return LassoTransactionType.LASSO_TRANSACTION_TYPE_UNKNOWN;
        }
    }

}
