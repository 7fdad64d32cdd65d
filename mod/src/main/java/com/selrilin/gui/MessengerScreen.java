/*
 * Renders a 420 by 290 messenger window centred on screen and turns key, character, scroll and
 * click input into changes of its own state or into outgoing ChatMessagePacket sends. Message
 * history and the unread count come from ClientChatCache, which the constructor marks as open and
 * m_7379_ marks as closed. Text is sent as packet type 0 and stickers as type 1 carrying the
 * sticker id, both through NetworkHandler.CHANNEL. m_88315_ draws the frame and the sidebar with
 * its profile card and three tabs, then chat, contacts or the status editor depending on
 * activeTab. m_6375_ repeats the drawing geometry by hand, and for the status editor it reads
 * coordinates that drawStatusEditor stores while rendering, so the two must change together.
 */
package com.selrilin.gui;

import com.selrilin.client.messenger.ClientChatCache;
import com.selrilin.client.messenger.StickerRegistry;
import com.selrilin.network.ChatMessagePacket;
import com.selrilin.network.NetworkHandler;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import org.lwjgl.glfw.GLFW;

/**
 * Chaos Messenger — two-pane layout.
 * Left sidebar: own profile card and tab buttons. Right: chat, contacts or status editor.
 */
public class MessengerScreen extends Screen {

    // === Layout ===
    private static final int WIN_W = 420, WIN_H = 290;
    /**
     * SIDEBAR_W plus MSG_W equals WIN_W (110 + 310 = 420), so the chat column fills the window to
     * the right of the sidebar; HDR_H and INPUT_H reserve the header strip and the input strip.
     */
    private static final int SIDEBAR_W = 110, HDR_H = 30, INPUT_H = 26, MSG_W = 310;
    /**
     * Recomputed from the screen size in m_7856_, m_6375_ and m_88315_; msgAreaH is 290 - 30 - 26
     * - 4 = 230 pixels of message space.
     */
    private int wx, wy, msgX, msgY, msgAreaH;

    /**
     * openAnim climbs from 0 to 1 and drives the opening zoom; t counts calls to m_86600_ and
     * serves as the phase of the pulsing and rotating effects.
     */
    private float openAnim = 0f, t = 0f;
    private int activeTab = 0; // 0=chat, 1=contacts, 2=status editor

    // Text input
    private String inputText = "";
    /**
     * Starts true so typing works as soon as the window opens; every chat-tab click that reaches
     * the input-bar checks sets it again from whether the click fell inside the text field.
     */
    private boolean inputFocused = true;
    /**
     * Counts calls to m_86600_; the cursor shows while cursorBlink / 10 is even, so it is on for
     * 10 counts and off for the next 10.
     */
    private long cursorBlink = 0;
    /**
     * Number of newest messages hidden below the view; 0 shows the latest message at the bottom,
     * and the value is kept between 0 and the message count minus one.
     */
    private int msgScroll = 0;
    private boolean showStickers = false;
    /**
     * Key into StickerRegistry.getCategories(); when no category has this key, the sticker grid is
     * neither drawn nor clickable.
     */
    private String stickerTab = "Chaos";

    // Status
    private static String myStatus = "Playing SelriLin 🎲";
    /**
     * Static like myStatus, so both keep their values across new MessengerScreen instances while
     * the class stays loaded; neither is sent anywhere by this code.
     */
    private static int myColor = 0xFF44CCFF; // accent color
    /**
     * Eight swatches, laid out four per row in the status editor; a swatch shows as selected only
     * when its value equals myColor exactly.
     */
    private static final int[] PALETTE = {
            0xFF44CCFF, 0xFF44FF88, 0xFFFF8844, 0xFFFF4488,
            0xFFCC44FF, 0xFFFFDD44, 0xFF44FFDD, 0xFFFF6644
    };
    /**
     * While this is 1, typed characters, Backspace, Enter and Escape act on myStatus instead of
     * inputText.
     */
    private int editingStatus = 0; // 1 while the status text field is being edited

    // Sticker panel
    private static final int STICKER_SZ = 38;
    /**
     * With a stride of STICKER_SZ + 4 = 42, six columns span 252 pixels of the 310-pixel chat
     * column.
     */
    private static final int STICKER_COLS = 6;
    /**
     * Rebuilt on each render from the mouse position; -1 when no bubble is under the pointer.
     */
    private int hoveredMsg = -1;
    /**
     * Index into ClientChatCache.getMessages() of the bubble whose reaction bar stays open;
     * clicking the same bubble again sets it back to -1.
     */
    private int selectedMsg = -1;
    /**
     * A reaction's position in this array is both its key in msgReactions and its slot in the
     * reaction bar.
     */
    private static final String[] REACTIONS = {"👍","❤","😂","😮","🎲","✨"};
    /**
     * Maps a message index to a map from reaction index to click count; entries belong to this
     * screen instance only and are keyed by list position, not by message content.
     */
    private final Map<Integer, Map<Integer, Integer>> msgReactions = new HashMap<>();

    public MessengerScreen() {
        super(Component.m_237113_("Chaos Messenger"));
        // Marks the chat as open in the cache as soon as the screen is built; m_7379_ reverses
        // this.
        ClientChatCache.setChatOpen(true);
    }

    /**
     * Centres the window. For example, on an 854 by 480 area wx = (854 - 420) / 2 = 217 and wy =
     * (480 - 290) / 2 = 95, which puts the chat column at msgX = 327 and msgY = 125.
     */
    @Override protected void m_7856_() {
        wx = (f_96543_ - WIN_W) / 2;
        wy = (f_96544_ - WIN_H) / 2;
        msgX = wx + SIDEBAR_W; msgY = wy + HDR_H;
        msgAreaH = WIN_H - HDR_H - INPUT_H - 4;
    }

    @Override public void m_7379_() {
        // Clears the open flag before delegating, so the cache stops treating the chat as shown
        // once the screen goes away.
        ClientChatCache.setChatOpen(false);
        super.m_7379_();
    }

    @Override public void m_86600_() {
        // Steps by 0.10 per call and is clamped at 1, so the window is fully open after ten calls;
        // m_6375_ ignores clicks until then.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.10f);
        t++;
        cursorBlink++;
    }

    @Override public boolean m_7043_() { return false; }

    @Override public boolean m_5534_(char c, int mods) {
        // Returns false for every character while the sticker panel is open, so typing does
        // nothing there.
        if (showStickers) return false;
        if (editingStatus == 1) {
            // Status editing accepts any character, control codes included, up to 60; the chat
            // input below only takes characters from 0x20 upward and stops at 200.
            if (myStatus.length() < 60) myStatus += c;
            return true;
        }
        if (inputFocused && c >= 0x20 && inputText.length() < 200) {
            inputText += c; return true;
        }
        return false;
    }

