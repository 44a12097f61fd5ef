/*
 * Only nests the empty abstract class d_2; Pine itself is final.
 */
package top.dalnerio.pine;

public final class Pine {

    /**
     * a_2 keeps one of these, made by an empty subclass.
     */
    public static abstract class d_2 {
    }
}
