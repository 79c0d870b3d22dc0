package license;

// What the licence check hands back, with the reference key of the purchase
public class LicenseResult {
    public String refKey = "";
}
