package bid;

/**
 * The bid server's answer to a BidRequest: the payload the network loads the won ad from, the
 * price, and the win and loss notice URLs.
 */
public class BidResult {
    private String payLoad;
    private double price;
    private String nurl;
    private String lurl;

    /**
     * Fields are set only here and have getters only, so a result does not change after it is
     * built.
     */
    public BidResult(String payLoad, double price, String nurl, String lurl) {
        this.payLoad = payLoad;
        this.price = price;
        this.nurl = nurl;
        this.lurl = lurl;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public double getPrice() {
        return price;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
