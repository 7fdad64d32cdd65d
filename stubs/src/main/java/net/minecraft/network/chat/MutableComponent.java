// Stand-in for Minecraft 1.20.1 (not the game): a literal or translatable text with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String literal;   // null for translatable text
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Style style = Style.f_131099_;

    private MutableComponent(String literal, String key, String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null, null); }
    static MutableComponent translatable(String key, String fallback, Object[] args) {
        return new MutableComponent(null, key, fallback, args);
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; } // append

    /** This component's own text, without siblings. */
    private String contents() {
        if (literal != null) return literal;
        String pattern = fallback == null ? Language.m_128107_().m_6834_(key) : Language.m_128107_().m_118919_(key, fallback);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { out.append('%'); continue; }
            if (!m.group(2).equals("s")) return pattern; // unsupported format: show the raw text as the game does
            int idx = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index outside args adds nothing here and formatting goes on; Minecraft's
            // translatable text instead fails the whole format and shows the raw pattern.
            if (idx >= 0 && idx < args.length) out.append(argString(args[idx]));
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    private static String argString(Object a) {
        if (a instanceof Component c) return c.getString();
        return String.valueOf(a);
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(contents());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
