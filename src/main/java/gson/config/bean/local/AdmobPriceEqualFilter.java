package gson.config.bean.local;

import java.util.List;

/**
 * Online config "admob_price_filtering_equal": per network, the exact revenues that are outliers.
 */
public class AdmobPriceEqualFilter {
    /**
     * There is no initializer, so a list stays null when nothing sets it.
     */
    private List<Double> admob;
    private List<Double> pangle;

    public List<Double> getAdmob() {
        return admob;
    }

    public List<Double> getPangle() {
        return pangle;
    }
}
