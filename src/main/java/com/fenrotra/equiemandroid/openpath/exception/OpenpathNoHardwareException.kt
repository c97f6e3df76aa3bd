package com.fenrotra.equiemandroid.openpath.exception

/**
 * The device has neither BLE nor NFC, so the Openpath SDK is never started.
 */
class OpenpathNoHardwareException : OpenpathException("Device supports neither BLE nor NFC")
