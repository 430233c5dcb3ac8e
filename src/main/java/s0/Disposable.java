package s0;

/** Something that can be disposed: dispose() releases it. */
public interface Disposable {
    void dispose();
}
