package app.beacon.core;

public class RssiSmoother {

    public int rssi = 0;
    public int initialRssi = 0;
    public int smoothedRssi = 0;

    /**
     * Creates an RssiSmoother seeded with the smoothed value of a previous smoother, if any,
     * to shorten the convergence time.
     *
     * @param previousSmoother Previous smoother whose smoothed value is used as a start, may be null
     */
    public RssiSmoother(RssiSmoother previousSmoother) {
        // Copies the previous smoothed value so that getRssi returns it before any new reading
        // arrives.
        if (previousSmoother != null) {
            int previousSmoothedRssi = previousSmoother.getSmoothedRssi();
            this.initialRssi = previousSmoothedRssi;
            this.rssi = this.initialRssi;
        }
    }

    /**
     * Provides the current best estimate for a smoothed RSSI value for this the rssi estimator.
     *
     * @return The latest smoothed rssi estimate
     */
    public int getSmoothedRssi() {
        return this.smoothedRssi;
    }

    /**
     * Returns the current best estimate of beacon RSSI from the RSSI estimator.
     *
     * @return the current best estimate of beacon RSSI
     */
    public int getRssi() {
        return this.rssi;
    }

    /**
     * Accepts a new raw RSSI observation and updates the smoothed RSSI.
     *
     * @param macAddress The mac address of this beacon
     * @param newRssi    The measured new RSSI
     */
    public void updateRssi(String macAddress, int newRssi) {

        // Accepts -100 to -1 inclusive. Rejected readings leave all state unchanged.
        if (newRssi < -100 || newRssi >= 0) {
            // RSSI is out of range for this beacon, and should not be taken
            return;
        }

        if (ServiceRegistry.getInstance().getSettings().isUseRssiSmoothing()) {
            //
            // Compute the smoothed RSSI using a low pass filter
            //
            if (this.smoothedRssi == 0) {
                // This is the first read, initialize the original value
                this.smoothedRssi = newRssi;

                if (this.initialRssi < 0) {
                    // The seed gets twice the weight of the first reading. Example: seed -60,
                    // reading -75 gives (-75 - 120) / 3 = -65.
                    this.smoothedRssi = Math.round((newRssi + this.initialRssi * 2) / 3.0f);
                }

            } else {
                float alpha = 0.2f;

                if (newRssi > this.smoothedRssi) {
                    // Rising values are followed faster
                    alpha = 0.3f;
                }

                // Example: smoothed -70 and reading -60 (rising, alpha 0.3) gives -67. Smoothed
                // -70 and reading -80 (alpha 0.2) gives -72.
                this.smoothedRssi = Math.round(this.smoothedRssi + (alpha * (newRssi - this.smoothedRssi)));
            }

            this.rssi = this.smoothedRssi;

        } else {
            // If no smoothing filter applied, just use the RSSI
            this.smoothedRssi = newRssi;
            this.rssi = newRssi;
        }
    }

    public RssiSmoother() {
    }
}
