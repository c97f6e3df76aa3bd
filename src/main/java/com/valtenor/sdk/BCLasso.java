/*
 * Wraps a beacon and reads its redemption radius from the beacon's custom values, using 0.25 when
 * the value is missing or not a number. It also defines the string keys and numeric codes for
 * value, transaction and function types; LassoValueType pairs each code with its key string, and
 * getByteValue narrows a code to a byte.
 */
package com.valtenor.sdk;

import com.valtenor.sdk.BCLog.Log;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class BCLasso {

    /**
     * Radius used when the beacon has no parsable LassoRedemptionRadius custom value.
     */
    public static final double DEFAULT_REDEMPTION_RADIUS = 0.25;

    /**
     * Key that setupPropertiesFromCustomValues looks for to override the radius.
     */
    public static final String BCK_LASSO_CUSTOM_VALUE_REDEMPTION_RADIUS_KEY = "LassoRedemptionRadius";

    public static final String BCK_LASSO_VALUE_TYPE_DEVICE_ID_KEY = "DeviceId";
    public static final String BCK_LASSO_VALUE_TYPE_TRANSACTION_KEY = "Transaction";
    public static final String BCK_LASSO_VALUE_TYPE_AMOUNT_KEY = "Amount";
    public static final String BCK_LASSO_VALUE_TYPE_CODE_KEY = "Code";
    public static final String BCK_LASSO_VALUE_TYPE_OFFER_ID_KEY = "OfferId";
    public static final String BCK_LASSO_VALUE_TYPE_DEVICE_TIME_KEY = "DeviceTime";
    public static final String BCK_LASSO_VALUE_TYPE_REFERENCE_ID_KEY = "ReferenceId";
    public static final String BCK_LASSO_VALUE_TYPE_AUX_DATA_KEY = "AuxData";
    public static final String BCK_LASSO_VALUE_TYPE_ACCOUNT_UID_KEY = "AccountHolderUID";
    public static final String BCK_LASSO_VALUE_TYPE_DIGEST_KEY = "Digest";
    public static final String BCK_LASSO_VALUE_TYPE_FUNCTION_KEY = "Function";
    public static final String BCK_LASSO_VALUE_TYPE_SHARED_SECRET_KEY = "SharedSecretKey";
    public static final String BCK_LASSO_RESPONSE_CODE_APPROVED = "00";
    public static final String BCK_LASSO_VALUE_TYPE_RESPONSE_CODE_KEY = "ResponseCode";
    public static final String BCK_LASSO_VALUE_TYPE_MESSAGE_KEY = "Message";
    public static final String BCK_LASSO_VALUE_TYPE_SEQUENCE_KEY = "Sequence";

    public static final String BCK_OFFER_TRANSACTION_TYPE_VALUE_KEY = "Value";
    public static final String BCK_OFFER_TRANSACTION_TYPE_DISCOUNT_KEY = "Discount";
    public static final String BCK_OFFER_TRANSACTION_TYPE_CODE_KEY = "Code";

    public static final byte LASSO_DATA_TYPE_ALPHA = 0x01;
    public static final String TAG = "BCLasso";

    /**
     * Set by a cast in the constructor, so a BCBeacon that is not a BCBeaconInternal makes
     * construction throw ClassCastException.
     */
    public BCBeaconInternal mBeacon;
    /**
     * Boxed, so null can mean unset; getRadius fills in the default in that case.
     */
    public Double mRedemptionRadius;


    public BCLasso(BCBeacon beacon) {
        // This class is willing to handle beacon instances which are descendant's of the
        // BCBeacon concrete instance.
        mBeacon = (BCBeaconInternal) beacon;

        // Reads the custom values once, so the radius reflects them as they were at construction.
        setupPropertiesFromCustomValues();
    }

    public BCBeacon getBeacon() {
        return mBeacon;
    }

    /**
     * Returns the stored radius, or stores and returns 0.25 when the field is null.
     */
    public double getRadius() {

        if (mRedemptionRadius == null) {
            mRedemptionRadius = DEFAULT_REDEMPTION_RADIUS;
        }
        return mRedemptionRadius;
    }

    /**
     * Resets to the default, then takes the first custom value keyed LassoRedemptionRadius; e.g.
     * "0.5" gives 0.5, while "abc" throws NumberFormatException and leaves 0.25.
     */
    public void setupPropertiesFromCustomValues() {
        mRedemptionRadius = DEFAULT_REDEMPTION_RADIUS;

        // With no beacon the default radius stays.
        if (mBeacon == null) {
            return;
        }

        List<BCCustomValue> customValues = java.util.Arrays.asList(mBeacon.getCustomValues());
        for (BCCustomValue customValue : customValues) {
            if (BCK_LASSO_CUSTOM_VALUE_REDEMPTION_RADIUS_KEY.equals(customValue.getKey())) {
                try {
                    Double redemptionRadius = Double.valueOf(customValue.getValue());
                    mRedemptionRadius = redemptionRadius;
                } catch (NumberFormatException e) {
                    Log.d(TAG, "custom value %s is not a valid Double value, use 0.1 by default.",
                            BCK_LASSO_CUSTOM_VALUE_REDEMPTION_RADIUS_KEY);
                }
                // Stops at the first matching key whether or not it parsed, so any later value
                // with the same key is ignored.
                break;
            }
        }
    }

    /**
     * Each constant pairs a one-byte code with the key string for that value; FUNCTION uses 0x04,
     * the others run from 0x20 to 0x2C.
     */
    public enum LassoValueType {
        LASSO_VALUE_TYPE_DEVICE_ID(0x20, BCK_LASSO_VALUE_TYPE_DEVICE_ID_KEY),
        LASSO_VALUE_TYPE_TRANSACTION(0x21, BCK_LASSO_VALUE_TYPE_TRANSACTION_KEY),
        LASSO_VALUE_TYPE_AMOUNT(0x22, BCK_LASSO_VALUE_TYPE_AMOUNT_KEY),
        LASSO_VALUE_TYPE_CODE(0x23, BCK_LASSO_VALUE_TYPE_CODE_KEY),
        LASSO_VALUE_TYPE_OFFER_ID(0x24, BCK_LASSO_VALUE_TYPE_OFFER_ID_KEY),
        LASSO_VALUE_TYPE_DEVICE_TIME(0x25, BCK_LASSO_VALUE_TYPE_DEVICE_TIME_KEY),
        LASSO_VALUE_TYPE_REFERENCE_ID(0x26, BCK_LASSO_VALUE_TYPE_REFERENCE_ID_KEY),
        LASSO_VALUE_TYPE_AUX_DATA(0x27, BCK_LASSO_VALUE_TYPE_AUX_DATA_KEY),
        LASSO_VALUE_TYPE_ACCOUNT_HOLDER_UID(0x28, BCK_LASSO_VALUE_TYPE_ACCOUNT_UID_KEY),
        LASSO_VALUE_TYPE_DIGEST(0x29, BCK_LASSO_VALUE_TYPE_DIGEST_KEY),
        LASSO_VALUE_TYPE_RESPONSE_CODE(0x2A, BCK_LASSO_VALUE_TYPE_RESPONSE_CODE_KEY),
        LASSO_VALUE_TYPE_MESSAGE(0x2B, BCK_LASSO_VALUE_TYPE_MESSAGE_KEY),
        LASSO_VALUE_TYPE_FUNCTION(0x04, BCK_LASSO_VALUE_TYPE_FUNCTION_KEY),
        LASSO_VALUE_TYPE_SEQUENCE(0x2C, BCK_LASSO_VALUE_TYPE_SEQUENCE_KEY);

        public int mValue = 0;
        public String mKey = null;

        LassoValueType(int value, String key) {
            mValue = value;
            mKey = key;
        }

        /**
         * Narrowing cast; every code here is below 0x80, so the byte keeps the same value.
         */
        public byte getByteValue() {
            return (byte) mValue;
        }

        public String getName() {
            return this.mKey;
        }
    }

    /**
     * Numeric codes 0x00 to 0x03, with 0x00 meaning UNKNOWN.
     */
    public enum LassoTransactionType {
        LASSO_TRANSACTION_TYPE_UNKNOWN(0x00),
        LASSO_TRANSACTION_TYPE_VALUE(0x01),
        LASSO_TRANSACTION_TYPE_DISCOUNT(0x02),
        LASSO_TRANSACTION_TYPE_CODE(0x03);

        public int mValue = 0;

        LassoTransactionType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Function codes 1 to 3, read as an int or, through getByteValue, as a byte.
     */
    public enum LassoFunctionType {
        LASSO_FUNCTION_TYPE_REDEEM(0x01),
        LASSO_FUNCTION_TYPE_QUERY(0x02),
        LASSO_FUNCTION_TYPE_MESSAGE(0x03);

        public int mValue = 0;

        LassoFunctionType(int value) {
            mValue = value;
        }

        public byte getByteValue() {
            return (byte) mValue;
        }

        public int getValue() {
            return mValue;
        }
    }
}
