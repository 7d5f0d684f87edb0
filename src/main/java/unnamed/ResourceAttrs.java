/*
 * Holds integer resource attribute identifiers as public constants.
 */
package unnamed;

public final class ResourceAttrs {


    public static final int font = 2130968805;


    public static final int fontProviderAuthority = 2130968807;


    public static final int fontProviderCerts = 2130968808;


    public static final int fontProviderFetchStrategy = 2130968809;


    public static final int fontProviderFetchTimeout = 2130968810;


    public static final int fontProviderPackage = 2130968811;


    public static final int fontProviderQuery = 2130968812;


    public static final int fontStyle = 2130968813;


    public static final int fontVariationSettings = 2130968814;


    public static final int fontWeight = 2130968815;


    public static final int ttcIndex = 2130969139;

    /**
     * Assigned in a static block rather than inline, so unlike the other fields it is not a
     * compile-time constant and is read at run time.
     */
    public static final int alpha;

    static {
        alpha = 2130968615;
    }
}
