/*
 * Client-side tests that run against the client the test host starts together with the server. The
 * helpers draw an entity, or a held stack through its resolved baked model, into a recording
 * buffer source and return each render type with its vertices. The tests then search those
 * vertices for a colour, or search the render types for a texture path. Several tests change
 * shared state, such as the player's inventory, cape slot or open screen, and put it back in a
 * finally block so that later tests begin from an empty inventory and no open menu.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalletec.rangesmining.client.GearCustomizerScreen;

import net.minecraft.client.ClientHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** Jobs 32 to 40: the client side, booted by the host beside the server. */
class ClientTest {
    @BeforeAll
    static void boot() {
        // The returned server is not used here; the call only makes sure the host, the client
        // player and the client level exist before any test runs.
        TestHost.server();
    }

    private static Item item(String path) {
        // Looks the path up in the mod's catalog and resolves it to the registered item, so a test
        // names gear the way the catalog names it.
        return RangesMining.CATALOG.get(path).get();
    }

    /** Draws the entity with its renderer and returns what the recording buffer was given. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<RenderType, List<MultiBufferSource.Vertex>> draw(EntityRenderer renderer, net.minecraft.world.entity.Entity entity) {
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        // Partial tick and entity yaw are both 0 and light is full-bright, so what gets drawn
        // depends only on the entity and its items.
        renderer.render(entity, 0.0F, 0.0F, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
        return buffers.recorded();
    }

    /** Draws the stack held in the right hand, through its baked model as the item renderer does. */
    private static Map<RenderType, List<MultiBufferSource.Vertex>> hold(ItemStack stack) {
        BakedModel model = ClientHost.itemModel(stack.getItem());
        // Resolving the overrides against the client level and player picks the model variant that
        // matches the stack's components, as the item renderer would do; drawing the bare model
        // would skip that choice.
        model = model.getOverrides().resolve(model, stack, Minecraft.getInstance().level, Minecraft.getInstance().player, 0);
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        Minecraft.getInstance().getItemRenderer().render(stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, new PoseStack(), buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, model);
        return buffers.recorded();
    }

    private static boolean drewColor(Map<RenderType, List<MultiBufferSource.Vertex>> drawn, int color) {
        // Recorded vertex colours carry a full alpha byte and the dye colours don't, so the alpha
        // is ORed in before comparing; for example a colour of 0x123456 matches a vertex colour of
        // 0xFF123456.
        return drawn.values().stream().flatMap(List::stream).anyMatch(vertex -> vertex.color() == (0xFF000000 | color));
    }

    private static boolean drewTexture(Map<RenderType, List<MultiBufferSource.Vertex>> drawn, String path) {
        // Render types without a texture are skipped to avoid a null, and a type counts only when
        // it received vertices, so a buffer that was requested but left empty doesn't pass.
        return drawn.entrySet().stream().anyMatch(entry -> entry.getKey().texture() != null
                && entry.getKey().texture().getPath().contains(path) && !entry.getValue().isEmpty());
    }

    @Test
    void clientStartRegistersScreensExtensionsAndLayers() {
        var container = ModLoader.getContainers().stream().filter(mod -> mod.getModId().equals(RangesMining.MODID)).findFirst().orElseThrow();
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The parent screen is null here because the factory is called directly, with no screen
        // open before it.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(container, null));
        assertInstanceOf(MetalShieldRenderer.class, IClientItemExtensions.of(item("iron_shield")).getCustomRenderer());
        // A non-null constructor means a screen factory was registered for the customizer menu
        // type, which the station needs on the client.
        assertNotNull(MenuScreens.getConstructor(RangesMining.CUSTOMIZER_MENU.get()));
        // The pickaxe's baked model reports a custom renderer, so the item renderer hands the
        // drawing to the mod's own renderer instead of drawing the quads itself.
        assertTrue(ClientHost.itemModel(item("iron_pickaxe")).isCustomRenderer());
        assertNotNull(Minecraft.getInstance().player);
    }

