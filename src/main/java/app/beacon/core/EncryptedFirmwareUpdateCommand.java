/*
 * Runs an encrypted over-the-air firmware update on a beacon as a chain of GATT operations. Each
 * step installs a result callback, and that callback starts the next step when a write or
 * descriptor change completes. After the status read, the HEX image is downloaded. writeFirmware
 * checks the data and sends the header in opcode-tagged blocks on the control characteristic, and
 * prepareOta enables the indicator and sends the prepare opcode. writeFirmwareData either streams
 * the rest of the image in index-prefixed blocks, honouring retransmit requests from the
 * indicator, or first prepares future settings. disconnect then switches to status polling.
 */
package app.beacon.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconUpdates;
import com.valtenor.sdk.BCLog;

public class EncryptedFirmwareUpdateCommand extends FirmwareUpdateCommand
{
   private static final String TAG = "BCBeaconFirmwareEncryptedUpdateCommand";

   /**
    * Filled by writeHeaderDataBlocks in 18-byte slots, each holding the header-write opcode, a
    * one-byte block index and up to 16 header bytes.
    */
   public byte[] headerData;

   public EncryptedFirmwareUpdateCommand(BCBeaconInternal beacon, String firmwareVersion)
   {
      super(beacon, firmwareVersion);
      retryCount = 0;
   }

   @Override
   public void disconnect()
   {
      super.disconnect();

      BCLog.Log.d(TAG, "waiting for status");
      // After the link drops, the command reports 95% and waits for the beacon to report status
      // instead of finishing.
      setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WAITING_FOR_STATUS);
      setOverallProgress(95, "Waiting for Status...");

      // The handler may have no cached entry, so delegate can be null; the cached advertisement
      // data is cleared either way.
      final BCBeaconUpdates delegate = ServiceRegistry.getInstance().getHandler().getCachedBeacon(mBeacon);
      mBeacon.removeAllAdData();
      if (delegate != null)
      {
         delegate.needsToRediscoverPeripheral();
      }

