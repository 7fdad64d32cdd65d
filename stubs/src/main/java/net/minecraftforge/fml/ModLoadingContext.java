// Stand-in for Forge 47 (not the game): registerConfig loads <gamedir>/config/<file> through night-config TOML (creating/correcting it as Forge does).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    /**
     * Unlike Forge, this stub ignores the type and loads the file at once under the config folder,
     * while Forge loads it later and keeps server configs in each world.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
            .sync().preserveInsertionOrder().autosave().writingMode(WritingMode.REPLACE).build();
        data.load();
        if (!spec.isCorrect(data)) {
            spec.correct(data);
            data.save();
        }
        spec.acceptConfig(data);
    }
}