    @Test
    void capeSyncsToTheClientAndDrawsOnThePlayer() {
        ServerPlayer player = TestHost.player();
        ItemStack cape = new ItemStack(RangesMining.CAPE.get());
        cape.set(DataComponents.BASE_COLOR, DyeColor.BLUE);
        WearableSlots.cape(player).setStackInSlot(0, cape);
        try {
            // Five server ticks give the cape sync time to reach the client before the client-side
            // state is read.
            for (int tick = 0; tick < 5; tick++) TestHost.server().tickServer();
            assertEquals(DyeColor.BLUE, CapeClientState.get(player.getUUID()).get(DataComponents.BASE_COLOR));
            var local = Minecraft.getInstance().player;
            assertSame(RangesMining.CAPE.get(), WearableSlots.capeStack(local).getItem());
            // The client player is drawn with the wide skin model, and at least one vertex has to
            // carry blue's diffuse colour, which shows the cape layer used the stack's base
            // colour.
            var drawn = draw(ClientHost.playerRenderer(PlayerSkin.Model.WIDE), local);
            assertTrue(drawn.values().stream().flatMap(List::stream).anyMatch(vertex -> vertex.color() == DyeColor.BLUE.getTextureDiffuseColor()), drawn.keySet().toString());
        } finally {
            // The slot is emptied and the server ticked again so the client hears about the
            // removal; the assertion after the block checks that the cleared state also reached
            // the client.
            WearableSlots.cape(player).setStackInSlot(0, ItemStack.EMPTY);
            for (int tick = 0; tick < 5; tick++) TestHost.server().tickServer();
        }
        assertTrue(CapeClientState.get(player.getUUID()).isEmpty());
    }

    @Test
    void anotherPlayersCapeReachesTheClientThroughTrackingOnly() {
        ServerPlayer second = TestHost.server().addPlayer("Second");
        try {
            // At x 1000.5 the second player is far from the client player, so its cape must not
            // reach the client during the five ticks that follow.
            second.setPos(1000.5, 65, 0.5);
            WearableSlots.cape(second).setStackInSlot(0, new ItemStack(RangesMining.CAPE.get()));
            for (int tick = 0; tick < 5; tick++) TestHost.server().tickServer();
            assertTrue(CapeClientState.get(second.getUUID()).isEmpty());
            // Once moved back near the client player, a single tick is enough for tracking to
            // start and for the cape to arrive, which shows that syncing follows tracking.
            second.setPos(3.5, 65, 0.5);
            TestHost.server().tickServer();
            assertSame(RangesMining.CAPE.get(), CapeClientState.get(second.getUUID()).getItem());
        } finally {
            TestHost.server().removePlayer(second);
        }
    }

    @Test
    void metalHorseArmorDrawsOnHorses() {
        Horse horse = EntityType.HORSE.create(Minecraft.getInstance().level);
        horse.setBodyArmorItem(new ItemStack(item("gold_horse_armor")));
        var drawn = draw(ClientHost.renderer(EntityType.HORSE), horse);
        // Plain metal armour must draw with a texture from the mod's namespace; after style 1 is
        // applied, the customized armour must draw with the palette texture instead.
        assertTrue(drawn.keySet().stream().anyMatch(type -> type.texture() != null && type.texture().getNamespace().equals(RangesMining.MODID)), drawn.keySet().toString());
        ItemStack customized = new ItemStack(item("gold_horse_armor"));
        GearCustomization.style(customized, 1);
        horse.setBodyArmorItem(customized);
        assertTrue(drewTexture(draw(ClientHost.renderer(EntityType.HORSE), horse), "modular/palette"));
    }

    @Test
    void metalShieldsDrawTheirBanner() {
        ItemStack shield = new ItemStack(item("cobalt_shield"));
        shield.set(DataComponents.BASE_COLOR, DyeColor.RED);
        // A red base colour on a metal shield has to show up as red vertices when the shield is
        // held, which means the banner layer was drawn.
        assertTrue(drewColor(hold(shield), DyeColor.RED.getTextureDiffuseColor()));
    }

