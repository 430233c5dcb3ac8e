package app.login;

/**
 * SDK feature enable flags.
 */
public final class SdkFlags {
    public static boolean thinkingInitialized;
    /**
     * Starts true, but applyConfig sets it false whenever a thinking block with its client arrives.
     */
    public static boolean thinkingDisabled = true;
}
