// Stand-in for the game's block sound sets: names only, the host plays no sound.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");
    public static final SoundType NETHER_ORE = new SoundType("nether_ore");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType WOOD = new SoundType("wood");
}