    @Test
    void customizedPickaxeDrawsInTheColoursOfItsCustomization() {
        ItemStack pickaxe = new ItemStack(item("iron_pickaxe"));
        GearCustomization.setComponentRegionDye(pickaxe, "tool_head", "metal", DyeColor.RED.getId());
        var drawn = hold(pickaxe);
        // Only the metal region of the tool head is dyed, so the drawing must hold the dyed iron
        // colour for that region and also the plain iron colour for the parts left undyed.
        assertTrue(drewColor(drawn, GearCustomization.applyMaterialDye(GearCustomization.metalColor("iron"), DyeColor.RED.getId(), "tool_head", "tint0_metal")));
        assertTrue(drewColor(drawn, GearCustomization.metalColor("iron")));
    }

    @Test
    void shieldBanneredAtTheStationDrawsItsMeshAndBanner() {
        ServerPlayer player = TestHost.player();
        GearCustomizerMenu menu = TestHost.useStation(new BlockPos(4, 65, 3), new ItemStack(item("iron_shield")), new ItemStack(Items.RED_BANNER));
        ItemStack shield;
        try {
            // Index 29 and 30 are the menu slots that hold the first and second stacks given to
            // useStation, so these shift-clicks move the shield in as the workpiece and then put
            // the banner on it.
            menu.quickMoveStack(player, 29);
            menu.quickMoveStack(player, 30);
            // The workpiece is copied before the menu closes, because closing gives the gear back
            // to the inventory, which is then cleared, and the copy is what gets drawn afterwards.
            shield = menu.workpiece().copy();
        } finally {
            player.closeContainer();
            player.getInventory().clearContent();
        }
        var drawn = hold(shield);
        assertTrue(drewTexture(drawn, "modular/palette"), drawn.keySet().toString());
        assertTrue(drewColor(drawn, DyeColor.RED.getTextureDiffuseColor()));
    }

    @Test
    void wornArmourUsesTheModularModelAndTintsItsLayers() {
        ItemStack helmet = new ItemStack(item("iron_helmet"));
        IClientItemExtensions extensions = IClientItemExtensions.of(helmet);
        var local = Minecraft.getInstance().player;
        assertInstanceOf(VoxelArmorModel.class, extensions.getHumanoidArmorModel(local, helmet, EquipmentSlot.HEAD, null));
        var layers = ((net.minecraft.world.item.ArmorItem) helmet.getItem()).getMaterial().value().layers();
        // The first armour layer is always tinted opaque white, while the second gets the fixed
        // tint 0xFFB3C0C6 when the gear isn't customized.
        assertEquals(0xFFFFFFFF, extensions.getArmorLayerTintColor(helmet, local, layers.get(0), 0, -1));
        assertEquals(0xFFB3C0C6, extensions.getArmorLayerTintColor(helmet, local, layers.get(1), 1, -1));
        GearCustomization.style(helmet, 1);
        assertTrue(GearCustomization.isCustomized(helmet));
        assertEquals(0xFFFFFFFF, extensions.getArmorLayerTintColor(helmet, local, layers.get(0), 0, -1));
        // Once the helmet is customized, the second layer's tint becomes 0, while the first layer
        // keeps its white tint.
        assertEquals(0, extensions.getArmorLayerTintColor(helmet, local, layers.get(1), 1, -1));
        ModelPart body = VoxelArmorModel.create(Metal.IRON, EquipmentSlot.CHEST).bakeRoot();
        // The side letter picks the arm ("l" gives left_arm, anything else gives right_arm), and
        // on each arm the bracer and the pauldron must share a horizontal centre within 1.0E-4.
        for (String side : List.of("r", "l")) {
            ModelPart arm = body.getChild(side.equals("l") ? "left_arm" : "right_arm");
            assertEquals(centreX(arm.getChild("rm_bracer_" + side)), centreX(arm.getChild("rm_pauldron_" + side)), 1.0E-4);
        }
    }

