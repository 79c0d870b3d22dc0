// Stand-in for the Play licensing library's obfuscator: only its constructor is used.
package license;

public class LicenseObfuscator {
    public LicenseObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
