/*
 * Drives one booted game, with a second player Alex, through the messenger: typing and Enter,
 * direct ChatMessagePacket sends over NetworkHandler.CHANNEL, a rejoin, and arrow-key and wheel
 * scrolling. All tests share one ChatHistory and one ClientChatCache, and nothing clears them. The
 * counting tests therefore record sizes first and assert only what they added, which holds in any
 * test order.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.selrilin.client.messenger.ClientChatCache;
import com.selrilin.network.ChatMessagePacket;
import com.selrilin.network.NetworkHandler;
import com.selrilin.util.ChatHistory;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Chaos Messenger: messages to every player, kept in ChatHistory and sent again at login. */
class MessengerTest {

    /**
     * Booted once for the class, so history and cache grow from one test to the next.
     */
    private static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        // Alex joins once for the whole class, so every message is broadcast to two players.
        Game.run(game, "tick 1", "join Alex");
    }

    @BeforeEach
    void noScreen() {
        // m_91152_ is called with null before each test, so a screen left open by an earlier test,
        // such as the messenger after the scroll test, does not take this test's keys.
        game.mc.m_91152_(null);
        Game.run(game, "tick 1");
    }

    /**
     * Compares messages by content alone, so sender and type play no part in the login check.
     */
    private static List<String> contents(List<ChatMessagePacket> msgs) {
        return msgs.stream().map(ChatMessagePacket::getContent).toList();
    }

    /**
     * Looks ChatHistory up on the server at each call, so it sees whatever instance the server
     * holds after a rejoin.
     */
    private static List<ChatMessagePacket> history() {
        return ChatHistory.get(game.server).getMessages();
    }

    @Test
    void messageTypedInTheMessengerIsBroadcastAndKept() {
        // Baselines taken before acting; only the differences from them are asserted.
        int saved = history().size();
        int cached = ClientChatCache.getMessages().size();

        Game.run(game, "key B", "tick 12", "type hello", "key ENTER", "key ENTER"); // the second Enter has nothing to send

        // Exactly one new entry shows that the second Enter, with an empty field, adds nothing.
        assertEquals(saved + 1, history().size());
        ChatMessagePacket kept = history().get(saved);
        assertEquals("hello", kept.getContent());
        assertEquals("Player", kept.getSender());
        // Broadcast to Player and Alex (the stand-in encodes Alex's copy and drops it): the local cache has it once
        assertEquals(cached + 1, ClientChatCache.getMessages().size());
        assertEquals("hello", ClientChatCache.getMessages().get(cached).getContent());
    }

    @Test
    void savedHistoryIsSentAgainAtLogin() {
        // Sends a sticker first so the history cannot be empty even if this test runs first; the
        // assertFalse below relies on it.
        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(ChatMessagePacket.TYPE_STICKER, "chaos_fire"));

        Game.run(game, "rejoin", "tick 1");

        assertFalse(history().isEmpty());
        // After the rejoin the cache must equal the saved history in content and order, so no
        // older cached message may remain beside it.
        assertEquals(contents(history()), contents(ClientChatCache.getMessages()));
    }

    @Test
    void overlongMessageAndUnknownStickerAreDropped() {
        int saved = history().size();

        // 201 characters is one over what the 200-character send below gets through; neither
        // rejected send may change the size.
        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(ChatMessagePacket.TYPE_TEXT, "x".repeat(201)));
        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(ChatMessagePacket.TYPE_STICKER, "no_such_sticker"));
        assertEquals(saved, history().size());

        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(ChatMessagePacket.TYPE_TEXT, "x".repeat(200)));
        assertEquals(saved + 1, history().size());
    }

    @Test
    void onlyTheKindsAClientSendsAreKept() {
        int saved = history().size();

        // The server keeps neither TYPE_SYSTEM nor the unknown type 7, while TYPE_EMOTE below is
        // kept.
        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(ChatMessagePacket.TYPE_SYSTEM, "Server restarts now"));
        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(7, "hello"));
        assertEquals(saved, history().size());

        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(ChatMessagePacket.TYPE_EMOTE, "wave"));
        assertEquals(saved + 1, history().size());
    }

    @Test
    void arrowKeysAndTheWheelScrollTheChatToOlderMessages() {
        // With fifteen notes and the view opened at the newest, note 15 shows and note 1 does not.
        for (int i = 1; i <= 15; i++) NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(ChatMessagePacket.TYPE_TEXT, "note " + i));
        Game.run(game, "key B", "tick 12");
        assertTrue(shows("note 15"));
        assertFalse(shows("note 1"));
        // Fourteen UP presses, one message each, bring note 1 into view and push note 15 out.
        for (int i = 0; i < 14; i++) Game.run(game, "key UP");
        assertTrue(shows("note 1"));
        assertFalse(shows("note 15"));
        // A wheel delta of 14 at 400,150 covers the same fourteen steps in either direction.
        Game.run(game, "scroll 400 150 -14");                      // the wheel down, back to the newest
        assertTrue(shows("note 15"));
        Game.run(game, "scroll 400 150 14");                       // and up again
        assertTrue(shows("note 1"));
    }

    /**
     * FrameText entries read text@x,y, so matching the text plus @ keeps note 1 from matching note
     * 10 to note 15.
     */
    private static boolean shows(String text) {
        return FrameText.of(game).stream().anyMatch(s -> s.startsWith(text + "@"));
    }
}