    private static double centreX(ModelPart part) {
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        part.render(new PoseStack(), buffers.getBuffer(RenderType.entitySolid(ResourceLocation.withDefaultNamespace("armor"))), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        // Every vertex the part emits is gathered across all render types; the midpoint of the
        // smallest and largest x is the centre, for example -3 and 1 give -1.
        DoubleSummaryStatistics x = buffers.recorded().values().stream().flatMap(List::stream).mapToDouble(MultiBufferSource.Vertex::x).summaryStatistics();
        return (x.getMin() + x.getMax()) / 2;
    }

    @Test
    void customizerScreenSendsItsButtonsToTheServerMenu() {
        ServerPlayer player = TestHost.player();
        GearCustomizerMenu menu = TestHost.useStation(new BlockPos(2, 65, 3), new ItemStack(item("tin_helmet")));
        Minecraft minecraft = Minecraft.getInstance();
        GearCustomizerScreen screen = assertInstanceOf(GearCustomizerScreen.class, minecraft.screen);
        try {
            // The screen holds the client's own copy of the menu, so the server menu is a
            // different object and changes only reach the screen through syncing.
            assertNotSame(menu, screen.getMenu());
            menu.quickMoveStack(player, 29);
            // One tick sends the moved workpiece to the client menu, and the button lookup below
            // depends on that.
            TestHost.server().tickServer();
            assertSame(item("tin_helmet"), screen.getMenu().workpiece().getItem());
            Button style = screen.children().stream().filter(Button.class::isInstance).map(Button.class::cast)
                    .filter(button -> button.getMessage().getString().equals("Next style")).findFirst().orElseThrow();
            style.onPress();
            // Both the server menu and the client menu must show style 1, which shows the client
            // button press was carried out on the server and then synced back.
            assertEquals(1, GearCustomization.data(menu.workpiece()).getInt("rm_style"));
            assertEquals(1, GearCustomization.data(screen.getMenu().workpiece()).getInt("rm_style"));
            GuiGraphics graphics = new GuiGraphics(minecraft, MultiBufferSource.immediate());
            screen.render(graphics, 0, 0, 0.0F);
            assertFalse(graphics.calls.isEmpty());
            assertTrue(drewTexture(graphics.bufferSource().recorded(), "modular/palette"));
        } finally {
            // Closing the screen closes the server menu as well, which gives the helmet back to
            // inventory slot 0 and makes the inventory menu current again, as the assertions after
            // the block check.
            screen.onClose();
        }
        assertSame(player.inventoryMenu, player.containerMenu);
        assertSame(item("tin_helmet"), player.getInventory().getItem(0).getItem());
        player.getInventory().clearContent();
    }

    @Test
    void inventoryScreenDrawsTheWearableSlotFrames() {
        Minecraft minecraft = Minecraft.getInstance();
        InventoryScreen screen = new InventoryScreen(TestHost.player());
        minecraft.setScreen(screen);
        try {
            GuiGraphics graphics = new GuiGraphics(minecraft, MultiBufferSource.immediate());
            screen.render(graphics, 0, 0, 0.0F);
            int x = screen.getGuiLeft() - 23;
            // The frame of the wearable slots is expected as a fill whose top-left corner is 23
            // pixels left of the GUI and 7 pixels below its top, together with a "C" label drawn
            // as a string.
            assertTrue(graphics.calls("fill").stream().anyMatch(call -> call.intArg(0) == x && call.intArg(1) == screen.getGuiTop() + 7), graphics.calls("fill").toString());
            assertTrue(graphics.calls("drawString").stream().anyMatch(call -> "C".equals(String.valueOf(call.arg(0)))), graphics.calls("drawString").toString());
        } finally {
            // Clearing the screen in the finally block keeps the inventory screen from staying
            // open into later tests.
            minecraft.setScreen(null);
        }
    }
}
