package s0;

/** Something that can be disposed: d() releases it. */
public interface b_2 {
    void d();
}
