package q0;

/** A transformer: turns an upstream stage into the publisher that replaces it (see b_2.compose). */
public interface d_2<U, D> {
    h1.a_2<D> a(b_2<U> upstream);
}
