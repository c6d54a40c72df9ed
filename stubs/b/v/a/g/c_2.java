package b.v.a.g;

/**
 * Small working replacement of the support database runtime's open-helper factory.
 */
public class c_2 {
    public b.v.a.c_2 a(b.v.a.c_2.b_2 configuration) {
        return new b.v.a.c_2(configuration);
    }
}