      startStatusPolling();
   }

   @Override
   public void onFirmwareDownloaded()
   {
      // Settings are fetched only once the image has arrived.
      downloadSettings();
   }

   @Override
   public void onStatusRead()
   {
      // The HEX download needs encodedStatus, so it can only start after the status has been read.
      downloadHexFirmware();
   }

   @Override
   public void writeFirmware()
   {
      // With valid settings, the MAC, bulk data and init vector are required as well as the image
      // and header length; a failure returns before anything is written.
      if (settingsValid)
      {
         if(firmwareBytes == null || headerLength <= 0 || mac == null || bulkData == null || initVector == null)
         {
            failedWithErrorDescription("HEX requires future settings and OTA data.");
            return;
         }
      }
      else
      {
         if(firmwareBytes == null || headerLength <= 0)
         {
            failedWithErrorDescription("HEX requires OTA data.");
            return;
         }
      }
      // Header blocks go out first. Each completed control write then sends the next packet until
      // dataIndex reaches dataLength, and then prepareOta runs; descriptor results are only
      // logged.
      writeHeaderDataBlocks();
      setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
      {
         @Override
         public void onResult(Object driver)
         {
            if (driver instanceof BluetoothGattDescriptor)
            {
               BCLog.Log.d(TAG, "before write header data block.");
            }
            else
            {
               BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) driver;
               // Completions on any other characteristic are ignored here.
               if( ch != null && ch.getUuid().compareTo(CH_UUID_CONTROL) == 0)
               {
                  if (dataIndex < dataLength)
                  {
                     BCLog.Log.d(TAG, "writing header data blocks");
                     writeNextDataPacket();
                  }
                  else
                  {
                     BCLog.Log.d(TAG, "write header done");
                     prepareOta();
                  }
               }
            }
         }
      });
   }

   @Override
   public void onBulkWriteDone()
   {
      BCLog.Log.d(TAG, "start to writeFirmwareStreamData");
      setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_FIRMWARE);

      // Construct the block to send with block indices prepended
      final int payloadSize = mfirmwareBlockSize;

      final int payloadLength = (firmwareBytes.length - headerLength);
      // Each block gets a two-byte index. For example, with a block size of 100 and a
      // payloadLength of 250: 250/100*2 + 250 = 254, and the 50-byte remainder adds 2 more, giving
      // 256 bytes for blocks of 100, 100 and 50.
      int dataBytesLength = payloadLength / payloadSize * 2 + payloadLength;
      if(payloadLength % payloadSize != 0){
         dataBytesLength += 2;
      }

      final byte[] data = new byte[dataBytesLength];
      int blockCount = 0;
      for (int fwDataStartLoc = 0, pos = 0; fwDataStartLoc < payloadLength; )
      {
         final int fwDataBlockLength = Math.min(payloadSize, payloadLength - fwDataStartLoc);
         // The index is big-endian and keeps only its low 16 bits, so block counts above 65535
         // wrap.
         data[pos++] = (byte)((blockCount & 0xFF00) >> 8);
         data[pos++] = (byte)(blockCount & 0xFF);

         // The source offset skips headerLength bytes, because the header was already sent by
         // writeHeaderDataBlocks.
         System.arraycopy(firmwareBytes, fwDataStartLoc + headerLength, data, pos, fwDataBlockLength);

         ++blockCount;
         fwDataStartLoc += fwDataBlockLength;
         pos += fwDataBlockLength;
      }
      BCLog.Log.d(TAG, "fwLen %d, fwDataStartLoc %d, blockCnt %d", payloadLength, headerLength, blockCount);

      // start to write OTA image
      writeStreamData(data, payloadSize + 2);
      // The packet size matches one indexed block. The first packet is written here, and every
      // later one is written from the callback below.
      writeNextStreamDataPacket();
      setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
      {
         @Override
         public void onResult(Object driver)
         {
            if (driver instanceof BluetoothGattDescriptor)
            {
               BCLog.Log.d(TAG, "writeStreamData BluetoothGattDescriptor notification state is changed");
            }
            else
            {
               BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) driver;
               if (ch.getUuid().compareTo(CH_UUID_GRAVY) == 0)
               {
                  // When the stream is exhausted, the indicator is enabled. Its descriptor
                  // completion triggers writeDFUData, and the DFU write's completion re-enables
                  // the indicator. The result after that calls disconnect.
                  if (dataIndex >= dataLength)
                  {
                     BCLog.Log.d(TAG, "stream data finished1.");
                     enableIndicator(true);
                     setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
                     {
                        @Override
                        public void onResult(Object driver)
                        {
                           BCLog.Log.d(TAG, "before go duf, " + (driver instanceof BluetoothGattDescriptor ? "true" : "false"));
                           if (driver instanceof BluetoothGattDescriptor)
                           {
                              writeDFUData();
                           }
                           else
                           {
                              BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) driver;
                              BCLog.Log.d(TAG, "write dfu data done. with returning ch :%s", ch.getUuid());
                              enableIndicator(true);
                              setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
                              {
                                 @Override
                                 public void onResult(Object driver)
                                 {
                                    disconnect();
                                 }
                              });
                           }
                        }
                     });
                  }
                  else
                  {
                     // Progress is the share of the stream already sent, e.g. dataIndex 128 of 512
                     // gives 25.
                     float progress = (float) dataIndex * 100.0f / dataLength;
                     setFirmwareProgress((int) progress, "...");
                     writeNextStreamDataPacket();
                  }
               }
               else if (ch.getUuid().compareTo(CH_UUID_INDICATOR) == 0)
               {
                  byte[] data = ch.getValue();
                  BCLog.Log.d(TAG, "rspIndicator :%s", HexUtils.toHexString(data));

                  if (data.length >= 2)
                  {
                     // The first two bytes form the notification code; its payload bytes follow.
                     int notifyCode = (data[0] << 8) + data[1];
                     if (notifyCode == BCBeaconIndicatorResponse.OTA_RETRANS_REQ.getValue() && data.length >= 4)
                     {
                        // Bytes 2 and 3 give an unsigned big-endian block number. dataIndex is
                        // rewound to that block's start in the stream, so the next completion on
                        // CH_UUID_GRAVY resends from there. For example, block 3 with a 16-byte
                        // payload restarts at 54.
                        int byteIndex = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        BCLog.Log.d(TAG, "byteIndex %d, dataIndex %d, dataWorkout %d", byteIndex, dataIndex, payloadSize * byteIndex);
                        // Each streamed block is its two index bytes plus payloadSize bytes.
                        dataIndex = byteIndex * (payloadSize + 2);
                     }
                     else if (notifyCode == BCBeaconIndicatorResponse.OTA_ALIGN_ERROR.getValue())
                     {
                        BCLog.Log.d(TAG, "OTA Alignment Error.notifyCode %d", notifyCode);
                        // An alignment error ends the command, and streaming stops.
                        failedWithErrorDescription("OTA alignment error.");
                     }
                  }
               } else if (ch.getUuid().compareTo(CH_UUID_CONTROL) == 0)
               {
               }
            }
         }
      });
   }

   public void downloadHexFirmware()
   {
      // Passes the status encoded from the earlier read; the result arrives through
      // operationCallback.
      mBeacon.downloadHEXVersion(firmwareVersion, encodedStatus, operationCallback);
   }

   public void writeFirmwareData()
   {
      BCLog.Log.d(TAG, "write fw data");
      // Without valid settings, there is nothing to prepare, so the image is streamed right away.
      if(!settingsValid){
         onBulkWriteDone();
      }
      else{
         setOverallProgress(55, "Preparing future settings...");

         BCLog.Log.d(TAG, "Prepare Future settings");
         byte[] rawData = new byte[2];
         // The opcode is followed by a zero byte.
         rawData[0] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_PREPARE_FUTURE_SETTINGS_UPDATE.getValue();
         rawData[1] = (byte) 0;
         writeCharacteristicData(rawData, CH_UUID_CONTROL);
         // Any result after this write, descriptor or characteristic, moves on to
         // startFirmwareWrite.
         setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
         {
            @Override
            public void onResult(Object driver)
            {
               setOverallProgress(57, "Writing settings sequences...");

               BCLog.Log.d(TAG, "write settings sequences");
               startFirmwareWrite();
            }
         });
      }
   }

   public void writeHeaderDataBlocks()
   {
      BCLog.Log.d(TAG, "writeHeaderDataBlocks");
      // Construct the block to send with block indices prepended
      final int payloadSize = 16;
      // This is ceiling division. For example, a headerLength of 40 gives 2 full blocks plus 1
      // partial block, so headerData is 40 + 3*2 = 46 bytes and the last block carries 8 header
      // bytes.
      final int blockCount = headerLength / payloadSize + ((headerLength % payloadSize) != 0 ? 1 : 0);
      headerData = new byte[headerLength + blockCount * 2];
      for (int i = 0; i < blockCount; ++i)
      {
         final int fwDataStartLoc = i * payloadSize;
         final int fwDataBlockLength = Math.min(payloadSize, headerLength - fwDataStartLoc);
         final int byteIndex = i * (payloadSize + 2);
         BCLog.Log.d(TAG, "fw start at: %d, headerblock start at:%d, len:%d", fwDataStartLoc, byteIndex, fwDataBlockLength);
         headerData[byteIndex] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_OTA_HEADER_WRITE.getValue();
         // The index is a single byte, so header block numbers above 255 wrap.
         headerData[byteIndex + 1] = (byte)i;
         System.arraycopy(firmwareBytes, fwDataStartLoc, headerData, byteIndex + 2, fwDataBlockLength);
      }

      // The block size of 18 keeps each write to one opcode, one index and one 16-byte chunk.
      writeBlockData(headerData, payloadSize + 2, false);
   }

   public void prepareOta(){

      // The indicator must be on before the prepare opcode is sent. Its descriptor completion
      // sends the one-byte opcode, and the control write completion moves on to writeFirmwareData.
      enableIndicator(true);
      setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback()
                                     {
                                        @Override
                                        public void onResult(Object driver)
                                        {
                                           if(driver instanceof BluetoothGattDescriptor)
                                           {
                                              BCLog.Log.d(TAG, "write prepare OTA opcode");
                                              byte[] data = new byte[1];
                                              data[0] = (byte)BCBeaconOpcode.BC_BEACON_OPCODE_PREPARE_OTA.getValue();
                                              boolean result = writeCharacteristicData(data, CH_UUID_CONTROL);
                                              // If the write cannot be issued, the command fails.
                                              // No control completion follows, and the chain stops
                                              // here.
                                              if(!result){
                                                 failedWithErrorDescription("Write prepare OTA opcode error.");
                                                 BCLog.Log.d(TAG, "write prepare ota opcode error.");
                                              }
                                           }
                                           else
                                           {
                                              BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) driver;
                                              if (ch.getUuid().compareTo(CH_UUID_CONTROL) == 0)
                                              {
                                                 BCLog.Log.d(TAG, "write prepare ota opcode done.");
                                                 writeFirmwareData();
                                              }
                                           }
                                        }
                                     });
   }

   @Override
   public boolean requiresIndicator()
   {
      // Retransmit requests and alignment errors arrive on the indicator, so this update always
      // needs it.
      return true;
   }

}
