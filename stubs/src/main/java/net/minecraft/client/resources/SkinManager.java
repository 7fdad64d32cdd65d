// Stand-in for Minecraft 1.20.1 (not the game): skins; with no skin server, each player gets the default skin for its UUID.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    // getInsecureSkinLocation: DefaultPlayerSkin's pick (slim then wide, by the UUID's hash)
    public ResourceLocation m_240306_(GameProfile profile) {
        // Ignores profile textures, which the game prefers.
        int i = Math.floorMod(profile.getId().hashCode(), NAMES.length * 2);
        String model = i < NAMES.length ? "slim" : "wide";
        return new ResourceLocation("minecraft", "textures/entity/player/" + model + "/" + NAMES[i % NAMES.length] + ".png");
    }
}
