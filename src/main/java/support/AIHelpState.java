package support;

/**
 * Holds one process-wide initialized flag, which starts as false.
 */
public final class AIHelpState {
    public static boolean initialized;
}
