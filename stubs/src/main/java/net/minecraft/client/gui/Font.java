// Stand-in for Minecraft 1.20.1 (not the game): text metrics from a Java2D font, reading the game's § formatting codes.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * Unlike the game, whose font draws bitmap glyphs from resource packs with a fixed line height of
 * 9, this stub measures and draws text with Java2D's 8-point Dialog font, so widths and the line
 * height come from the host's AWT font metrics.
 */
public class Font {
    // the § colour codes 0-f, as the game's ChatFormatting gives them
    static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    private final java.awt.Font[] awtFonts = new java.awt.Font[4]; // plain, bold, italic, bold italic
    private final FontMetrics[] metrics = new FontMetrics[4];
    public final int f_92710_; // lineHeight
    final int ascent;

    public Font() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        for (int i = 0; i < 4; i++) {
            awtFonts[i] = new java.awt.Font(java.awt.Font.DIALOG, i, 8);
            metrics[i] = g.getFontMetrics(awtFonts[i]);
        }
        g.dispose();
        ascent = metrics[0].getAscent();
        f_92710_ = metrics[0].getAscent() + metrics[0].getDescent();
    }

    // A piece of text with one style; rgb -1 means the caller's colour.
    record Run(String text, int rgb, int style, boolean underline, boolean strike) {}

    static List<Run> runs(String s) {
        List<Run> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        int rgb = -1, style = 0;
        boolean under = false, strike = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7' && i + 1 < s.length()) {
                if (cur.length() > 0) out.add(new Run(cur.toString(), rgb, style, under, strike));
                cur.setLength(0);
                // A §k code is read here but has no effect, whereas the game draws such text as
                // constantly changing random glyphs.
                char k = Character.toLowerCase(s.charAt(++i));
                int d = Character.digit(k, 16);
                if (d >= 0) { rgb = COLORS[d]; style = 0; under = strike = false; }
                else if (k == 'l') style |= java.awt.Font.BOLD;
                else if (k == 'o') style |= java.awt.Font.ITALIC;
                else if (k == 'n') under = true;
                else if (k == 'm') strike = true;
                else if (k == 'r') { rgb = -1; style = 0; under = strike = false; }
                continue;
            }
            cur.append(c);
        }
        if (cur.length() > 0) out.add(new Run(cur.toString(), rgb, style, under, strike));
        return out;
    }

    java.awt.Font awt(int style) { return awtFonts[style]; }

    int runWidth(Run r) { return metrics[r.style()].stringWidth(r.text()); }

    // width
    public int m_92895_(String s) {
        if (s == null) return 0;
        int w = 0;
        for (Run r : runs(s)) w += runWidth(r);
        return w;
    }

    // plainSubstrByWidth: the longest start of s no wider than maxWidth
    public String m_92834_(String s, int maxWidth) {
        int end = 0;
        while (end < s.length() && m_92895_(s.substring(0, end + 1)) <= maxWidth) end++;
        return s.substring(0, end);
    }

    // split: wraps the text into lines no wider than maxWidth, breaking at spaces where it can
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String line : wrap(text.getString(), maxWidth)) out.add(FormattedCharSequence.m_13714_(line, net.minecraft.network.chat.Style.f_131099_));
        return out;
    }

    List<String> wrap(String s, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String para : s.split("\n", -1)) {
            String carry = "";
            String rest = para;
            while (true) {
                String line = carry + rest;
                if (m_92895_(line) <= maxWidth) { lines.add(line); break; }
                String fit = m_92834_(line, maxWidth);
                int cut = fit.lastIndexOf(' ');
                if (cut <= carry.length()) cut = Math.max(fit.length(), carry.length() + 1);
                lines.add(line.substring(0, cut));
                carry = formatCodes(line.substring(0, cut));
                rest = line.substring(cut).stripLeading();
                if (rest.isEmpty()) break;
            }
        }
        return lines;
    }

    // the characters of a FormattedCharSequence, as a string
    static String text(FormattedCharSequence seq) {
        StringBuilder sb = new StringBuilder();
        seq.m_13731_((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    // the § codes still in force at the end of s, to start the next line with
    static String formatCodes(String s) {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i + 1 < s.length(); i++) {
            if (s.charAt(i) != '\u00a7') continue;
            char k = Character.toLowerCase(s.charAt(++i));
            if (Character.digit(k, 16) >= 0 || k == 'r') codes.setLength(0);
            if (k != 'r') codes.append('\u00a7').append(k);
        }
        return codes.toString();
    }
}
