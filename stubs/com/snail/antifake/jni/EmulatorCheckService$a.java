// Stand-in for the emulator check library's binder of EmulatorCheckService, named as the project
// spells it: the project's BelraVioStub that keeps its service in this$0.
package com.snail.antifake.jni;

import app.belravio.BelraVioStub;

public class EmulatorCheckService$a extends BelraVioStub {
    public final EmulatorCheckService this$0;

    public EmulatorCheckService$a(EmulatorCheckService service) {
        this.this$0 = service;
    }
}
