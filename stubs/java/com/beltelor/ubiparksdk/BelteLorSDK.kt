/*
 * Stand-in for the parking SDK's engine, which is not in the first commit and is not served: only what
 * the app's BelteLorRepositoryImpl calls. Started with the user BelteLorSDKConfig holds, it asks the
 * parking server at BelteLorSDKConfig.serverName for the car park's lanes (POST lanes with a
 * StatusRequest; ParkingServer beside it stands in for that server) and listens to Android's Bluetooth
 * LE scanner for the iBeacon advertisements of the lanes' beacons (a beacon's ID is
 * "<proximity UUID>:<major>:<minor>"). Once a second it ranges them: a beacon counts while it was heard
 * within its lane's maxDetectionSecs at or above the lane's beaconSensitivity (smoothed RSSI), a lane's
 * RSSI is that of its strongest beacon, and the closest lane at or above its minRSSI is called back
 * (onLaneDetected); when that lane is no longer the closest or no longer heard, leaving it is called
 * back (onLaneLeft). In or out of the car park follows the lanes: at an entry lane the car is outside
 * and at an exit lane inside, the other way round once it has left the lane.
 */
package com.beltelor.ubiparksdk

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.beltelor.ubiparksdk.models.BeaconPayloadDetail
import com.beltelor.ubiparksdk.models.BeaconPayloadItem
import com.beltelor.ubiparksdk.models.LaneModel
import com.beltelor.ubiparksdk.models.LaneResult
import com.beltelor.ubiparksdk.models.StatusRequest
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID
import kotlin.math.pow

object BelteLorSDK {

    interface Listener {
        fun onLaneDetected(lane: LaneModel, carParkName: String, inCarPark: Boolean)
        fun onLaneLeft(lane: LaneModel, carParkName: String, inCarPark: Boolean)
    }

    /** The parking server's answer to POST lanes. */
    private class CarParkResult(val name: String = "", val lanes: ArrayList<LaneResult> = ArrayList())

    private class Heard(val detail: BeaconPayloadDetail, val at: Long)

    private const val TAG = "BelteLorSDK"
    private const val APPLE = 0x004C
    private const val TICK_MS = 1000L
    private val gson = Gson()

    private var listener: Listener? = null
    private var userId = -1L
    private var run = 0
    private var handler: Handler? = null
    private var scanner: BluetoothLeScanner? = null
    private var carParkName = ""
    private var lanes: List<LaneModel> = emptyList()
    private val heard = HashMap<String, Heard>()
    private var current: LaneModel? = null
    private var inCarPark = false

    /**
     * Starts for the user BelteLorSDKConfig holds; a second start for the same user and listener
     * leaves the running one as it is.
     */
    fun start(context: Context, listener: Listener) {
        if (listener === this.listener && userId == BelteLorSDKConfig.userId) return
        stop()
        this.listener = listener
        userId = BelteLorSDKConfig.userId
        val handler = Handler(Looper.getMainLooper()).also { this.handler = it }
        val started = ++run
        val request = StatusRequest()
        val url = BelteLorSDKConfig.serverName.trimEnd('/') + "/lanes"
        Thread {
            val carPark = runCatching { fetch(url, request) }
                .onFailure { Log.w(TAG, "No lanes from $url: $it") }.getOrNull()
            handler.post { if (started == run && carPark != null) range(context, carPark) }
        }.start()
    }

    fun stop() {
        run++
        handler?.removeCallbacks(tick)
        scanner?.stopScan(callback)
        listener = null
        userId = -1L
        handler = null
        scanner = null
        lanes = emptyList()
        heard.clear()
        current = null
        inCarPark = false
    }

    private fun fetch(url: String, request: StatusRequest): CarParkResult {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(gson.toJson(request).toByteArray()) }
        if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP ${connection.responseCode}")
        return connection.inputStream.reader().use { gson.fromJson(it, CarParkResult::class.java) }
    }

    private fun range(context: Context, carPark: CarParkResult) {
        carParkName = carPark.name
        lanes = carPark.lanes.map { it.toModel(it) }
        val scanner = context.getSystemService(BluetoothManager::class.java)?.adapter?.bluetoothLeScanner ?: return
        this.scanner = scanner
        scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback)
        handler?.postDelayed(tick, TICK_MS)
    }

    /** Keeps the latest reading of each iBeacon heard, its RSSI smoothed over the readings. */
    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val frame = result.scanRecord?.getManufacturerSpecificData(APPLE) ?: return
            if (frame.size < 23 || frame[0] != 0x02.toByte() || frame[1] != 0x15.toByte()) return
            val data = ByteBuffer.wrap(frame)
            val id = UUID(data.getLong(2), data.getLong(10)).toString().uppercase() +
                ":" + (data.getShort(18).toInt() and 0xFFFF) + ":" + (data.getShort(20).toInt() and 0xFFFF)
            val measuredPower = frame[22].toLong()
            val rssi = result.rssi.toLong()
            val smoothed = heard[id]?.let { (it.detail.rssiSmoothed * 2 + rssi) / 3 } ?: rssi
            val accuracy = 10.0.pow((measuredPower - smoothed) / 20.0)
            val proximity = if (accuracy < 0.5) 1L else if (accuracy < 3.0) 2L else 3L
            heard[id] = Heard(BeaconPayloadDetail(id, result.scanRecord?.deviceName ?: "", result.device?.address ?: "",
                rssi, smoothed, proximity, accuracy, measuredPower), SystemClock.elapsedRealtime())
        }
    }

    private val tick: Runnable = object : Runnable {
        override fun run() {
            evaluate()
            handler?.postDelayed(this, TICK_MS)
        }
    }

    private fun evaluate() {
        val now = SystemClock.elapsedRealtime()
        val items = lanes.mapNotNull { lane ->
            val window = (if (lane.maxDetectionSecs > 0) lane.maxDetectionSecs else 5) * 1000
            val details = lane.laneBeacons.mapNotNull { beacon ->
                heard[beacon.beaconID]?.takeIf { now - it.at <= window && it.detail.rssiSmoothed >= lane.beaconSensitivity }?.detail
            }
            if (details.isEmpty()) null
            else lane to BeaconPayloadItem(lane.laneId, false, details.maxOf { it.rssiSmoothed }, Date(), ArrayList(details))
        }
        val closest = items.filter { (lane, item) -> item.rssi >= lane.minRSSI }
            .maxWithOrNull(compareBy({ it.second.rssi }, { -it.first.sortOrder }))
        closest?.second?.closest = true
        val lane = closest?.first
        if (lane?.laneId == current?.laneId) return
        current?.let { left ->
            inCarPark = when (left.laneType) { 1L, 4L -> true; 2L, 5L -> false; else -> inCarPark }
            listener?.onLaneLeft(left, carParkName, inCarPark)
        }
        current = lane
        lane?.let {
            inCarPark = when (it.laneType) { 1L, 4L -> false; 2L, 5L -> true; else -> inCarPark }
            listener?.onLaneDetected(it, carParkName, inCarPark)
        }
    }
}
