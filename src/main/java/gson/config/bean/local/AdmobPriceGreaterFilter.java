package gson.config.bean.local;

/**
 * Online config "admob_price_filtering_greater": per network, the revenue from which on it is an
 * outlier (0: none).
 */
public class AdmobPriceGreaterFilter {
    private double admob;
    private double pangle;
    /**
     * Only this filter has an inmobi threshold; the equal filter has no inmobi list.
     */
    private double inmobi;

    public double getAdmob() {
        return admob;
    }

    public double getPangle() {
        return pangle;
    }

    public double getInmobi() {
        return inmobi;
    }
}
