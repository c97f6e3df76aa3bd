package com.valtenor.sdk;

/**
 * One reading of a beacon sensor from its ad data: the type and the values as the beacon sent them.
 */
public class BCMeasurement {

    public BCBeacon.BCMeasurementType mMeasurementType;
    public String[] mValues;

    public BCMeasurement(BCBeacon.BCMeasurementType measurementType, String[] values) {
        mMeasurementType = measurementType;
        mValues = values;
    }

    public String[] getValues() {
        return mValues;
    }
}