    @Override public boolean m_7933_(int key, int scan, int mods) {
        // Escape unwinds one layer per press: first the sticker panel, then status editing, and
        // only then does it close the screen through m_7379_.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (showStickers) { showStickers=false; return true; }
            if (editingStatus==1) { editingStatus=0; return true; }
            m_7379_(); return true;
        }
        // Enter finishes status editing; otherwise it sends the typed text, unless the sticker
        // panel is open, in which case the key passes on to the later checks and the base handler.
        if (key==GLFW.GLFW_KEY_ENTER||key==GLFW.GLFW_KEY_KP_ENTER) {
            if (editingStatus==1) { editingStatus=0; return true; }
            if (!showStickers) { sendText(); return true; }
        }
        if (key==GLFW.GLFW_KEY_BACKSPACE) {
            // Status text is trimmed first; when status editing is off or the status is already
            // empty, Backspace moves on to the chat input.
            if (editingStatus==1 && !myStatus.isEmpty()) { myStatus=myStatus.substring(0,myStatus.length()-1); return true; }
            if (inputFocused && !inputText.isEmpty()) { inputText=inputText.substring(0,inputText.length()-1); return true; }
        }
        // Up reveals one older message and is capped at size - 1, so the oldest message stays in
        // view; with no messages, max(0, -1) keeps the value at 0.
        if (key==GLFW.GLFW_KEY_UP) { msgScroll=Math.min(msgScroll+1,Math.max(0,ClientChatCache.getMessages().size()-1)); return true; }
        if (key==GLFW.GLFW_KEY_DOWN) { msgScroll=Math.max(0,msgScroll-1); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override public boolean m_6050_(double mx, double my, double delta) {
        // Only scrolling to the right of msgX moves the chat, and delta is truncated to an int, so
        // a wheel step below 1 does nothing. Example: with 5 messages, msgScroll 3 and delta 2,
        // the result is min(4, 5) = 4.
        if (mx > msgX) { msgScroll = Math.max(0, Math.min(ClientChatCache.getMessages().size()-1, msgScroll+(int)delta)); return true; }
        return false;
    }

    @Override public boolean m_6375_(double mx, double my, int btn) {
        // Ignores every click until the opening animation completes, then recomputes the origin
        // because the screen size may have changed since the last layout.
        if (openAnim < 1f) return false;
        wx = (f_96543_-WIN_W)/2; wy = (f_96544_-WIN_H)/2;
        msgX=wx+SIDEBAR_W; msgY=wy+HDR_H;
        // Only button 0 is handled; any other button returns false after the origin update.
        if (btn != 0) return false;
        int imx=(int)mx, imy=(int)my;

        // Tab buttons
        int tabY = wy+HDR_H+56;
        // Same geometry as drawSidebar: three full-width tabs, 24 pixels tall and 26 apart,
        // starting 56 pixels below the header.
        for (int i=0; i<3; i++) {
            int bx=wx, by=tabY+i*26, bw=SIDEBAR_W, bh=24;
            if (imx>=bx&&imx<bx+bw&&imy>=by&&imy<by+bh) {
                // Switching tabs also closes the sticker panel and ends status editing.
                activeTab=i; showStickers=false; editingStatus=0; return true;
            }
        }

        // Status editor interactions
        if (activeTab==2) {
            // Color palette
            for (int i=0; i<PALETTE.length; i++) {
                // stX, stPalY, stFieldY, stW and stBtnY are written by drawStatusEditor, so these
                // hit tests use the positions from the last rendered status tab; the fields stay 0
                // until that tab has been drawn once.
                int px=stX+i%4*24, py=stPalY+i/4*24;
                if (imx>=px&&imx<px+20&&imy>=py&&imy<py+20) { myColor=PALETTE[i]; return true; }
            }
            // Status text field click
            if (imx>=stX&&imx<stX+stW&&imy>=stFieldY&&imy<stFieldY+16) { editingStatus=1; return true; }
            // "change status" button
            if (imx>=stX&&imx<stX+stW&&imy>=stBtnY&&imy<stBtnY+14) { editingStatus=1; return true; }
            // A click anywhere else while on the status tab ends status editing, then reaches the
            // tab check below and returns false.
            editingStatus=0;
        }

        // Everything below applies only to the chat tab.
        if (activeTab != 0) return false;

        if (showStickers) {
            // The panel is 148 pixels tall and rests on the bottom of the message area, so pY =
            // msgY + 230 - 148 = msgY + 82; the category strip starts 16 pixels below that.
            int pH=148, pY=msgY+msgAreaH-pH;
            int sx=msgX+4, sy=pY+16;
            // Tab widths are recomputed from the label text exactly as drawStickerPicker does, so
            // clicks land on the drawn tabs as long as both walk the category map in the same
            // order.
            for (String cat : StickerRegistry.getCategories().keySet()) {
                int tw=f_96547_.m_92895_(cat)+10;
                if (imx>=sx&&imx<sx+tw&&imy>=sy&&imy<sy+13) { stickerTab=cat; return true; }
                sx+=tw+3;
            }
            int gx=msgX+4, gy=sy+16;
            StickerRegistry.Sticker[] stickers = StickerRegistry.getCategories().get(stickerTab);
            if (stickers!=null) for (int i=0;i<stickers.length;i++) {
                int col=i%STICKER_COLS, row=i/STICKER_COLS;
                int stx=gx+col*(STICKER_SZ+4), sty=gy+row*(STICKER_SZ+4);
                // Rows that would cross pY + pH - 2 are neither drawn nor clickable. The grid
                // starts at pY + 32 with 42-pixel rows, so row 0 ends at pY + 70, row 1 at pY +
                // 112, and row 2 would end at pY + 154, past pY + 146; at most 12 stickers can be
                // reached.
                if (sty+STICKER_SZ>pY+pH-2) break;
                if (imx>=stx&&imx<stx+STICKER_SZ&&imy>=sty&&imy<sty+STICKER_SZ) {
                    sendSticker(stickers[i]); showStickers=false; return true;
                }
            }
            // Any click while the panel is open is consumed; a click outside the panel rectangle
            // also closes it.
            if (imx<msgX||imx>=msgX+MSG_W||imy<pY||imy>=pY+pH) showStickers=false;
            return true;
        }

        // Reaction picker
        if (selectedMsg>=0) {
            List<ChatMessagePacket> msgList = ClientChatCache.getMessages();
            // Sticker messages (type 1) get no reaction bar, matching drawBubble, which draws the
            // bar only for non-sticker bubbles.
            if (selectedMsg<msgList.size()&&msgList.get(selectedMsg).getType()!=1) {
                ChatMessagePacket selMsg = msgList.get(selectedMsg);
                String myName = f_96541_.f_91074_!=null ? f_96541_.f_91074_.m_7755_().getString() : "";
                boolean mine = selMsg.getSender().equals(myName);
                // Recomputes the bubble width and side the same way drawBubble does for text, so
                // the hit areas line up with the bar drawn 16 pixels above the bubble's left edge.
                int bubbleW = Math.min(MSG_W-90, f_96547_.m_92895_(selMsg.getContent())+16);
                int barX = mine ? msgX+MSG_W-bubbleW-8 : msgX+8;
                int rpY=getMessageY(selectedMsg)-16;
                for (int r=0;r<REACTIONS.length;r++) {
                    int rx=barX+2+r*22;
                    if (imx>=rx&&imx<rx+20&&imy>=rpY&&imy<rpY+14) {
                        // Each click adds one to the count for that reaction on that message;
                        // nothing here ever decreases a count.
                        msgReactions.computeIfAbsent(selectedMsg,k->new HashMap<>()).merge(r,1,Integer::sum);
                        selectedMsg=-1; playSound(1.3f); return true;
                    }
                }
            }
        }

        // Click message to select
        List<ChatMessagePacket> msgs = ClientChatCache.getMessages();
        int clickY = msgY + msgAreaH;
        // Walks from the newest visible message upward, stacking each bubble above the previous
        // one with a 4-pixel gap, and stops once the running top passes msgY; getMessageY and
        // drawChatArea use the same walk.
        for (int i=msgs.size()-1-msgScroll;i>=0&&clickY>msgY;i--) {
            int bh = bubbleH(msgs.get(i));
            clickY -= bh + 4;
            if (imx>=msgX&&imx<msgX+MSG_W&&imy>=clickY&&imy<clickY+bh) {
                // Clicking the selected bubble again deselects it; clicking any other bubble
                // selects that one.
                selectedMsg = selectedMsg==i ? -1 : i; return true;
            }
        }

        // Input bar
        int iy=msgY+msgAreaH+2;
        // Recomputed on every chat-tab click that gets this far, so a click outside the 256-pixel
        // text field removes focus.
        inputFocused=imx>=msgX+4&&imx<msgX+4+MSG_W-54&&imy>=iy&&imy<iy+INPUT_H;
        // The sticker toggle sits at msgX + 260 and the send button at msgX + 284, each 22 pixels
        // wide, to the right of the text field.
        int stickerX=msgX+MSG_W-50, stickerY=iy;
        if (imx>=stickerX&&imx<stickerX+22&&imy>=stickerY&&imy<stickerY+INPUT_H) { showStickers=!showStickers; return true; }
        int sendX=msgX+MSG_W-26, sendY=iy;
        if (imx>=sendX&&imx<sendX+22&&imy>=sendY&&imy<sendY+INPUT_H) { sendText(); return true; }
        return false;
    }

    // Status editor layout vars
    private int stX, stW, stFieldY, stBtnY, stPalY;

    /**
     * Repeats the bubble-stacking walk and returns the top y of bubble idx. When idx is newer than
     * the visible range or past the end of the list, nothing matches and the top of the oldest
     * bubble is returned instead.
     */
    private int getMessageY(int idx) {
        List<ChatMessagePacket> msgs=ClientChatCache.getMessages();
        int y=msgY+msgAreaH;
        for (int i=msgs.size()-1-msgScroll;i>=0;i--) { y-=bubbleH(msgs.get(i))+4; if(i==idx) return y; }
        return y;
    }

    private void sendText() {
        // The emptiness check and the send both use the trimmed text, so whitespace-only input
        // stays in the field and nothing is sent.
        if (inputText.trim().isEmpty()) return;
        // Type 0 marks a text packet; this constructor call sets no sender name.
        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(0,inputText.trim()));
        // Scroll returns to 0 so the newest messages are shown after sending.
        inputText=""; msgScroll=0; playSound(1.0f);
    }

    private void sendSticker(StickerRegistry.Sticker s) {
        // A sticker travels as type 1 with only its id as content; drawBubble looks the id up
        // again in StickerRegistry.
        NetworkHandler.CHANNEL.sendToServer(new ChatMessagePacket(1,s.id()));
        msgScroll=0; playSound(1.2f);
    }

    private void playSound(float pitch) {
        // Plays only when a local player exists, at that player's position with volume 0.3; the
        // pitch tells the actions apart: 1.0 for text, 1.2 for stickers and 1.3 for reactions.
        if (f_96541_.f_91074_!=null)
            f_96541_.f_91073_.m_7785_(f_96541_.f_91074_.m_20185_(),f_96541_.f_91074_.m_20186_(),
                    f_96541_.f_91074_.m_20189_(),SoundEvents.f_12490_.get(),SoundSource.MASTER,0.3f,pitch,false);
    }

    // =========================================================================
    // RENDERING
    // =========================================================================

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Layout is recomputed every frame so the window follows changes in screen size.
        wx=(f_96543_-WIN_W)/2; wy=(f_96544_-WIN_H)/2;
        msgX=wx+SIDEBAR_W; msgY=wy+HDR_H;

        // Dims the whole screen behind the window with black at alpha 0x99.
        g.m_280509_(0,0,f_96543_,f_96544_,0x99000000);
        float anim=easeOut(openAnim);
        // The frame grows outward from the window centre. With openAnim at 0.5, easeOut gives 1 -
        // 0.5^3 = 0.875, so the frame measures 367 by 253 pixels.
        int dw=(int)(WIN_W*anim),dh=(int)(WIN_H*anim);
        int dx=wx+(WIN_W-dw)/2,dy=wy+(WIN_H-dh)/2;

        drawFrame(g,dx,dy,dw,dh);
        // Sidebar and tab content appear only once openAnim reaches 0.5; before that, only the
        // growing frame is drawn.
        if (openAnim<0.5f) return;

