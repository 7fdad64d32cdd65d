/*
 * Keeps a world-saved, capped log of chat messages as ChatMessagePacket objects.
 * ChatMessagePacket's server handler appends to it, and the login handler replays it to each
 * joining player. Each message is stored as a compound with type, content, sender and time, and
 * load and m_7176_ must use the same four keys.
 */
package com.selrilin.util;

import com.selrilin.network.ChatMessagePacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side chat history stored in overworld world data.
 *
 * Keeps the most recent 200 messages.
 */
public class ChatHistory extends SavedData {

    private static final String DATA_NAME = "selrilin_chat";
    private static final int    MAX_MSGS  = 200;

    private final List<ChatMessagePacket> messages = new ArrayList<>();

    // ── Factory ───────────────────────────────────────────────────────────────

    public static ChatHistory get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
            .m_164861_(ChatHistory::load, ChatHistory::new, DATA_NAME);
    }

    // ── NBT ───────────────────────────────────────────────────────────────────

    public static ChatHistory load(CompoundTag tag) {
        ChatHistory h = new ChatHistory();
        // The 10 selects compound entries, matching the CompoundTag each message is saved as in
        // m_7176_.
        ListTag list  = tag.m_128437_("messages", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            h.messages.add(new ChatMessagePacket(
                e.m_128451_("type"),
                e.m_128461_("content"),
                e.m_128461_("sender"),
                e.m_128454_("time")
            ));
        }
        return h;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (ChatMessagePacket m : messages) {
            CompoundTag e = new CompoundTag();
            e.m_128405_("type",    m.getType());
            e.m_128359_("content", m.getContent());
            e.m_128359_("sender",  m.getSender());
            e.m_128356_("time",    m.getTime());
            list.add(e);
        }
        tag.m_128365_("messages", list);
        return tag;
    }

    // ── API ───────────────────────────────────────────────────────────────────

    public void add(ChatMessagePacket msg) {
        messages.add(msg);
        while (messages.size() > MAX_MSGS) messages.remove(0);
        m_77762_();
    }

    public List<ChatMessagePacket> getMessages() {
        // A read-only view of the live list, so later adds show through but callers cannot edit
        // the history.
        return Collections.unmodifiableList(messages);
    }
}
