// Stand-in for Minecraft 1.20.1 (not the game): a fixed-size list whose empty places hold a default value.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;

public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    private NonNullList(Object[] items) { this.items = items; }

    public static <E> NonNullList<E> m_122780_(int size, E fill) { // withSize
        Object[] a = new Object[size];
        Arrays.fill(a, fill);
        return new NonNullList<>(a);
    }

    @SuppressWarnings("unchecked") @Override public E get(int i) { return (E) items[i]; }
    @SuppressWarnings("unchecked") @Override public E set(int i, E e) {
        if (e == null) throw new NullPointerException();
        E old = (E) items[i];
        items[i] = e;
        return old;
    }
    @Override public int size() { return items.length; }
}