        drawSidebar(g,mx,my);
        // Any activeTab other than 0 or 1 shows the status editor.
        if (activeTab==0) drawChatArea(g,mx,my);
        else if (activeTab==1) drawContacts(g,mx,my);
        else drawStatusEditor(g,mx,my);
    }

    private void drawFrame(GuiGraphics g,int dx,int dy,int dw,int dh) {
        // Glow
        for (int gi=9;gi>0;gi--) {
            // Nine stacked rectangles with alpha 6 * (10 - gi): the outermost, 9 pixels out, gets
            // 6 and the innermost, 1 pixel out, gets 54, so the overlaps build a halo that
            // brightens toward the edge.
            int ga=6*(10-gi);
            g.m_280509_(dx-gi,dy-gi,dx+dw+gi,dy+dh+gi,(ga<<24)|0x22DDFF);
        }
        // Drop shadow offset 5 pixels right and 6 down, drawn before the body so the body covers
        // most of it.
        g.m_280509_(dx+5,dy+6,dx+dw+5,dy+dh+6,0x55000000);
        g.m_280509_(dx,dy,dx+dw,dy+dh,0xFF08101A);
        // The header background fades row by row over HDR_H rows, from a lighter tone into the
        // body colour.
        for (int row=0;row<HDR_H;row++) {
            float ft=row/(float)HDR_H;
            g.m_280509_(dx,dy+row,dx+dw,dy+row+1,lerpColor(0xFF0D2030,0xFF08101A,ft));
        }
        // Faint lines on every second header row.
        for (int row=0;row<HDR_H;row+=2) g.m_280509_(dx,dy+row,dx+dw,dy+row+1,0x05FFFFFF);
        // p swings between 0 and 1 as t advances, pulsing the top edge and the corner brackets.
        float p=(float)(Math.sin(t*0.07)*0.5+0.5);
        int bc=lerpColor(0xFF0E88AA,0xFF33CCEE,p);
        g.m_280509_(dx,dy,dx+dw,dy+2,bc); g.m_280509_(dx,dy+dh-2,dx+dw,dy+dh,0xFF0A3344);
        g.m_280509_(dx,dy,dx+2,dy+dh,0xFF0E88AA); g.m_280509_(dx+dw-2,dy,dx+dw,dy+dh,0xFF0E88AA);
        g.m_280509_(dx+2,dy+2,dx+dw-2,dy+3,0x18FFFFFF);
        // Corner brackets with arms 14 pixels long, inset 2 pixels and mirrored through br's flip
        // flags.
        int cs=14,pc=lerpColor(0xFF0A5566,bc,p);
        br(g,dx+2,dy+2,cs,pc,false,false); br(g,dx+dw-2,dy+2,cs,pc,true,false);
        br(g,dx+2,dy+dh-2,cs,pc,false,true); br(g,dx+dw-2,dy+dh-2,cs,pc,true,true);

        // The header and separators are placed from wx and wy rather than the animated dx and dy,
        // so they wait until the frame reaches full size.
        if (openAnim<1f) return;

        // Header
        g.m_280509_(wx+8,wy+8,wx+20,wy+20,0xFF22AACC);
        g.m_280509_(wx+9,wy+9,wx+19,wy+19,0xFF1A88AA);
        g.m_280509_(wx+11,wy+11,wx+17,wy+15,0xFFFFFFFF);
        g.m_280509_(wx+11,wy+15,wx+14,wy+18,0xFFFFFFFF);
        g.m_280056_(f_96547_,"§b§lCHAOS MESSENGER",wx+24,wy+10,0xFF55DDFF,false);
        // Online count
        int online = f_96541_.f_91073_!=null ? f_96541_.f_91073_.m_6907_().size() : 1;
        // The width used for right-alignment is measured on the text without its § codes, so the
        // visible text ends 8 pixels from the right edge; when there is no level, the count shows
        // 1.
        String onStr="§8● §7"+online+" online";
        g.m_280056_(f_96547_,onStr,wx+WIN_W-f_96547_.m_92895_("● "+online+" online")-8,wy+10,0xFF336677,false);

        // Unread badge
        int unread=ClientChatCache.getUnread();
        // The badge width follows the digit count: the text width plus 6.
        if (unread>0) {
            String un=String.valueOf(unread);
            int uw=f_96547_.m_92895_(un)+6;
            g.m_280509_(wx+WIN_W-uw-4,wy+5,wx+WIN_W-4,wy+17,0xFFCC2233);
            g.m_280509_(wx+WIN_W-uw-4,wy+5,wx+WIN_W-4,wy+6,0xFFFF5566);
            g.m_280056_(f_96547_,un,wx+WIN_W-uw-1,wy+7,0xFFFFFFFF,false);
        }

        // Separators
        g.m_280509_(wx,wy+HDR_H,wx+WIN_W,wy+HDR_H+1,0xFF0D2233);
        // Vertical line between the sidebar and the chat column, followed by a horizontal line
        // above the input bar.
        g.m_280509_(wx+SIDEBAR_W,wy+HDR_H,wx+SIDEBAR_W+1,wy+WIN_H,0xFF0D2233);
        g.m_280509_(msgX,wy+WIN_H-INPUT_H-4,msgX+MSG_W,wy+WIN_H-INPUT_H-3,0xFF0D2233);
    }

    /**
     * Draws one L-shaped corner bracket from (x, y): two arms of length s and thickness 2, which
     * fx and fy send left or up, plus a 4 by 4 block at the corner blended halfway to white.
     */
    private void br(GuiGraphics g,int x,int y,int s,int c,boolean fx,boolean fy) {
        int dx=fx?-1:1,dy=fy?-1:1;
        g.m_280509_(x,y,x+dx*s,y+dy*2,c); g.m_280509_(x,y,x+dx*2,y+dy*s,c);
        g.m_280509_(x,y,x+dx*4,y+dy*4,lerpColor(c,0xFFFFFFFF,0.5f));
    }

    // =========================================================================
    // LEFT SIDEBAR
    // =========================================================================

    private void drawSidebar(GuiGraphics g,int mx,int my) {
        // Sidebar background
        for (int row=0;row<WIN_H-HDR_H;row++) {
            // Vertical gradient over the full sidebar height of 260 rows.
            float ft=row/(float)(WIN_H-HDR_H);
            g.m_280509_(wx,wy+HDR_H+row,wx+SIDEBAR_W,wy+HDR_H+row+1,
                    lerpColor(0xFF0A1820,0xFF06101A,ft));
        }

        // My avatar card at top
        drawMyCard(g);

        // Tab buttons
        int tabY=wy+HDR_H+56;
        String[] labels={"💬 Chat","👤 Contacts","✏ Status"};
        int[] accs={0xFF22AACC,0xFF44CC88,0xFFCC8833};
        // Same 24-pixel tabs at 26-pixel steps as the click code in m_6375_.
        for (int i=0;i<3;i++) {
            int bty=tabY+i*26, bw=SIDEBAR_W, bh=24;
            boolean sel=i==activeTab;
            boolean hov=mx>=wx&&mx<wx+bw&&my>=bty&&my<bty+bh;
            for (int row=0;row<bh;row++) {
                float ft=(float)row/bh;
                // The selected tab fades from its accent at alpha 0x22 to transparent: (accs[i] &
                // 0x22FFFFFF) | 0x22000000 keeps the RGB and forces alpha to 0x22. A hovered tab
                // gets a faint white wash instead.
                g.m_280509_(wx,bty+row,wx+bw,bty+row+1,
                        sel?lerpColor((accs[i]&0x22FFFFFF)|0x22000000,0,ft):
                                hov?0x0AFFFFFF:0);
            }
            if (sel) {
                // A 3-pixel accent stripe with a 3-step soft glow to its right.
                g.m_280509_(wx,bty,wx+3,bty+bh,accs[i]);
                for (int gi=3;gi>0;gi--) g.m_280509_(wx+3,bty,wx+3+gi,bty+bh,(12*(4-gi)<<24)|(accs[i]&0x00FFFFFF));
            }
            g.m_280509_(wx+4,bty+bh-1,wx+bw-4,bty+bh,0xFF0D2233);
            // The regex drops every run of characters outside the range space to tilde, so an
            // unselected label loses its symbol; for example "💬 Chat" becomes "Chat" after trim.
            // Selected labels keep the symbol and sit 2 pixels further right.
            g.m_280056_(f_96547_,sel?"§f"+labels[i]:"§8"+labels[i].replaceAll("[^ -~]+","").trim(),
                    wx+(sel?10:8),bty+7,sel?0xFFFFFFFF:0xFF446677,false);

            // Unread badge on chat tab
            if (i==0) {
                int ur=ClientChatCache.getUnread();
                if (ur>0) {
                    String us=String.valueOf(ur);
                    int uw=f_96547_.m_92895_(us)+6;
                    int ubx=wx+bw-uw-4,uby=bty+6;
                    g.m_280509_(ubx,uby,ubx+uw,uby+11,0xFFCC2233);
                    g.m_280056_(f_96547_,us,ubx+3,uby+2,0xFFFFFFFF,false);
                }
            }
            // Other-player count on contacts tab
            if (i==1) {
                // Counts players minus one to leave out the local player, never going below 0.
                int online = f_96541_.f_91073_!=null ? Math.max(0,f_96541_.f_91073_.m_6907_().size()-1) : 0;
                if (online>0) {
                    String os=String.valueOf(online);
                    int ow=f_96547_.m_92895_(os)+6;
                    int obx=wx+bw-ow-4,oby=bty+6;
                    g.m_280509_(obx,oby,obx+ow,oby+11,0xFF224466);
                    g.m_280056_(f_96547_,os,obx+3,oby+2,0xFF55AADD,false);
                }
            }
        }
    }

    private void drawMyCard(GuiGraphics g) {
        // The card spans the sidebar minus a 4-pixel margin on each side and is 50 pixels tall,
        // ending above the tabs at wy + HDR_H + 56.
        int cx=wx+4, cy=wy+HDR_H+4, cw=SIDEBAR_W-8, ch=50;
        // Card bg
        for (int row=0;row<ch;row++) {
            float ft=(float)row/ch;
            g.m_280509_(cx,cy+row,cx+cw,cy+row+1,lerpColor(0xFF0F1E2E,0xFF0A1520,ft));
        }
        // Border
        g.m_280509_(cx,cy,cx+cw,cy+1,(myColor&0x66FFFFFF)|0x66000000);
        // The top and left borders use myColor at alpha 0x66 and 0x44.
        g.m_280509_(cx,cy,cx+1,cy+ch,(myColor&0x44FFFFFF)|0x44000000);

        // Mini avatar
        int ax=cx+4, ay=cy+6, as_=20;
        if (f_96541_.f_91074_!=null) {
            ResourceLocation skin=f_96541_.m_91109_().m_240306_(f_96541_.f_91074_.m_36316_());
            // Draws the 8 by 8 region at (8, 8) of the 64 by 64 texture scaled to 20 pixels, then
            // draws the region at (40, 8) over it.
            g.m_280411_(skin,ax,ay,as_,as_,8,8,8,8,64,64);
            g.m_280411_(skin,ax,ay,as_,as_,40,8,8,8,64,64);
        } else g.m_280509_(ax,ay,ax+as_,ay+as_,myColor);

        // Glow around the online dot
        for (int i=2;i>0;i--) g.m_280509_(ax+as_-4-i,ay+as_-4-i,ax+as_+i,ay+as_+i,(10*(3-i)<<24)|0x44FF44);
        // Green square in the avatar's bottom-right corner, with a two-step glow behind it.
        g.m_280509_(ax+as_-4,ay+as_-4,ax+as_,ay+as_,0xFF44FF44);

        // Name + status
        String name=f_96541_.f_91074_!=null ? f_96541_.f_91074_.m_7755_().getString() : "You";
        // Names wider than cw - 28 = 74 pixels are cut to a 70-pixel prefix plus "..".
        if (f_96547_.m_92895_(name)>cw-28) name=f_96547_.m_92834_(name,cw-32)+"..";
        g.m_280056_(f_96547_,"§f"+name,ax+as_+4,cy+10,myColor,false);
        // A status over 14 characters shows its first 13 plus "..", so "Playing SelriLin" becomes
        // "Playing Selri..".
        String s2=myStatus.length()>14?myStatus.substring(0,13)+"..":myStatus;
        g.m_280056_(f_96547_,"§8"+s2,ax+as_+4,cy+21,0xFF336688,false);

        // Color swatch
        g.m_280509_(ax+as_+4,cy+32,ax+as_+14,cy+40,myColor);
        // Small swatch of the accent colour with a top highlight line blended halfway to white.
        g.m_280509_(ax+as_+4,cy+32,ax+as_+14,cy+33,lerpColor(myColor,0xFFFFFFFF,0.5f));
    }

    // =========================================================================
    // CONTACTS TAB
    // =========================================================================

    private void drawContacts(GuiGraphics g,int mx,int my) {
        int gx=msgX+4, gy=msgY+8, gw=MSG_W-8;
        // Header
        g.m_280509_(gx,gy,gx+gw,gy+14,0x0AFFFFFF);
        // The list starts 4 pixels into the chat column, with 8 pixels of side margin in total.
        g.m_280509_(gx,gy,gx+gw,gy+1,0xFF0D2233);
        g.m_280056_(f_96547_,"§8ONLINE PLAYERS",gx+4,gy+3,0xFF336677,false);

        int cy=gy+18, rH=36;
        // Returns early when there is no level or its player list is empty; a list holding only
        // the local player is handled after the loop instead.
        if (f_96541_.f_91073_==null||f_96541_.f_91073_.m_6907_().isEmpty()) {
            g.m_280137_(f_96547_,"§8No other players online",msgX+MSG_W/2,msgY+msgAreaH/2,0xFF334455);
            return;
        }

        String myName=f_96541_.f_91074_!=null ? f_96541_.f_91074_.m_7755_().getString() : "";

        for (AbstractClientPlayer player : f_96541_.f_91073_.m_6907_()) {
            String fullName=player.m_7755_().getString();
            // The local player is matched by display-name string, not by identity, and skipped.
            boolean isMe=fullName.equals(myName);
            if (isMe) continue;
            // Row
            boolean hov=mx>=gx&&mx<gx+gw&&my>=cy&&my<cy+rH;
            // Each 36-pixel row fades one pixel row at a time and is lighter while hovered.
            for (int row=0;row<rH;row++) {
                float ft=(float)row/rH;
                g.m_280509_(gx,cy+row,gx+gw,cy+row+1,lerpColor(hov?0xFF0D1E2E:0xFF0A1520,0xFF080E18,ft));
            }
            g.m_280509_(gx,cy,gx+gw,cy+1,hov?0xFF1D4466:0xFF0D2233);
            // Avatar
            int ax2=gx+4, ay2=cy+6, as2=22;
            // Any exception while fetching or drawing the texture falls back to a plain square.
            try {
                ResourceLocation skin2=f_96541_.m_91109_().m_240306_(player.m_36316_());
                g.m_280411_(skin2,ax2,ay2,as2,as2,8,8,8,8,64,64);
                g.m_280411_(skin2,ax2,ay2,as2,as2,40,8,8,8,64,64);
            } catch (Exception e) {
                g.m_280509_(ax2,ay2,ax2+as2,ay2+as2,0xFF225577);
            }
            // Online green dot
            g.m_280509_(ax2+as2-4,ay2+as2-4,ax2+as2,ay2+as2,0xFF44FF44);
            // Name
            String pn=fullName.length()>16?fullName.substring(0,15)+"..":fullName;
            // Names longer than 16 characters keep their first 15 plus "..".
            g.m_280056_(f_96547_,"§f"+pn,ax2+as2+6,cy+8,0xFFCCDDEE,false);
            g.m_280056_(f_96547_,"§8Playing §7SelriLin",ax2+as2+6,cy+19,0xFF336688,false);

            // Hover: click to chat
            if (hov) g.m_280056_(f_96547_,"§8click chat to mention",gx+gw-f_96547_.m_92895_("click chat to mention")-4,cy+13,0xFF335566,false);

            // Separator
            g.m_280509_(gx,cy+rH-1,gx+gw,cy+rH,0x08FFFFFF);
            // Rows step by 39 pixels, and listing stops once the next row would start within 10
            // pixels of the bottom of the message area.
            cy+=rH+3;
            if (cy>msgY+msgAreaH-10) break;
        }
        // cy still at its starting value means no row was drawn, which happens when the only
        // listed player is the local one.
        if (cy==gy+18) g.m_280137_(f_96547_,"§8No other players online",msgX+MSG_W/2,msgY+msgAreaH/2,0xFF334455);

        // Your own card
        cy=msgY+msgAreaH-rH-4;
        // The local player's card is pinned at msgY + 230 - 40, 4 pixels above the bottom of the
        // message area, whatever the list above holds.
        g.m_280509_(gx,cy,gx+gw,cy+rH,0xFF0A1520);
        g.m_280509_(gx,cy,gx+gw,cy+1,0x6622AACC);
        g.m_280509_(gx,cy,gx+2,cy+rH,myColor);
        if (f_96541_.f_91074_!=null) {
            ResourceLocation skin3=f_96541_.m_91109_().m_240306_(f_96541_.f_91074_.m_36316_());
            g.m_280411_(skin3,gx+6,cy+6,22,22,8,8,8,8,64,64);
            g.m_280411_(skin3,gx+6,cy+6,22,22,40,8,8,8,64,64);
        }
        // myName is empty when there is no player, leaving only the "(You)" tag.
        g.m_280056_(f_96547_,"§b"+myName+" §8(You)",gx+32,cy+8,myColor,false);
        g.m_280056_(f_96547_,"§8"+myStatus,gx+32,cy+20,0xFF336688,false);
    }

    // =========================================================================
    // STATUS EDITOR TAB
    // =========================================================================

    private void drawStatusEditor(GuiGraphics g,int mx,int my) {
        // ey walks down the panel. With msgY as the base, the status field lands at msgY + 104,
        // the button at msgY + 124, the palette at msgY + 154 and the preview at msgY + 210.
        int ex=msgX+8, ey=msgY+8, ew=MSG_W-16;
        String name=f_96541_.f_91074_!=null ? f_96541_.f_91074_.m_7755_().getString() : "Player";

        // Avatar large preview
        g.m_280137_(f_96547_,"§b§lMY PROFILE",msgX+MSG_W/2,ey,0xFF55DDFF);
        ey+=16;
        // A 48-pixel avatar centred in the chat column.
        int av=48, ax_=msgX+MSG_W/2-av/2, ay_=ey;
        if (f_96541_.f_91074_!=null) {
            ResourceLocation skin4=f_96541_.m_91109_().m_240306_(f_96541_.f_91074_.m_36316_());
            g.m_280411_(skin4,ax_,ay_,av,av,8,8,8,8,64,64);
            g.m_280411_(skin4,ax_,ay_,av,av,40,8,8,8,64,64);
        } else g.m_280509_(ax_,ay_,ax_+av,ay_+av,myColor);
        // Glow ring
        for (int i=3;i>0;i--) g.m_280509_(ax_-i,ay_-i,ax_+av+i,ay_+av+i,(8*(4-i)<<24)|(myColor&0x00FFFFFF));
        g.m_280509_(ax_+av-5,ay_+av-5,ax_+av,ay_+av,0xFF44FF44); // online dot
        ey+=av+8;
        g.m_280137_(f_96547_,"§f§l"+name,msgX+MSG_W/2,ey,myColor);
        ey+=14;

        // Status text
        g.m_280056_(f_96547_,"§8STATUS",ex,ey,0xFF336677,false);
        ey+=10;
        int fW=ew, fH=16;
        // Stores the field position here, and the button and palette positions below, so the click
        // code in m_6375_ hits exactly what was drawn in the last frame.
        stX=ex; stW=fW; stFieldY=ey;
        g.m_280509_(ex,ey,ex+fW,ey+fH,0xFF080D14);
        g.m_280509_(ex,ey,ex+fW,ey+1,editingStatus==1?myColor:0xFF0D2233);
        g.m_280509_(ex,ey,ex+1,ey+fH,editingStatus==1?(myColor&0x88FFFFFF)|0x88000000:0xFF0D2233);
        // Appends a blinking bar while editing, shown for 10 counts and hidden for the next 10.
        String sd=myStatus+(editingStatus==1&&cursorBlink/10%2==0?"|":"");
        g.m_280056_(f_96547_,"§f"+sd,ex+4,ey+4,0xFFCCDDEE,false);
        ey+=fH+4;

        // Change status button
        stBtnY=ey;
        // Hover is tested against the 14-pixel button row; clicking either the button or the field
        // starts editing.
        boolean ebH=mx>=ex&&mx<ex+fW&&my>=ey&&my<ey+14;
        g.m_280509_(ex,ey,ex+fW,ey+14,ebH?0xFF0D2240:0xFF080D14);
        g.m_280509_(ex,ey,ex+fW,ey+1,ebH?myColor:0xFF0D2233);
        g.m_280137_(f_96547_,editingStatus==1?"§8Press Enter to confirm":"§8✏ Click to edit status",ex+fW/2,ey+3,myColor);
        ey+=20;

        // Color picker
        g.m_280056_(f_96547_,"§8ACCENT COLOR",ex,ey,0xFF336677,false);
        ey+=10;
        stPalY=ey;
        for (int i=0;i<PALETTE.length;i++) {
            // Four swatches per row, 24 pixels apart, each a 20-pixel square; index 5 sits at
            // column 1 of row 1, that is (ex + 24, ey + 24).
            int px=ex+i%4*24, py=ey+i/4*24;
            boolean sel=PALETTE[i]==myColor;
            boolean hov=mx>=px&&mx<px+20&&my>=py&&my<py+20;
            // Operator precedence makes this (20 * (3 - gi)) << 24 | (PALETTE[i] & 0x00FFFFFF): a
            // glow at alpha 20, 2 pixels out, and alpha 40, 1 pixel out, around the selected
            // swatch.
            if (sel) for (int gi=2;gi>0;gi--) g.m_280509_(px-gi,py-gi,px+20+gi,py+20+gi,20*(3-gi)<<24|PALETTE[i]&0x00FFFFFF);
            g.m_280509_(px,py,px+20,py+20,PALETTE[i]);
            g.m_280509_(px,py,px+20,py+1,lerpColor(PALETTE[i],0xFFFFFFFF,0.5f));
            if (sel) g.m_280509_(px+6,py+6,px+14,py+14,lerpColor(PALETTE[i],0xFFFFFFFF,0.7f));
            if (hov&&!sel) g.m_280509_(px,py,px+20,py+20,0x22FFFFFF);
        }
        // Two palette rows take 44 pixels; stepping 56 leaves a 12-pixel gap before the preview.
        ey+=56;

        // Preview card
        g.m_280509_(ex,ey,ex+fW,ey+36,0xFF0A1520);
        g.m_280509_(ex,ey,ex+fW,ey+1,(myColor&0x66FFFFFF)|0x66000000);
        g.m_280509_(ex,ey,ex+2,ey+36,myColor);
        g.m_280056_(f_96547_,"§8PREVIEW",ex+6,ey+4,0xFF336677,false);
        g.m_280056_(f_96547_,"§f"+name,ex+6,ey+14,myColor,false);
        // A status over 22 characters shows 21 plus "..", a longer cut than the 13 used on the
        // sidebar card.
        String ps=myStatus.length()>22?myStatus.substring(0,21)+"..":myStatus;
        g.m_280056_(f_96547_,"§8"+ps,ex+6,ey+25,0xFF336688,false);
    }

    // =========================================================================
    // CHAT AREA
    // =========================================================================

    private void drawChatArea(GuiGraphics g,int mx,int my) {
        List<ChatMessagePacket> msgs=ClientChatCache.getMessages();
        String myName=f_96541_.f_91074_!=null?f_96541_.f_91074_.m_7755_().getString():"";

        // Even with no messages, the sticker panel or input bar is still drawn so the first
        // message can be sent.
        if (msgs.isEmpty()) {
            // Empty state
            g.m_280509_(msgX+20,msgY+msgAreaH/2-24,msgX+MSG_W-20,msgY+msgAreaH/2+24,0x0AFFFFFF);
            g.m_280509_(msgX+20,msgY+msgAreaH/2-24,msgX+MSG_W-20,msgY+msgAreaH/2-23,0xFF0D2233);
            g.m_280137_(f_96547_,"§7💬",msgX+MSG_W/2,msgY+msgAreaH/2-14,0xFF336688);
            g.m_280137_(f_96547_,"§8No messages yet",msgX+MSG_W/2,msgY+msgAreaH/2-4,0xFF446677);
            g.m_280137_(f_96547_,"§8Press B to open, type to chat!",msgX+MSG_W/2,msgY+msgAreaH/2+6,0xFF334455);
            if (showStickers) drawStickerPicker(g,mx,my);
            else drawInputBar(g,mx,my);
            return;
        }

        // Hover detection
        hoveredMsg=-1;
        // Same bottom-up stacking walk as in m_6375_; each matching bubble overwrites hoveredMsg,
        // so at most one bubble is marked.
        int hy=msgY+msgAreaH;
        for (int i=msgs.size()-1-msgScroll;i>=0&&hy>msgY;i--) {
            int h=bubbleH(msgs.get(i));
            hy-=h+4;
            if (mx>=msgX&&mx<msgX+MSG_W&&my>=hy&&my<hy+h) hoveredMsg=i;
        }

        // Draw bubbles bottom-to-top
        int y=msgY+msgAreaH;
        String lastDate="";
        // Keeps walking while the running y is above msgY - 60 and breaks once a bubble lies
        // wholly above msgY, so a bubble only partly above the top is still drawn.
        for (int i=msgs.size()-1-msgScroll;i>=0&&y>msgY-60;i--) {
            ChatMessagePacket msg=msgs.get(i);
            int h=bubbleH(msg); y-=h+4;
            if (y+h<msgY) break;
            // A message counts as the user's own when its sender string equals the local display
            // name; own messages go on the right.
            boolean mine=msg.getSender().equals(myName);
            boolean hov=hoveredMsg==i, sel=selectedMsg==i;
            drawBubble(g,msg,mine,y,h,hov,sel,i,mx,my);
        }

        // Date divider at top of chat
        if (!msgs.isEmpty()) {
            // Labels the oldest message in the list, not the ones in view: 0 calendar days between
            // its local date and today gives "Today", 1 gives "Yesterday", and 2 or more gives
            // "Earlier".
            long days=ChronoUnit.DAYS.between(LocalDate.ofInstant(Instant.ofEpochMilli(msgs.get(0).getTime()),ZoneId.systemDefault()),LocalDate.now());
            String dateStr=days<1?"Today":days<2?"Yesterday":"Earlier";
            int dw=f_96547_.m_92895_(dateStr)+12;
            int dx=msgX+MSG_W/2-dw/2;
            g.m_280509_(dx,msgY+4,dx+dw,msgY+14,0xFF0C1A26);
            g.m_280509_(dx,msgY+4,dx+dw,msgY+5,0xFF0D2233);
            g.m_280137_(f_96547_,"§8"+dateStr,msgX+MSG_W/2,msgY+6,0xFF336677);
        }

        // Drawn after the bubbles so the panel covers the lower part of the messages.
        if (showStickers) drawStickerPicker(g,mx,my);
        else drawInputBar(g,mx,my);
    }

    /**
     * The stacking walks and drawBubble all call this, so bubble heights agree everywhere.
     */
    private int bubbleH(ChatMessagePacket msg) {
        // A sticker bubble is a fixed 52 pixels tall.
        if (msg.getType()==1) return 52;
        int maxW=MSG_W-90;
        // Lines are estimated from the full text width divided by 208 pixels (maxW - 12). A
        // 300-pixel message gives ceil(1.44) = 2 lines and a height of 44; empty text still counts
        // as one line, giving 34.
        int lines=Math.max(1,(int)Math.ceil(f_96547_.m_92895_(msg.getContent())/(double)(maxW-12)));
        return lines*10+24;
    }

    private void drawBubble(GuiGraphics g,ChatMessagePacket msg,boolean mine,
                            int y,int h,boolean hov,boolean sel,int idx,int mx,int my) {
        boolean stk=msg.getType()==1;
        int maxW=MSG_W-90;
        // A text bubble is the text width plus 16, capped at 220; a sticker bubble is 58 wide. Own
        // bubbles are right-aligned 8 pixels from the column edge, so 100 pixels of text give bw =
        // 116 and bx = msgX + 186.
        int bw=stk?58:Math.min(maxW,f_96547_.m_92895_(msg.getContent())+16);
        int bx=mine?msgX+MSG_W-bw-8:msgX+8;
        // Own bubbles use the chosen accent colour; all others use one fixed colour.
        int accentC=mine?myColor:0xFF22AACC;

        // Reaction bar on select
        if ((hov||sel)&&!stk) {
            // The bar is 6 * 22 + 4 = 136 pixels wide and 14 tall, sitting 16 pixels above the
            // bubble top, at the same place m_6375_ tests.
            int rbx=bx,rby=y-16;
            g.m_280509_(rbx,rby,rbx+REACTIONS.length*22+4,rby+14,0xFF0A1520);
            g.m_280509_(rbx,rby,rbx+REACTIONS.length*22+4,rby+1,0xFF0D2233);
            for (int r=0;r<REACTIONS.length;r++) {
                int rx=rbx+2+r*22,ry2=rby;
                boolean rh=mx>=rx&&mx<rx+20&&my>=ry2&&my<ry2+14;
                if (rh) g.m_280509_(rx,ry2,rx+20,ry2+14,0x22FFFFFF);
                g.m_280056_(f_96547_,REACTIONS[r],rx+2,ry2+2,0xFFFFFFFF,false);
            }
        }

        // Shadow
        g.m_280509_(bx+3,y+3,bx+bw+3,y+h+3,0x33000000);
        // Border glow on hover
        if (hov) for (int gi=3;gi>0;gi--) g.m_280509_(bx-gi,y-gi,bx+bw+gi,y+h+gi,(8*(4-gi)<<24)|(accentC&0x00FFFFFF));
        // Gradient fill
        for (int row=0;row<h;row++) {
            // Gradient fill drawn one pixel row at a time; own bubbles and others' bubbles use
            // different pairs of tones.
            float ft=(float)row/h;
            int c=mine?lerpColor(0xFF0D2240,0xFF091630,ft):lerpColor(0xFF0D1E2E,0xFF091425,ft);
            g.m_280509_(bx,y+row,bx+bw,y+row+1,c);
        }
        // Thick accent bar (3px)
        int barW=3;
        // The 3-pixel accent bar sits on the outer side at alpha 0x88: the right edge for own
        // bubbles and the left edge for others.
        if (mine) {
            g.m_280509_(bx+bw-barW,y,bx+bw,y+h,(accentC&0x88FFFFFF)|0x88000000);
            g.m_280509_(bx,y,bx+bw,y+1,accentC); // top border
        } else {
            g.m_280509_(bx,y,bx+barW,y+h,(accentC&0x88FFFFFF)|0x88000000);
            g.m_280509_(bx,y,bx+bw,y+1,accentC);
        }
        // Shine
        g.m_280509_(bx+1,y+1,bx+bw-1,y+2,0x14FFFFFF);

        if (stk) {
            // A sticker id unknown to StickerRegistry leaves only the empty bubble.
            StickerRegistry.Sticker s=StickerRegistry.get(msg.getContent());
            if (s!=null) {
                drawStickerArt(g,bx+4,y+4,38,s.id(),s.color());
                g.m_280056_(f_96547_,"§8"+s.name(),bx+44,y+h/2-4,s.color(),false);
            }
        } else {
            // Age is counted in whole seconds: under 60 shows "just now", under 3600 shows whole
            // minutes, and anything longer shows whole hours; for example, 4000 seconds gives "1h
            // ago".
            long ago=(System.currentTimeMillis()-msg.getTime())/1000;
            String t2=ago<60?"just now":ago<3600?ago/60+"m ago":ago/3600+"h ago";
            // Sender + time
            String senderLabel=mine?"§7You":"§b"+msg.getSender();
            // Sender and time swap sides on own bubbles so the name always sits on the outer edge;
            // widths are measured without the § codes.
            g.m_280056_(f_96547_,senderLabel,mine?bx+bw-f_96547_.m_92895_(mine?"You":msg.getSender())-4:bx+4,y+4,accentC,false);
            g.m_280056_(f_96547_,"§8"+t2,mine?bx+4:bx+bw-f_96547_.m_92895_(t2)-4,y+4,0xFF2A4455,false);
            // Content
            int tY=y+14;
            String rem=msg.getContent();
            int tX=bx+6,tW=maxW-12;
            // Wraps the text by repeatedly taking the prefix the font fits into tW, then dropping
            // it along with any leading whitespace. The tY bound stops drawing near the bubble
            // bottom, which also ends the loop if a prefix comes back empty.
            while (!rem.isEmpty()&&tY<y+h-2) {
                String ln=f_96547_.m_92834_(rem,tW);
                g.m_280056_(f_96547_,"§f"+ln,tX,tY,0xFFCCDDEE,false);
                rem=rem.substring(ln.length()).stripLeading();
                tY+=10;
            }
        }

        // Reactions
        Map<Integer,Integer> rts=msgReactions.get(idx);
        // Each reaction with a positive count becomes a chip in a row just under the bubble, as
        // wide as its text plus 8, with 3-pixel gaps; chips follow the HashMap's iteration order.
        if (rts!=null&&!rts.isEmpty()) {
            int rx=bx,ry=y+h+1;
            for (Map.Entry<Integer,Integer> e:rts.entrySet()) {
                if (e.getValue()<=0) continue;
                String rs=REACTIONS[e.getKey()]+" "+e.getValue();
                int rw=f_96547_.m_92895_(rs)+8;
                g.m_280509_(rx,ry,rx+rw,ry+12,0xFF0C1A26);
                g.m_280509_(rx,ry,rx+rw,ry+1,accentC&0x44FFFFFF|0x44000000);
                g.m_280056_(f_96547_,rs,rx+4,ry+2,accentC,false);
                rx+=rw+3;
            }
        }
    }

    private void drawInputBar(GuiGraphics g,int mx,int my) {
        // The text field is MSG_W - 54 = 256 pixels wide, leaving room for the two 22-pixel
        // buttons at msgX + 260 and msgX + 284.
        int iy=msgY+msgAreaH+2, ih=INPUT_H, iw=MSG_W-54;
        // Input field
        g.m_280509_(msgX+4,iy,msgX+4+iw,iy+ih,0xFF060D14);
        g.m_280509_(msgX+4,iy,msgX+4+iw,iy+1,inputFocused?myColor:(myColor&0x44FFFFFF)|0x44000000);
        g.m_280509_(msgX+4,iy,msgX+5,iy+ih,inputFocused?(myColor&0x88FFFFFF)|0x88000000:0xFF0D2233);
        // The placeholder shows only when the text is empty and the field is unfocused.
        String disp=inputText.isEmpty()&&!inputFocused?"§8Type a message…":"§f"+inputText;
        if (inputFocused&&cursorBlink/10%2==0) disp+="§f|";
        g.m_280056_(f_96547_,disp,msgX+8,iy+8,0xFFCCDDEE,false);

        // Char count
        if (!inputText.isEmpty()) {
            // The count is shown against the 200-character limit enforced in m_5534_.
            String cc=inputText.length()+"/200";
            g.m_280056_(f_96547_,"§8"+cc,msgX+4+iw-f_96547_.m_92895_(cc),iy+ih-8,0xFF223344,false);
        }

        // Sticker button
        int stickerX=msgX+MSG_W-50, stickerY=iy;
        boolean stHov=mx>=stickerX&&mx<stickerX+22&&my>=stickerY&&my<stickerY+ih;
        g.m_280509_(stickerX,stickerY,stickerX+22,stickerY+ih,showStickers?0xFF0F2040:stHov?0xFF0C1828:0xFF060D14);
        g.m_280509_(stickerX,stickerY,stickerX+22,stickerY+1,showStickers?myColor:(myColor&0x44FFFFFF)|0x44000000);
        g.m_280137_(f_96547_,showStickers?"§b✿":"§8✿",stickerX+11,stickerY+8,showStickers?myColor:0xFF225566);

        // Send button
        int sendX=msgX+MSG_W-26, sendY=iy;
        // Whitespace-only text greys out the send button, matching sendText, which ignores such
        // text.
        boolean canSend=!inputText.trim().isEmpty();
        boolean sH=mx>=sendX&&mx<sendX+22&&my>=sendY&&my<sendY+ih;
        g.m_280509_(sendX,sendY,sendX+22,sendY+ih,canSend?(sH?0xFF1A3A5A:0xFF0D2240):0xFF060D14);
        g.m_280509_(sendX,sendY,sendX+22,sendY+1,canSend?myColor:(myColor&0x44FFFFFF)|0x44000000);
        g.m_280137_(f_96547_,canSend?"§b▶":"§8▶",sendX+11,sendY+8,canSend?myColor:0xFF223344);
    }

    private void drawStickerPicker(GuiGraphics g,int mx,int my) {
        // Same 148-pixel panel geometry as in m_6375_, anchored to the bottom of the message area
        // and spanning the full column width.
        int pH=148,pY=msgY+msgAreaH-pH,pX=msgX,pW=MSG_W;
        for (int row=0;row<pH;row++) {
            float ft=(float)row/pH;
            g.m_280509_(pX,pY+row,pX+pW,pY+row+1,lerpColor(0xFF0A1A28,0xFF07101A,ft));
        }
        g.m_280509_(pX,pY,pX+pW,pY+1,(myColor&0x66FFFFFF)|0x66000000);
        g.m_280509_(pX,pY,pX+1,pY+pH,0xFF0D2233);
        g.m_280509_(pX+pW-1,pY,pX+pW,pY+pH,0xFF0D2233);
        g.m_280509_(pX,pY,pX+pW,pY+14,0xFF090F18);
        g.m_280056_(f_96547_,"§8STICKERS",pX+6,pY+3,0xFF336677,false);

        // Categories
        int sx=pX+4,sy=pY+16;
        for (String cat:StickerRegistry.getCategories().keySet()) {
            int tw=f_96547_.m_92895_(cat)+10;
            // The tab whose name matches stickerTab is drawn as selected, and hover uses the same
            // 13-pixel-tall rectangles that the click code tests.
            boolean sel=cat.equals(stickerTab),hov=mx>=sx&&mx<sx+tw&&my>=sy&&my<sy+13;
            g.m_280509_(sx,sy,sx+tw,sy+13,sel?0xFF0D2240:hov?0xFF0C1828:0xFF080F18);
            g.m_280509_(sx,sy,sx+tw,sy+1,sel?myColor:(myColor&0x33FFFFFF)|0x33000000);
            g.m_280056_(f_96547_,sel?"§b"+cat:"§8"+cat,sx+5,sy+3,sel?myColor:0xFF446677,false);
            sx+=tw+3;
        }
        // Grid
        int gx=pX+4,gy=sy+16;
        StickerRegistry.Sticker[] stickers=StickerRegistry.getCategories().get(stickerTab);
        if (stickers==null) return;
        for (int i=0;i<stickers.length;i++) {
            int col=i%STICKER_COLS,row=i/STICKER_COLS;
            int sx2=gx+col*(STICKER_SZ+4),sy2=gy+row*(STICKER_SZ+4);
            // Stops at the first row that would cross the panel's bottom margin, the same cut the
            // click code uses.
            if (sy2+STICKER_SZ>pY+pH-2) break;
            boolean hov=mx>=sx2&&mx<sx2+STICKER_SZ&&my>=sy2&&my<sy2+STICKER_SZ;
            g.m_280509_(sx2,sy2,sx2+STICKER_SZ,sy2+STICKER_SZ,hov?0xFF0D2240:0xFF080F18);
            g.m_280509_(sx2,sy2,sx2+STICKER_SZ,sy2+1,hov?stickers[i].color():stickers[i].color()&0x33FFFFFF|0x33000000);
            if (hov) {
                for (int gi=2;gi>0;gi--) { int ga=12*(3-gi); g.m_280509_(sx2-gi,sy2-gi,sx2+STICKER_SZ+gi,sy2+STICKER_SZ+gi,(ga<<24)|(stickers[i].color()&0x00FFFFFF)); }
                int nw=f_96547_.m_92895_(stickers[i].name())+8;
                // The tooltip sits 14 pixels above the tile, is shifted left to stay 4 pixels
                // inside the panel's right edge, and moves below the tile if it would rise above
                // the panel top.
                int nx=Math.min(sx2,pX+pW-nw-4),ny=sy2-14;
                if (ny<pY) ny=sy2+STICKER_SZ+2;
                g.m_280509_(nx,ny,nx+nw,ny+12,0xFF0A1520);
                g.m_280509_(nx,ny,nx+nw,ny+1,stickers[i].color());
                g.m_280056_(f_96547_,"§f"+stickers[i].name(),nx+4,ny+2,stickers[i].color(),false);
            }
            // Art is inset by 1 pixel, so a 36-pixel sticker fills the 38-pixel tile.
            drawStickerArt(g,sx2+1,sy2+1,STICKER_SZ-2,stickers[i].id(),stickers[i].color());
        }
    }

    // =========================================================================
    // STICKER ART
    // =========================================================================

    private void drawStickerArt(GuiGraphics g,int ox,int oy,int s,String id,int col) {
        // Maps each known sticker id to its drawing routine; all art coordinates are relative to
        // (ox, oy).
        switch(id) {
            case "chaos_fire":  drawFire(g,ox,oy,s,col); break;
            case "chaos_skull": drawSkull(g,ox,oy,s); break;
            case "chaos_boom":  drawBoom(g,ox,oy,s,col); break;
            case "chaos_star":  drawStar(g,ox,oy,s,col); break;
            case "chaos_spiral":drawSpiral(g,ox,oy,s,col); break;
            case "chaos_eyes":  drawEyes(g,ox,oy,s,col); break;
            case "emo_happy":   face(g,ox,oy,s,col,0); break;
            case "emo_cry":     drawCry(g,ox,oy,s,col); break;
            case "emo_angry":   drawAngry(g,ox,oy,s); break;
            case "emo_love":    drawLove(g,ox,oy,s); break;
            case "emo_cool":    drawCool(g,ox,oy,s,col); break;
            case "emo_shocked": face(g,ox,oy,s,col,3); break;
            case "mc_creeper":  drawCreeper(g,ox,oy,s); break;
            case "mc_diamond":  drawDiamond(g,ox,oy,s,col); break;
            case "mc_sword":    drawSword(g,ox,oy,s); break;
            case "mc_chest":    drawChest(g,ox,oy,s,col); break;
            case "mc_bed":      drawBed(g,ox,oy,s,col); break;
            case "mc_pickaxe":  drawPickaxe(g,ox,oy,s); break;
            case "re_gg":       drawTxt(g,ox,oy,s,"GG!",col); break;
            case "re_noob":     drawTxt(g,ox,oy,s,"noob",col); break;
            case "re_rip":      drawTxt(g,ox,oy,s,"RIP",0xFF888888); break;
            case "re_ez":       drawTxt(g,ox,oy,s,"ez",col); break;
            case "re_poggers":  drawTxt(g,ox,oy,s,"Pog!",col); break;
            case "re_bruh":     drawTxt(g,ox,oy,s,"bruh",col); break;
            // Unknown ids get a square in the sticker colour at alpha 0x22.
            default: g.m_280509_(ox,oy,ox+s,oy+s,(col&0x22FFFFFF)|0x22000000);
        }
    }

    /**
     * Draws a square face filled with fc, with eyes at c ± 3 to 7. m picks the mouth: 0 is a smile
     * with raised corners, 1 is the same shape two pixels lower, 2 is a frown with lowered
     * corners, and 3 is an open ring cut out in the face colour.
     */
    private void face(GuiGraphics g,int ox,int oy,int s,int fc,int m) {
        int c=s/2;
        px(g,ox,oy,4,4,s-4,s-4,fc);
        px(g,ox,oy,4,4,s-4,6,lerpColor(fc,0xFFFFFFFF,0.4f));
        px(g,ox,oy,c-7,11,c-3,15,0xFF000000); px(g,ox,oy,c+3,11,c+7,15,0xFF000000);
        px(g,ox,oy,c-6,11,c-5,12,0xFFFFFFFF); px(g,ox,oy,c+4,11,c+5,12,0xFFFFFFFF);
        switch(m) {
            case 0: px(g,ox,oy,c-6,21,c+6,23,0xFF000000); px(g,ox,oy,c-6,19,c-4,21,0xFF000000); px(g,ox,oy,c+4,19,c+6,21,0xFF000000); break;
            case 1: px(g,ox,oy,c-6,23,c+6,25,0xFF000000); px(g,ox,oy,c-6,21,c-4,23,0xFF000000); px(g,ox,oy,c+4,21,c+6,23,0xFF000000); break;
            case 2: px(g,ox,oy,c-6,21,c+6,23,0xFF000000); px(g,ox,oy,c-6,23,c-4,25,0xFF000000); px(g,ox,oy,c+4,23,c+6,25,0xFF000000); break;
            case 3: px(g,ox,oy,c-4,19,c+4,27,0xFF000000); px(g,ox,oy,c-2,19,c+2,21,fc); px(g,ox,oy,c-2,25,c+2,27,fc); break;
        }
    }

    private void drawCry(GuiGraphics g,int ox,int oy,int s,int c) {
        face(g,ox,oy,s,c,1);
        int cc=s/2;
        // Streaks run from each eye down to row 27.
        px(g,ox,oy,cc-6,15,cc-4,27,0xFF99CCFF); px(g,ox,oy,cc+4,15,cc+6,27,0xFF99CCFF);
    }

    private void drawAngry(GuiGraphics g,int ox,int oy,int s) {
        face(g,ox,oy,s,0xFFEE4422,2);
        int c=s/2;
        // Slabs sit above each eye, over the frowning face.
        px(g,ox,oy,c-8,7,c-2,11,0xFF661100); px(g,ox,oy,c+2,7,c+8,11,0xFF661100);
    }

    private void drawLove(GuiGraphics g,int ox,int oy,int s) {
        face(g,ox,oy,s,0xFFFFDDEE,0);
        int c=s/2;
        // Coloured blocks cover both eye positions, with smaller pieces stepping outward on top.
        px(g,ox,oy,c-8,9,c-3,15,0xFFFF5577); px(g,ox,oy,c+3,9,c+8,15,0xFFFF5577);
        px(g,ox,oy,c-9,8,c-6,10,0xFFFF5577); px(g,ox,oy,c+6,8,c+9,10,0xFFFF5577);
    }

    private void drawCool(GuiGraphics g,int ox,int oy,int s,int c) {
        face(g,ox,oy,s,c,0);
        int cc=s/2;
        // A dark band across both eyes, with a grey top line and a black centre bridge.
        px(g,ox,oy,cc-9,9,cc+9,16,0xFF111111);
        px(g,ox,oy,cc-9,9,cc+9,10,0xFF555555);
        px(g,ox,oy,cc-1,11,cc+1,14,0xFF000000); // bridge
    }

    private void drawFire(GuiGraphics g,int ox,int oy,int s,int c) {
        int cc=s/2;
        // Stacked rectangles narrowing upward, with the sticker colour in the middle and a tip
        // blended halfway to white.
        px(g,ox,oy,cc-4,s-8,cc+4,s,0xFFEEAA22);
        px(g,ox,oy,cc-6,s-16,cc+6,s-4,0xFFFF6600);
        px(g,ox,oy,cc-4,s-24,cc+4,s-12,c);
        px(g,ox,oy,cc-2,s-30,cc+2,s-20,lerpColor(c,0xFFFFFFFF,0.5f));
        px(g,ox,oy,cc-8,s-10,cc-4,s-2,0xFFFF8800);
        px(g,ox,oy,cc+4,s-10,cc+8,s-2,0xFFFF8800);
    }

    private void drawSkull(GuiGraphics g,int ox,int oy,int s) {
        int c=s/2;
        // A skull face with two eye holes, a nose slot and three teeth along the bottom.
        px(g,ox,oy,c-8,4,c+8,s-6,0xFFDDDDDD);
        px(g,ox,oy,c-6,4,c+6,6,0xFFEEEEEE);
        px(g,ox,oy,c-7,10,c-2,16,0xFF000000);
        px(g,ox,oy,c+2,10,c+7,16,0xFF000000);
        px(g,ox,oy,c-6,10,c-5,11,0xFF444444); // eye shine
        px(g,ox,oy,c-1,16,c+1,20,0xFF000000); // nose
        px(g,ox,oy,c-7,s-10,c-4,s-4,0xFFFFFFFF); px(g,ox,oy,c-2,s-10,c+2,s-4,0xFFFFFFFF); px(g,ox,oy,c+4,s-10,c+7,s-4,0xFFFFFFFF);
    }

    private void drawBoom(GuiGraphics g,int ox,int oy,int s,int c) {
        int cc=s/2;
        for (int i=0;i<8;i++) {
            // Eight rays 45 degrees apart, rotating 2 degrees per t and reaching 0.38 * s, which
            // is 13.68 pixels for s = 36. Each ray is a box from the centre to its tip, ordered
            // with min and max because px needs the smaller corner first.
            double a=Math.toRadians(i*45+t*2), r=s*0.38;
            int rx=(int)(cc+Math.cos(a)*r), ry=(int)(cc+Math.sin(a)*r);
            px(g,ox,oy,Math.min(cc,rx),Math.min(cc,ry),Math.max(cc,rx)+2,Math.max(cc,ry)+2,c);
        }
        px(g,ox,oy,cc-9,cc-9,cc+9,cc+9,c);
        px(g,ox,oy,cc-5,cc-5,cc+5,cc+5,lerpColor(c,0xFFFFFFFF,0.6f));
        g.m_280137_(f_96547_,"§l!",ox+cc,oy+cc-4,0xFFFFFFFF);
    }

    private void drawStar(GuiGraphics g,int ox,int oy,int s,int c) {
        int cc=s/2;
        // p pulses between 0 and 1, blending the spokes up to 40 percent toward white.
        float p=(float)(Math.sin(t*0.15)*0.5+0.5);
        int sc=lerpColor(c,0xFFFFFFFF,p*0.4f);
        for (int i=0;i<6;i++) {
            double a=Math.toRadians(i*60+t);
            for (int d=2;d<cc-2;d++) {
                int px2=(int)(cc+Math.cos(a)*d),py2=(int)(cc+Math.sin(a)*d);
                // Dot alpha fades outward as (1 - d / (cc - 2)) * 200; with cc = 18, d = 2 gives
                // 175.
                float ft=1f-(float)d/(cc-2);
                g.m_280509_(ox+px2-1,oy+py2-1,ox+px2+1,oy+py2+1,(int)(ft*200)<<24|(sc&0x00FFFFFF));
            }
        }
        px(g,ox,oy,cc-4,cc-4,cc+4,cc+4,c);
        px(g,ox,oy,cc-2,cc-2,cc+2,cc+2,lerpColor(c,0xFFFFFFFF,0.7f));
    }

    private void drawSpiral(GuiGraphics g,int ox,int oy,int s,int c) {
        int cc=s/2;
        for (int i=0;i<60;i++) {
            // 60 dots spaced 30 degrees apart and rotating 3 degrees per t; the radius grows
            // linearly to cc - 4 while the colour darkens toward half-black.
            double a=Math.toRadians(i*30+t*3), r=i*(cc-4)/60.0;
            int px2=(int)(cc+Math.cos(a)*r),py2=(int)(cc+Math.sin(a)*r);
            float ft=i/60f;
            g.m_280509_(ox+px2,oy+py2,ox+px2+2,oy+py2+2,lerpColor(c,lerpColor(c,0xFF000000,0.5f),ft));
        }
    }

    private void drawEyes(GuiGraphics g,int ox,int oy,int s,int c) {
        int cc=s/2;
        // Two eye blocks on either side of the centre, each with a black pupil and a white glint.
        px(g,ox,oy,4,cc-6,cc-2,cc+6,c); px(g,ox,oy,8,cc-2,cc-6,cc+2,0xFF000000); px(g,ox,oy,8,cc-2,cc-4,cc,0xFFFFFFFF);
        px(g,ox,oy,cc+2,cc-6,s-4,cc+6,c); px(g,ox,oy,cc+6,cc-2,s-8,cc+2,0xFF000000); px(g,ox,oy,cc+6,cc-2,cc+8,cc,0xFFFFFFFF);
    }

    private void drawCreeper(GuiGraphics g,int ox,int oy,int s) {
        int c=s/2;
        // A green block with a lighter top strip, two black eyes, and a mouth built from five
        // black boxes.
        px(g,ox,oy,2,2,s-2,s-2,0xFF44CC44);
        px(g,ox,oy,2,2,s-2,5,lerpColor(0xFF44CC44,0xFFFFFFFF,0.3f));
        px(g,ox,oy,6,8,12,14,0xFF000000); px(g,ox,oy,s-12,8,s-6,14,0xFF000000);
        px(g,ox,oy,c-4,16,c+4,20,0xFF000000);
        px(g,ox,oy,c-6,14,c-4,18,0xFF000000); px(g,ox,oy,c+4,14,c+6,18,0xFF000000);
        px(g,ox,oy,c-4,20,c-2,s-4,0xFF000000); px(g,ox,oy,c+2,20,c+4,s-4,0xFF000000);
    }

    private void drawDiamond(GuiGraphics g,int ox,int oy,int s,int c) {
        int cc=s/2;
        // Facets are shaded from the sticker colour: 0.3 and 0.6 toward white, 0.2 and 0.35 toward
        // black.
        px(g,ox,oy,4,cc-4,cc,2,c); px(g,ox,oy,cc,2,s-4,cc-4,lerpColor(c,0xFFFFFFFF,0.3f));
        px(g,ox,oy,4,cc-4,cc,s-2,lerpColor(c,0xFF000000,0.2f)); px(g,ox,oy,cc,s-2,s-4,cc-4,lerpColor(c,0xFF000000,0.35f));
        px(g,ox,oy,cc-2,cc-4,cc+4,cc,lerpColor(c,0xFFFFFFFF,0.6f));
    }

    private void drawSword(GuiGraphics g,int ox,int oy,int s) {
        // A diagonal handle of 3-pixel squares running from the bottom-left toward the top-right;
        // the bounds check drops points outside the s by s box.
        for (int i=0;i<s-8;i++) {
            int px2=4+i,py2=s-4-i; if(px2<0||px2>=s||py2<0||py2>=s) continue;
            g.m_280509_(ox+px2,oy+py2,ox+px2+3,oy+py2+3,0xFF884422);
        }
        // The head sits at the top right.
        px(g,ox,oy,s-14,2,s-2,10,0xFFCCCCCC); px(g,ox,oy,s-14,2,s-2,4,0xFFEEEEEE);
        px(g,ox,oy,s-8,8,s-4,16,0xFFAAAAAA);
    }

    private void drawChest(GuiGraphics g,int ox,int oy,int s,int c) {
        int cc=s/2;
        px(g,ox,oy,2,12,s-2,s-2,c);
        px(g,ox,oy,2,12,s-2,14,lerpColor(c,0xFFFFFFFF,0.4f));
        px(g,ox,oy,2,4,s-2,13,lerpColor(c,0xFF000000,0.2f)); // top slightly darker
        px(g,ox,oy,2,4,s-2,6,lerpColor(c,0xFFFFFFFF,0.3f)); // top highlight
        px(g,ox,oy,cc-2,10,cc+2,14,0xFFDDCC88); // lock
        px(g,ox,oy,cc-1,11,cc+1,13,0xFF000000); // keyhole
    }

    private void drawBed(GuiGraphics g,int ox,int oy,int s,int c) {
        // Frame, sheet, a pillow in the sticker colour and a darker blanket, with a small "z" in
        // the corner.
        px(g,ox,oy,2,s-14,s-2,s-2,0xFF884422); // frame
        px(g,ox,oy,4,s-20,s-4,s-6,0xFFEEEEEE); // sheet
        px(g,ox,oy,6,s-24,s/2-2,s-18,c); // pillow
        px(g,ox,oy,6,s-24,s/2-2,s-22,lerpColor(c,0xFFFFFFFF,0.5f));
        // Blanket
        px(g,ox,oy,s/2+2,s-22,s-6,s-6,lerpColor(c,0xFF000000,0.2f));
        g.m_280056_(f_96547_,"§7z",ox+2,oy+2,0xFF888899,false);
    }

    private void drawPickaxe(GuiGraphics g,int ox,int oy,int s) {
        // Handle
        for (int i=0;i<s-8;i++) {
            // The same diagonal handle as drawSword.
            int px2=4+i,py2=s-4-i; if(px2<0||px2>=s||py2<0||py2>=s) continue;
            g.m_280509_(ox+px2,oy+py2,ox+px2+3,oy+py2+3,0xFF884422);
        }
        // Head
        px(g,ox,oy,s-14,2,s-2,10,0xFFCCCCCC);
        // Highlight strip and side piece of the head.
        px(g,ox,oy,s-14,2,s-2,4,0xFFEEEEEE);
        px(g,ox,oy,s-8,8,s-4,16,0xFFAAAAAA);
    }

    private void drawTxt(GuiGraphics g,int ox,int oy,int s,String txt,int col) {
        // The text colour pulses up to 30 percent toward white; a black copy drawn one pixel
        // down-right acts as its shadow.
        float p=(float)(Math.sin(t*0.12)*0.5+0.5);
        int tc=lerpColor(col,0xFFFFFFFF,p*0.3f);
        g.m_280509_(ox+2,oy+2,ox+s-2,oy+s-2,(col&0x22FFFFFF)|0x22000000);
        g.m_280137_(f_96547_,"§l"+txt,ox+s/2+1,oy+s/2-3,0xFF000000);
        g.m_280137_(f_96547_,"§l"+txt,ox+s/2,oy+s/2-4,tc);
    }

    /**
     * Fills a box given relative to (ox, oy); boxes with zero or negative width or height are
     * skipped rather than flipped.
     */
    private void px(GuiGraphics g,int ox,int oy,int x1,int y1,int x2,int y2,int c) {
        if (x2>x1&&y2>y1) g.m_280509_(ox+x1,oy+y1,ox+x2,oy+y2,c);
    }

    // =========================================================================
    // HELPERS
    // =========================================================================
    private static float easeOut(float t) { return 1f-(float)Math.pow(1f-t,3); }
    /**
     * Blends each 8-bit channel separately and truncates the result; alpha is read with >>> so it
     * stays unsigned. Example: halfway between 0xFF000000 and 0xFFFFFFFF gives 127.5 per channel,
     * truncated to 127, so the result is 0xFF7F7F7F.
     */
    private static int lerpColor(int a,int b,float t) {
        int aa=a>>>24,ar=(a>>16)&0xFF,ag=(a>>8)&0xFF,ab=a&0xFF;
        int ba=b>>>24,br_=(b>>16)&0xFF,bg=(b>>8)&0xFF,bb=b&0xFF;
        return ((int)(aa+(ba-aa)*t)<<24)|((int)(ar+(br_-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
