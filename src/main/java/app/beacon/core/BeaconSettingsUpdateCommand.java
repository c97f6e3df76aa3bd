/*
 * Updates a beacon's settings by combining a cloud request with a Bluetooth GATT exchange. After
 * connecting and logging in, the command writes a status opcode to the control characteristic and
 * waits for both the control event and the indicator's status bytes. Those bytes are sent to the
 * API, and while the request is pending the status opcode is written again each round. Once
 * settings arrive, they are packed into 18-byte packets and streamed either as plain bulk data
 * ending with an end marker, or as an IV, encrypted bulk data and a MAC; a 16-byte indicator reply
 * then goes to the beacon's confirmation. Each step installs the result callback for the next one,
 * and the shared fields error, settingsData, iv, mac and secureBulkData carry data between steps.
 */
package app.beacon.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Bundle;
import android.util.Base64;

import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;

import java.util.Locale;

/**
 * Reuses inherited helpers for connecting, logging in, writing characteristics and streaming bulk
 * packets. The work is split across result callbacks that replace one another through
 * setBeaconCommandResultCallback, so only the most recently installed callback sees each GATT
 * event.
 */
public class BeaconSettingsUpdateCommand 
     
  extends BeaconSettingsUpdateLegacyCommand
{

    /**
     * One client per command, used by requestSettings. keepAliveCallback cancels it if an event
     * arrives in the wrong state.
     */
    public ApiClient           apiClient     = new ApiClient();
    /**
     * Status code Integer.MAX_VALUE marks that the API has not answered yet. requestSettings sets
     * 0 on success or -1 on a bad length, and operationFailed replaces the whole object.
     * keepAliveCallback reads it on every event to decide whether to wait, write or fail.
     */
    public BCError             error         = new BCError(Integer.MAX_VALUE, "init");

    /**
     * Plain-path packets built by packSettings. settingsIndex counts the packets written and is
     * passed to the end marker.
     */
    public byte[]              settingsData;
    public int                 settingsIndex;

    /**
     * Secure-path pieces split from the cloud payload by copyIv, packSecureSettings and copyMac:
     * the 16-byte IV, the packed encrypted bulk and the 16-byte MAC.
     */
    public byte[]              iv;
    public byte[]              mac;
    public byte[]              secureBulkData;

    public BeaconSettingsUpdateCommand (BCBeaconInternal beaconInternal, String data)
    {
        super(beaconInternal, data);

        // Allows five retries for this command in place of the inherited default.
        this.retryCount = 5;
    }
      
    @Override
    public void prepareForConnection ()
    {
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION);

        // Progress runs 1, 5, 30, 40, 70 and 90 percent through the steps that follow.
        setOverallProgress(1, "Connecting...");

        this.connect();

        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "start connecting");

        // The connection result goes to connectedCallback, which starts the login.
        setBeaconCommandResultCallback(this.connectedCallback);
    }
    /////////////////////////////////////////////////////////////////////////////
    // next, we login
    public BCBeaconCommand.ResultCallback  connectedCallback   = new BCBeaconCommand.ResultCallback ( )
    {
        @Override
        public void onResult(Object result)
        {
            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED);

            setOverallProgress(5, "Logging in...");

            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "start logging in");

            // statusWriteCallback runs once login reports back, which starts the status exchange.
            BeaconSettingsUpdateCommand.this.login(statusWriteCallback);
        }

    };

            
    /////////////////////////////////////////////////////////////////////////////
    // next write buffer request status
    public BCBeaconCommand.ResultCallback  statusWriteCallback   = new BCBeaconCommand.ResultCallback ( )
    {
        @Override
    	public void onResult(Object result)
        {
            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "logged in, start to write status op bytes.");


        	byte [] opBytes = null;
            // Beacons that accept unencrypted updates are asked for the unencrypted status; all
            // others get the encrypted status opcode. The same choice is made again in the later
            // status writes.
            if (BeaconSettingsUpdateCommand.this.mBeacon.supportsUnencryptedBLESettingsUpdate() )
        	{
                opBytes = new byte[] {(byte)BCBeaconOpcode.BC_BEACON_OPCODE_GET_UNENCRYPTED_STATUS.getValue()};
        	}
        	else
        	{
        		opBytes = new byte[] {(byte)BCBeaconOpcode.BC_BEACON_OPCODE_GET_ENCRYPTED_STATUS.getValue()};
        	}
        
        	// On a failed write the method returns without installing a new callback, so the chain
        	// stops at the failure.
        	if ( ! BeaconSettingsUpdateCommand.this.writeCharacteristicData(opBytes, CH_UUID_CONTROL) )
            {
                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "write status op fail.");

                BeaconSettingsUpdateCommand.this.failedWithErrorDescription("Write status OP failed.");

                return; 
            }

            // readStatusCallback3 receives the events that follow this write.
            BeaconSettingsUpdateCommand.this.setBeaconCommandResultCallback(readStatusCallback3);

            setOverallProgress(30, "Reading status...");


            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "start reading connecting");
        }

    };



  
    /////////////////////////////////////////////////////////////////////////////
    // start to receive status
    
    public BCBeaconCommand.ResultCallback readStatusCallback3 = new BCBeaconCommand.ResultCallback ( )
    {

        // The control event and the indicator notification can arrive in either order. Each flag
        // records one of them, and the handler only goes on once both are set.
        public boolean         controlCalled   = false;
        public boolean         indicatorCalled = false;

        public byte [] statusData = null;


        @Override
        public void onResult(Object result)
        {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;

            if ( characteristic.getUuid().compareTo(CH_UUID_CONTROL) == 0 )
            {

                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "callbackReadStatus - uuid control called back, waiting for indicator.");

                controlCalled = true;
            }   
            else if ( characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0 )
            {
                // This KEEP_ALIVE state is what keepAliveCallback checks on every later event.
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_KEEP_ALIVE);

                // A copy is taken so the saved status is not tied to the characteristic's own
                // array.
                statusData = characteristic.getValue().clone();

                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "read status: %s", GsonProvider.getGson().toJson(statusData));

                indicatorCalled = true;
            }
            
            if ( !controlCalled ||  !indicatorCalled )  
            {
                return;
            }

            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "read status data.");

            setOverallProgress(40, "Getting settings...");

            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "callbackReadStatus - write status op to drive data out.");

            // Returns before the API answers. The outcome lands later in the shared error field,
            // which keepAliveCallback polls.
            requestSettings(statusData);

            // keepAliveCallback is installed before the next opcode write, so events from that
            // write already reach it.
            BeaconSettingsUpdateCommand.this.setBeaconCommandResultCallback(keepAliveCallback);

            byte [] opBytes = null;

            if (BeaconSettingsUpdateCommand.this.mBeacon.supportsUnencryptedBLESettingsUpdate() )
            {
                opBytes = new byte[] {(byte)BCBeaconOpcode.BC_BEACON_OPCODE_GET_UNENCRYPTED_STATUS.getValue()};
            }
            else
            {
                opBytes = new byte[] {(byte)BCBeaconOpcode.BC_BEACON_OPCODE_GET_ENCRYPTED_STATUS.getValue()};
            }

            // Writing the status opcode again keeps the beacon answering while the API request is
            // in flight.
            if( ! BeaconSettingsUpdateCommand.this.writeCharacteristicData(opBytes, CH_UUID_CONTROL) )
            {

                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "keep alive write status op fail.");

                BeaconSettingsUpdateCommand.this.failedWithErrorDescription("Write status OP failed.");

                return; 
            }
        }

    };


    /////////////////////////////////////////////////////////////////////////////
    // keep alive messages are received
    public BCBeaconCommand.ResultCallback keepAliveCallback = new BCBeaconCommand.ResultCallback ( )
    {
        // Each instance lives for the whole keep-alive phase. apiOk is only set on an indicator
        // event, so writing starts only at the end of a round that has seen both events.
        public boolean    apiOk            = false;
        public boolean    controlCalled    = false;
        public boolean    indicatorCalled  = false;

        @Override
        public void onResult(Object result)
        {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;

            // Any state other than KEEP_ALIVE aborts. The pending API call is cancelled and the
            // command fails.
            if ( BeaconSettingsUpdateCommand.this.getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_KEEP_ALIVE)
            {
                apiClient.cancel();

                BeaconSettingsUpdateCommand.this.failedWithErrorDescription("Incorrect state.");

                setOverallProgress(0, "Fail: Incorrect state.");

                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "command state is %s",
                                      BeaconSettingsUpdateCommand.this.getState());

                return;
            }   

            if ( characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0 )
            {
                indicatorCalled = true;

                // Example: status 0 sets apiOk, status Integer.MAX_VALUE means no answer yet and
                // the round continues, and status -1 from a wrong-length payload fails the command
                // here.
                if ( error.getStatusCode() == 0 )
                {
                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", "api returned with no error, go on writing settings sequence.");

                    apiOk = true;
                } 
                else if ( error.getStatusCode() != Integer.MAX_VALUE )
                {
                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", "error: api returned with error code :%d, %s", error.getStatusCode(), error.getMessage());

                    setOverallProgress(0, "Fail: API returned with error code." );

                    failedWithErrorDescription("API returned with error code :" + error.getStatusCode() + " " + error.getMessage());

                    return;
                }
            }
            else if ( characteristic.getUuid().compareTo(CH_UUID_CONTROL) == 0 )
            {
                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "date write on control.");

                controlCalled = true;
            }   
            
            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "isControlCalled && isIndicatorCalled:%s, %s ", controlCalled, indicatorCalled);

         
            // A round is complete only once both the control and the indicator events have been
            // seen since the last reset.
            if ( controlCalled && indicatorCalled )
            {
                // The beacon's unencrypted support picks the write path. It must match the branch
                // requestSettings used to pack the data, which tests the same flag.
                if ( apiOk )
                {

                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", "writing settings.");

                    setOverallProgress(70, "Writing settings...");


                    if ( mBeacon.supportsUnencryptedBLESettingsUpdate()  )
                    {
                        writeSettingsBulk();
                    }
                    else
                    {
                        startSecureWrite();
                    }
                } 
                else if ( error.getStatusCode() == Integer.MAX_VALUE )
                {
                    byte [] opBytes;

                    if ( mBeacon.supportsUnencryptedBLESettingsUpdate() )
                    {
                        opBytes = new byte[] {(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_UNENCRYPTED_STATUS.getValue()};
                    }
                    else
                    {
                        opBytes = new byte[] {(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_ENCRYPTED_STATUS.getValue()};
                    }
            
                    if( !writeCharacteristicData(opBytes, CH_UUID_CONTROL) )
                    {
                        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "KAL write status op fail.");

                        failedWithErrorDescription("write status op fail.");

                        return; 
                    }
                    
                    // reset flags
                    indicatorCalled = false;
                    controlCalled   = false;
                    
                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", "callbackKeepAlive - write status op to drive data out 2. %s", characteristic.getUuid());
                }
            }  
        }
    };

    /////////////////////////////////////////////////////////////////////////////
    // api get settings with status
    public void requestSettings(byte [] status)
    {
        // NO_WRAP keeps the encoded status on one line, so it fits in the query string.
        final String encodedStatus = Base64.encodeToString(status, Base64.NO_WRAP);
        // Locale.US keeps the formatted path independent of the device locale.
        final String path = String.format(Locale.US, "beacons/%s/versions/latest/settings?status=%s", this.mBeacon.getBeaconID(), encodedStatus);

        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "api path:%s", path);

        apiClient.setPath(path);

        apiClient.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_SETTINGS_WITH_STATUS);

        apiClient.execute(new OperationCallback ()
        {

            @Override
            public void operationProgressed(BCOperation operation, Bundle extraData)
            {
            }

            @Override
            public void operationCompleted(BCOperation operation, Bundle extraData)
            {
                // A missing key gives null, which falls through to the wrong-length branch.
                byte[] cloudSettings = extraData.getByteArray("ValteNorSDK_EXTRA_BEACON_SETTINGS_BYTES_ARRAY");
             
                // On the unencrypted path any non-empty payload is accepted and packed as a whole.
                if ( cloudSettings != null && cloudSettings.length > 0 
                     && mBeacon.supportsUnencryptedBLESettingsUpdate() )
                {
                    packSettings(cloudSettings, 0, cloudSettings.length);
                        
                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", String.format(Locale.US,"Unencrypted settings: %s", HexUtils.toHexString(cloudSettings) ) );
                    
                    error.setStatusCode(0);
                    error.setMessage("settings data:" + new String(cloudSettings));
                                            
                }
                else if ( cloudSettings != null && cloudSettings.length > 32 )
                {
                    // layout: 16 byte iv, bulk data, 16 byte mac
                    copyIv(cloudSettings, 0, 16 );
                    
                    // Example: an 80-byte payload gives IV bytes 0 to 15, bulk data from offset 16
                    // with length 80 - 32 = 48 (three packets), and MAC bytes 64 to 79. A payload
                    // of 32 bytes or fewer goes to the failure branch.
                    packSecureSettings(cloudSettings, 16, cloudSettings.length - 16*2);
                    
                    copyMac(cloudSettings, cloudSettings.length - 16, 16);
                        
                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", String.format(Locale.US, "settings: %s, iv: %s, bulk: %s, mac: %s",
                                                                    HexUtils.toHexString(cloudSettings),
                                                                    HexUtils.toHexString(iv),
                                                                    HexUtils.toHexString(secureBulkData),
                                                                    HexUtils.toHexString(mac)) );
                    
                    error.setStatusCode(0);
                    error.setMessage("settings data:" + new String(cloudSettings));
                }
                else  // fail
                {
                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", "settings data is wrong length: %s",
                        cloudSettings != null ? new String(cloudSettings) : null );
                    
                    // Any code other than 0 or Integer.MAX_VALUE makes keepAliveCallback fail on
                    // the next indicator event.
                    error.setStatusCode(-1);
                    error.setMessage("settings data is wrong length.");
                }
            }

            @Override
            public void operationFailed(BCOperation operation, BCError error)
            {
                // Replaces the shared object, so keepAliveCallback sees the API's own status code
                // and message.
                BeaconSettingsUpdateCommand.this.error = error;

                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "status api error: %s %d", error.getMessage(), error.getStatusCode());
            }


        });

    }


    
    /////////////////////////////////////////////////////////////////////////////
    // utilities to pack settings for unencrypted bulk update
    // each 18 byte packet holds the opcode, the packet index and up to 16 data bytes

    public final void packSettings(byte[] data, int offset, int length)
    {
        // Rounds up to whole 16-byte chunks. Example: length 40 gives 40 / 16 = 2 with remainder
        // 8, so 3 packets and a 54-byte buffer. A length of 0 gives an empty buffer.
        int totalPacketCount  = length / 16;
        if ( (length % 16 ) != 0)
        {
            totalPacketCount++;
        }

        // The unused tail of a short last packet stays zero. In the example above, packet 2 copies
        // 8 bytes into positions 2 to 9 and leaves 10 to 17 as zero.
        settingsData = new byte[totalPacketCount * 18 ];

        // Reset so the packet count restarts for each new payload.
        settingsIndex = 0;

        for ( int index = 0; index < totalPacketCount; index++)
        {
            int startIndex = index * 16;
            
            int copyLen = Math.min(16, length - startIndex) ;
            
            settingsData[index * 18 ] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_SETTINGS_STRING_BULK.getValue();
            // The cast keeps only the low 8 bits of the index, so packet 256 would carry 0 again.
            settingsData[index * 18 + 1] = (byte)index;
            System.arraycopy(data, offset + startIndex, settingsData, index * 18 + 2 , copyLen);
        }
    }


    /////////////////////////////////////////////////////////////////////////////
    // utilities to pack settings for secure bulk update
    public final void copyIv(byte[] data, int offset, int length)
    {
        iv = new byte[length];

        System.arraycopy(data, offset, iv, 0, length);
    }

    public final void packSecureSettings(byte[] data, int offset, int length)
    {
        // Same 16-in-18 packing as packSettings, using the secure bulk opcode and writing into
        // secureBulkData.
        int totalPacketCount  = length / 16;
        if ( (length % 16 ) != 0)
        {
            totalPacketCount++;
        }

        secureBulkData = new byte[totalPacketCount * 18 ];

        for ( int index = 0; index < totalPacketCount; index++)
        {
            int startIndex = index * 16;
            
            int copyLen = Math.min(16, length - startIndex) ;

            secureBulkData[index * 18 ] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_SECURE_SETTINGS_BULK_DATA.getValue();
            secureBulkData[index * 18 + 1] = (byte)index;
            System.arraycopy(data, offset + startIndex, secureBulkData, index * 18 + 2, copyLen);

        }

    }

    public final void copyMac(byte[] data, int offset, int length)
    {
        mac = new byte[length];
        System.arraycopy(data, offset, mac, 0, length);
    }



    /**
     * Runs in this order: the IV write, then on its result the bulk stream, then one packet per
     * control event until dataIndex reaches dataLength, then the MAC, then a wait for the
     * indicator's 16-byte reply.
     */
    public void startSecureWrite()
    {
        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "indicator notify disabled.");

        writeInitVector(iv);

        setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback ( ) 
        {
            
            @Override
            public void onResult(Object result) 
            {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;
            
                // The packet size of 18 matches the layout built by packSecureSettings.
                writeBulkData(secureBulkData, 18);
        
                setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback ( ) 
                {
        
                    @Override
                    public void onResult(Object result) 
                    {
                        // A descriptor result sends the next packet without checking dataIndex.
                        // Control results check it first.
                        if (  result instanceof BluetoothGattDescriptor)
                        {
                            writeNextDataPacket();

                        }   
                        else
                        {
                            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;
        
                            if ( characteristic.getUuid().compareTo(CH_UUID_CONTROL) == 0 )
                            {           


                                    // dataIndex and dataLength are inherited counters moved on by
                                    // writeBulkData and writeNextDataPacket.
                                    if ( dataIndex < dataLength )
                                    {
                                        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "write bulk next ...");

                                        writeNextDataPacket();
                                    }     
                                    else
                                    {
                                        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "write bulk data all done ...");


                                        // The MAC is written only after every bulk packet, and the
                                        // next callback waits for the beacon's reply to it.
                                        writeMACData(mac);

                                        setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
                                        {

                                            @Override
                                            public void onResult(Object result)
                                            {
                                                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;

                                                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "writing mac back, uuid %s", characteristic.getUuid());

                                                if (characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0)
                                                {
                                                    byte notifyData[] = characteristic.getValue();

                                                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", "final result: %s", GsonProvider.getGson().toJson(notifyData));

                                                    // Only an indicator value of exactly 16 bytes is
                                                    // accepted. Events from other characteristics are
                                                    // ignored while waiting.
                                                    if ( notifyData.length == 16)  // 16 bytes expected
                                                    {
                                                        // The link is closed before the confirmation is
                                                        // sent, so confirmation does not depend on the
                                                        // Bluetooth connection.
                                                        disconnect();

                                                        sendConfirmation(notifyData);
                                                    }
                                                    else
                                                    {
                                                        failedWithErrorDescription("Notify data not 16 bytes.");
                                                    }
                                                }
                                            }
                                        });
                                    } 
                            }
                            else
                            {
                                // Events from other characteristics are only logged and do not
                                // move the stream on.
                                BCLog.Log.d("BCBeaconSettingsUpdateCommand", "char found: %s", result.getClass().getSimpleName());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Streams the plain packets built by packSettings, then sends the end marker with the packet
     * count, and finishes the same way as the secure path once a 16-byte indicator reply arrives.
     */
    public void writeSettingsBulk()
    {
        writeBulkData(settingsData, 18);

        setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
        {

            @Override
            public void onResult(Object result)
            {
                if (result instanceof BluetoothGattDescriptor)
                {
                    writeNextDataPacket();

                    // settingsIndex rises by one with each packet sent, so the end marker receives
                    // the number of packets written.
                    settingsIndex++;
                }
                else
                {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;

                    if (characteristic.getUuid().compareTo(CH_UUID_CONTROL) == 0)
                    {

                        if (dataIndex < dataLength)
                        {
                            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "write settings data next ...");

                            writeNextDataPacket();

                            settingsIndex++;
                        }
                        else
                        {
                            BCLog.Log.d("BCBeaconSettingsUpdateCommand", "write settings data all done ...");

                            // The end marker takes the place of the MAC that the secure path
                            // writes at this point.
                            writeSettingsStrEnd(settingsIndex);

                            setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
                            {

                                @Override
                                public void onResult(Object result)
                                {
                                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;

                                    BCLog.Log.d("BCBeaconSettingsUpdateCommand", "writing settings str end back, uuid %s", characteristic.getUuid());

                                    if (characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0)
                                    {
                                        byte notifyData[] = characteristic.getValue();

                                        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "final result: %s", GsonProvider.getGson().toJson(notifyData));

                                        if (notifyData.length == 16)  // 16 bytes expected
                                        {
                                            disconnect();

                                            sendConfirmation(notifyData);
                                        }
                                        else
                                        {
                                            failedWithErrorDescription("Notify data not 16 bytes.");
                                        }
                                    }
                                }
                            });

                        }
                    }
                    else
                    {
                        BCLog.Log.d("BCBeaconSettingsUpdateCommand", "char found: %s", result.getClass().getSimpleName());
                    }
                }
            }
        });
    }

 
    /////////////////////////////////////////////////////////////////////////////
    // confirmation at the end
    public final void sendConfirmation(byte [] notifyData)
    {
        this.setOverallProgress(90, "Confirming...");

        // Hands the beacon's 16-byte reply to the confirmation, and the result is reported through
        // the inherited beaconCallback.
        this.mBeacon.confirmBeaconUpdateWithStatusData(notifyData, this.beaconCallback);
    }


}
