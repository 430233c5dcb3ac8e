/*
 * Static singleton holding one shared, initially null RollMsgView reference.
 */
package app.floatball;

import com.zalnovio.sdk.floatball.floatballview.RollMsgView;

public final class RollMsgHolder {
    public static final RollMsgHolder instance = new RollMsgHolder();

    public RollMsgView rollMsgView;
}
