package t0;

/** Reported when a subscriber breaks the reactive-streams protocol (e.g. is subscribed twice). */
public final class e_2 extends IllegalStateException {
    public e_2(String message) {
        super(message);
    }
}
