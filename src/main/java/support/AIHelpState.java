package support;

/**
 * Holds one process-wide flag, set when the config gives no help-desk keys, so AIHelp stays off.
 */
public final class AIHelpState {
    public static boolean disabled;
}
