// Stand-in for Minecraft 1.20.1 (not the game): base attribute values of an entity kind.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    public double m_22245_(Attribute attribute) { // getBaseValue
        Double v = values.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return v;
    }

    public boolean m_22258_(Attribute attribute) { return values.containsKey(attribute); } // hasAttribute

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        /**
         * Still accepts adds after build here; the game's builder throws
         * UnsupportedOperationException once built.
         */
        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; } // add
        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }        // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }                            // build
    }
}
