/*
 * A second mod loaded alongside the tests, which registers two plain ore blocks in its own
 * namespace: zinc ore at strength 3 and its deepslate form at 4.5.
 */
package com.zalletec.rangesmining.testores;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Another mod in the tests: its zinc ore is what Range's Mining discovers as an external ore. */
@Mod(TestOres.MODID)
public final class TestOres {
    public static final String MODID = "testores";
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredBlock<Block> ZINC_ORE = BLOCKS.registerSimpleBlock("zinc_ore", BlockBehaviour.Properties.of().strength(3.0F));
    public static final DeferredBlock<Block> DEEPSLATE_ZINC_ORE = BLOCKS.registerSimpleBlock("deepslate_zinc_ore", BlockBehaviour.Properties.of().strength(4.5F));

    /**
     * Attaching the deferred register to the mod event bus is what gets the two blocks registered
     * when the mod loads.
     */
    public TestOres(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
