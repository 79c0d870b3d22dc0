// Stand-in for the Play licensing library's callback interface.
package license;

public interface LicenseListener {
    void onLicensed(int reason);

    void onError(int errorCode);

    void onNotLicensed(int reason);
}
