// Stand-in for the Play licensing library's policy: only its constructor is used.
package license;

import android.content.Context;

public class LicensePolicy {
    /**
     * This body is empty and reads nothing. The library's policy loads its stored state in the
     * constructor.
     */
    public LicensePolicy(Context context, LicenseObfuscator obfuscator) {
    }
}
