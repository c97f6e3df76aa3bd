/*
 * Lists the logout causes, each with a numeric code and a readable description; getDescription
 * turns a code into its text.
 */
package com.norvevik.mobileaccesscore;

enum LogoutReason
{
    USER_INITIATED_LOGOUT(0, "user initiated logout"),
    CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE(1, "credential was provisioned on another device"),
    FATAL_ERROR(2, "fatal error occurred");

    private int code;
    private String description;

    LogoutReason(int code, String desc)
    {
        this.code = code;
        this.description = desc;
    }

    static String getDescription(int code)
    {
        // The lookup indexes values() by ordinal, not by the code field; the two agree because the
        // codes 0, 1 and 2 follow declaration order. For example, code 1 gives "credential was
        // provisioned on another device". A code outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException from this array access.
        switch(LogoutReason.values()[code])
        {
            case USER_INITIATED_LOGOUT:
                return USER_INITIATED_LOGOUT.description();
            case CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE:
                return CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.description();
            case FATAL_ERROR:
                return FATAL_ERROR.description();
            default:
                return "unknown reason";
        }
    }

    int code()
    {
        return this.code;
    }

    String description()
    {
        return this.description;
    }
}
