package report;

import com.zalnovio.sdk.bean.GameReportData;

/**
 * The game's direct role report (AwInSDK.gameReport), sent as the SDK's role report.
 */
public final class GameReporter {

    public static void report(GameReportData gameReportData) {
        AwinReporter.report(gameReportData);
    }

    private GameReporter() {
    }
}
