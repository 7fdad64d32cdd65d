// Stand-in for Minecraft 1.20.1 (not the game): a key binding, kept in a static map from key code as the game does.
package net.minecraft.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<Integer, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private final String category;
    private final int defaultKey;
    private int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.defaultKey = keyCode;
        this.key = keyCode;
        ALL.put(name, this);
        MAP.put(keyCode, this);
    }

    // host-facing: a key was pressed once (as the game's KeyMapping.click)
    public static void click(int keyCode) {
        KeyMapping k = MAP.get(keyCode);
        if (k != null) k.clickCount++;
    }

    // host-facing: a key went down or up (as the game's KeyMapping.set)
    public static void set(int keyCode, boolean down) {
        KeyMapping k = MAP.get(keyCode);
        if (k != null) k.isDown = down;
    }

    // host-facing: rebuild the key map after a key changed (as the game's resetMapping)
    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping k : ALL.values()) MAP.put(k.key, k);
    }

    public String getName() { return name; }

    public int getKeyCode() { return key; }

    public void setKeyCode(int keyCode) { this.key = keyCode; }

    // consumeClick
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    // matches: whether a pressed key is this mapping's key
    public boolean m_90832_(int keyCode, int scanCode) {
        return keyCode != -1 && keyCode == key;
    }

    // isDefault
    public boolean m_90864_() { return key == defaultKey; }

    // getTranslatedKeyMessage: the bound key's name
    public Component m_90863_() { return Component.m_237113_(keyName(key)); }

    public static String keyName(int code) {
        switch (code) {
            case GLFW.GLFW_KEY_UNKNOWN: return "Not Bound";
            case GLFW.GLFW_KEY_SPACE: return "Space";
            case GLFW.GLFW_KEY_TAB: return "Tab";
            case GLFW.GLFW_KEY_ENTER: return "Enter";
            case GLFW.GLFW_KEY_ESCAPE: return "Escape";
            case GLFW.GLFW_KEY_BACKSPACE: return "Backspace";
            case GLFW.GLFW_KEY_DELETE: return "Delete";
            case GLFW.GLFW_KEY_UP: return "Up Arrow";
            case GLFW.GLFW_KEY_DOWN: return "Down Arrow";
            case GLFW.GLFW_KEY_LEFT: return "Left Arrow";
            case GLFW.GLFW_KEY_RIGHT: return "Right Arrow";
            case GLFW.GLFW_KEY_LEFT_SHIFT: return "Left Shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL: return "Left Control";
            case GLFW.GLFW_KEY_LEFT_ALT: return "Left Alt";
            default:
                if (code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F25) return "F" + (code - GLFW.GLFW_KEY_F1 + 1);
                if (code > 32 && code < 127) return String.valueOf((char) code);
                return "Key " + code;
        }
    }
}
