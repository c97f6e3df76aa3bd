package com.norvevik.mobileaccesscore;

import at.favre.lib.crypto.bcrypt.BCrypt;

class SignedPayload
{
    private int rx = 0;
    private int ry = 0;
    private double distance = (double) 0;
    private double targetCx = 0;
    private double targetCy = 0;

    SignedPayload(double cx, double cy, double range, double scale)
    {
        // Split each coordinate into its rounded scaled value and the remaining offset
        this.rx = (int) Math.round(cx * scale);
        this.ry = (int) Math.round(cy * scale);
        this.targetCx = (cx - (this.rx/scale));
        this.targetCy = (cy - (this.ry/scale));
        this.distance = range;
    }

    /**
     * Returns a bcrypt hash of the value and the rounded coordinates, followed by the value,
     * the remaining coordinate offsets and the distance.
     */
    String toSignedString(String s)
    {
        String b = hashWithSalt(s, 8);
        return ("" + b + ":" + s + ":" + targetCx + ":" + targetCy + ":" + distance);
    }

    private String hashWithSalt(String s, int cost)
    {
        s += ":" + this.rx + ":" + this.ry;
        return BCrypt.withDefaults().hashToString(cost, s.toCharArray());
    }

}
