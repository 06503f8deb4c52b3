/*
 * Keeps the cosmetic setup of this mod's gear: the chosen parts, colors and dye indices, all
 * stored as keys in the stack's custom-data tag. A static catalog maps each group name to an
 * ordered list of part ids. The item's kind comes from the suffix of its registry path, and it
 * decides which groups, slots and choices apply. Reads fall back in layers: a per-slot value, then
 * a per-group value, then a style preset, then per-metal defaults. Every writer goes through
 * CustomData.update and also stamps rm_customized and rm_metal, so isCustomized turns true after
 * any edit until reset clears the keys.
 */
package com.zalletec.rangesmining;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

/**
 * Only static members and a private constructor, so it is never instantiated; all state lives in
 * the static catalog and in each ItemStack's components.
 */
public final class GearCustomization {
	private GearCustomization() {}
	/**
	 * LinkedHashMap keeps the order of the static block, so groups(), availableFor() and
	 * groupSelection() list groups in declaration order. The order of each list is the order
	 * part() and partForComponent() cycle through.
	 */
	private static final Map<String, List<String>> GROUPS = new LinkedHashMap<>();
	/**
	 * Index is the color zone used by color(), setColor() and colorCycle(): 0 is the panel color,
	 * which also serves as the last fallback for component colors and dyes. reset() clears these
	 * keys only on horse armor.
	 */
	private static final String[] COLOR_KEYS = {"rm_panels", "rm_trim", "rm_cloth"};
	static {
		// In optional groups "none" comes first, so cycling forward from the end wraps to an empty
		// slot; tasset is the exception, with "none" last.
		group("blade",
				"blade_dagger", "blade_shortsword", "blade_longsword", "blade_greatsword", "blade_rapier", "blade_scimitar",
				"blade_katana", "blade_falchion", "blade_gladius", "blade_claymore", "blade_broadsword", "blade_zweihander",
				"blade_estoc", "blade_flamberge", "blade_kris", "blade_cutlass", "blade_sabre", "blade_machete",
				"blade_dao", "blade_khopesh", "blade_tanto", "blade_stiletto", "blade_cleaver");
		group("guard",
				"guard_crossguard_straight", "guard_crossguard_curved", "guard_disc", "guard_winged", "guard_cup",
				"guard_tsuba", "guard_basket", "guard_swept", "guard_ring", "guard_dragon",
				"guard_hook", "guard_leaf", "guard_collar", "guard_horns",
				"guard_cross_long");
		group("grip",
				"hilt_short", "hilt_wrapped", "hilt_long", "hilt_ridged", "hilt_katana",
				"hilt_bone", "hilt_spiral", "hilt_cord", "hilt_leather_long", "hilt_scaled",
				"hilt_knurled", "hilt_dagger", "hilt_hand_and_half");
		group("pommel",
				"pommel_round", "pommel_wheel", "pommel_spike", "pommel_gem", "pommel_crown",
				"pommel_ring", "pommel_butt_spike");
		// One list serves every tool kind; choicesFor() filters it by the item's suffix, so a
		// pickaxe and a hoe see different subsets of this order.
		group("tool_head",
				"tool_head_pickaxe", "tool_head_axe", "tool_head_shovel", "tool_head_hoe", "tool_head_sickle",
				"tool_head_hammer", "tool_head_mattock", "tool_head_scythe", "tool_head_pitchfork",
				"tool_head_hatchet", "tool_head_sledge", "tool_head_trowel", "tool_head_spade",
				"tool_head_pickaxe_heavy", "tool_head_chisel", "tool_head_auger", "tool_head_awl",
				"tool_head_axe_adze", "tool_head_axe_bearded", "tool_head_axe_bone", "tool_head_axe_broad",
				"tool_head_axe_crescent", "tool_head_axe_double_bit", "tool_head_axe_felling", "tool_head_axe_fire",
				"tool_head_axe_hatchet", "tool_head_axe_ornate", "tool_head_axe_pulaski", "tool_head_axe_splitting_maul",
				"tool_head_axe_stone", "tool_head_axe_tomahawk", "tool_head_axe_woodsman", "tool_head_billhook",
				"tool_head_chisel_gouge", "tool_head_chisel_point", "tool_head_chisel_wedge", "tool_head_crowbar",
				"tool_head_file", "tool_head_fork_hand", "tool_head_hammer_ball_peen", "tool_head_hammer_claw",
				"tool_head_hammer_club", "tool_head_hammer_cross_peen", "tool_head_hammer_double_face",
				"tool_head_hammer_dwarven", "tool_head_hammer_geologist", "tool_head_hammer_mallet",
				"tool_head_hammer_stone", "tool_head_hammer_straight_peen", "tool_head_hoe_bone",
				"tool_head_hoe_crescent", "tool_head_hoe_double", "tool_head_hoe_gooseneck", "tool_head_hoe_heart",
				"tool_head_hoe_pronged", "tool_head_hoe_scuffle", "tool_head_hoe_stone", "tool_head_hoe_triangle",
				"tool_head_hoe_wide", "tool_head_hook_fishing", "tool_head_hook_pruning", "tool_head_kama",
				"tool_head_pick_blunt", "tool_head_pick_bone", "tool_head_pick_crystal", "tool_head_pick_curved",
				"tool_head_pick_double_chisel", "tool_head_pick_dwarven", "tool_head_pick_hammer",
				"tool_head_pick_hooked", "tool_head_pick_ice", "tool_head_pick_light", "tool_head_pick_miner",
				"tool_head_pick_stone", "tool_head_pick_straight", "tool_head_pick_war", "tool_head_pick_wide",
				"tool_head_rake", "tool_head_saw", "tool_head_scythe_grass", "tool_head_scythe_long",
				"tool_head_shears", "tool_head_shovel_bone", "tool_head_shovel_crystal", "tool_head_shovel_heart",
				"tool_head_shovel_pointed", "tool_head_shovel_round", "tool_head_shovel_scoop",
				"tool_head_shovel_snow", "tool_head_shovel_square", "tool_head_shovel_step",
				"tool_head_shovel_stone", "tool_head_sickle_bone", "tool_head_sickle_crescent",
				"tool_head_sickle_reaping", "tool_head_sickle_serrated", "tool_head_trowel_leaf");
		group("tool_handle",
				"tool_handle_short", "tool_handle_long", "tool_handle_bone", "tool_handle_curved_long",
				"tool_handle_curved_short", "tool_handle_d_grip", "tool_handle_flared", "tool_handle_iron",
				"tool_handle_knobbed", "tool_handle_pick", "tool_handle_ribbed", "tool_handle_rough",
				"tool_handle_snath", "tool_handle_t_grip", "tool_handle_wrapped");
		// "none" here matches the tool_binding fallback in selectedPart(), so a fresh tool shows
		// no binding.
		group("tool_binding",
				"none", "tool_binding_bone_collar", "tool_binding_ferrule", "tool_binding_flared_socket", "tool_binding_lashing",
				"tool_binding_leather", "tool_binding_riveted", "tool_binding_rope", "tool_binding_rune");
		group("helmet",
				"helm_cap", "helm_great", "helm_horned", "helm_nasal", "helm_circlet", "helm_hood",
				"helm_wizard_hat", "helm_crown", "helm_winged", "helm_sallet", "helm_bascinet",
				"helm_kabuto", "helm_plumed", "helm_antler", "helm_skull",
				"helm_coif", "helm_barbute", "helm_pot",
				"helm_shell_coif", "helm_shell_cone", "helm_shell_dome", "helm_shell_egg", "helm_shell_flat",
				"helm_shell_hood", "helm_shell_low", "helm_shell_onion", "helm_shell_pointed", "helm_shell_ridged",
				"helm_shell_spangen", "helm_shell_stepped", "helm_shell_studded", "helm_shell_wizard");
		group("helm_top", "none", "helm_socket_top_spike", "helm_socket_top_triple", "helm_socket_top_crest", "helm_socket_top_plume", "helm_top_bow", "helm_top_crown_points", "helm_top_ears_cat", "helm_top_fan", "helm_top_feathers", "helm_top_fin", "helm_top_flame", "helm_top_gem", "helm_top_horsehair", "helm_top_knob", "helm_top_plume", "helm_top_pompom", "helm_top_skull", "helm_top_spike");
		group("helm_side", "none", "helm_socket_side_horn", "helm_socket_side_spike", "helm_socket_side_wing", "helm_side_antlers", "helm_side_ear_cone", "helm_side_ear_pointed", "helm_side_ear_ring", "helm_side_feather", "helm_side_horns_bull", "helm_side_horns_curved", "helm_side_horns_demon", "helm_side_horns_ram", "helm_side_spikes", "helm_side_wing_bat", "helm_side_wing_feathered");
		group("helm_face", "none", "helm_socket_face_nose", "helm_socket_face_visor", "helm_socket_face_fang", "helm_face_beak", "helm_face_breath_guard", "helm_face_demon", "helm_face_full_visor", "helm_face_gold_mask", "helm_face_half_visor", "helm_face_nasal", "helm_face_skull_mask", "helm_face_snout", "helm_face_t_visor", "helm_face_veil");
		group("helm_brow", "none", "helm_socket_brow_band", "helm_socket_brow_crown", "helm_brow_fur", "helm_brow_gems", "helm_brow_goggles", "helm_brow_ridge", "helm_brow_scowl");
		group("helm_back", "none", "helm_socket_back_guard", "helm_socket_back_plume", "helm_back_braid", "helm_back_fan", "helm_back_plume_tail", "helm_back_ponytail", "helm_back_spike_row");
		group("helm_band", "none", "helm_band_gem", "helm_band_gold", "helm_band_leather", "helm_band_rim", "helm_band_rope", "helm_band_steel", "helm_band_studded");
		group("helm_neck", "none", "helm_neck_aventail", "helm_neck_cloth_drape", "helm_neck_fur_collar", "helm_neck_gorget", "helm_neck_lames", "helm_neck_leather_flap", "helm_neck_plate_tail", "helm_neck_scarf");
		group("helm_cheek", "none", "helm_cheek_chain", "helm_cheek_ear_disc", "helm_cheek_fur", "helm_cheek_hinged", "helm_cheek_leather_flap", "helm_cheek_small", "helm_cheek_spiked", "helm_cheek_wing");
		group("helm_beard", "none", "helm_beard_braids", "helm_beard_full", "helm_beard_metal", "helm_beard_mustache");
		group("helm_brim", "none", "helm_brim_hat", "helm_brim_kettle", "helm_brim_peak");
		// Its one part is split into right and left slots by componentKeys(), giving each eye its
		// own selection.
		group("helm_eyepatch", "none", "helm_brow_eyepatch");
		group("chest",
				"chest_plate", "chest_scale", "chest_chain", "chest_leather", "chest_robe",
				"chest_brigandine", "chest_samurai", "chest_dragon", "chest_ornate", "chest_padded",
				"chest_bone", "chest_tunic", "chest_monk", "chest_templar");
		group("shoulder",
				"shoulder_cap", "shoulder_pauldron", "shoulder_spiked", "shoulder_leather", "shoulder_dragon",
				"shoulder_fur", "shoulder_samurai", "shoulder_bone", "shoulder_epaulet",
				"shoulder_horned", "shoulder_fin");
		group("gauntlet",
				"gauntlet_plate", "gauntlet_spiked",
				"glove_leather", "glove_claw", "glove_fingerless", "glove_mage");
		// Already holds "none", so componentChoices() adds nothing extra for armguard slots.
		group("armguard", "none", "armguard_upper", "armguard_leather", "armguard_chain");
		group("belt", "belt", "belt_ornate", "belt_pouches");
		// "none" sits last, so stepping backward once from tasset_front reaches it.
		group("tasset", "tasset_front", "tasset_short", "tasset_long", "tasset_split", "none");
		group("back", "none", "back_cloak", "back_quiver", "back_backpack", "back_bedroll",
				"back_wings_feathered", "back_wings_bat", "back_cape_short", "back_scabbard", "back_mantle_fur");
		group("thigh", "cuisse", "cuisse_spiked", "cuisse_leather");
		group("greave", "greave", "greave_spiked", "greave_ornate");
		group("boot",
				"boot_plate", "boot_leather", "boot_cuffed_fur", "boot_sandal",
				"boot_spiked", "boot_tall", "boot_wrapped");
		group("shield",
				"shield_heater", "shield_kite", "shield_round", "shield_buckler", "shield_tower",
				"shield_hex", "shield_octagon", "shield_viking", "shield_targe", "shield_spiked_round", "shield_kite_ornate");
		group("bow", "bow_short", "bow_long", "bow_recurve", "bow_elven");
		group("horse_barding", "none", "horse_barding_bone", "horse_barding_caparison", "horse_barding_chain", "horse_barding_dragon", "horse_barding_leather", "horse_barding_padded", "horse_barding_plate", "horse_barding_scale");
		group("horse_pad", "none", "horse_pad_cloth", "horse_pad_fur", "horse_pad_leather", "horse_pad_quilted");
		group("horse_saddle", "none", "horse_saddle_cavalry", "horse_saddle_pack", "horse_saddle_riding", "horse_saddle_royal", "horse_saddle_war");
		group("horse_bridle", "none", "horse_bridle_hackamore", "horse_bridle_halter", "horse_bridle_ornate", "horse_bridle_reins", "horse_bridle_simple");
		group("horse_chamfron", "none", "horse_chamfron_cloth_hood", "horse_chamfron_demon", "horse_chamfron_full", "horse_chamfron_gold", "horse_chamfron_horned", "horse_chamfron_leather", "horse_chamfron_plate", "horse_chamfron_scale");
		group("horse_crest", "none", "horse_crest_fin", "horse_crest_horsehair", "horse_crest_jewel", "horse_crest_plume", "horse_crest_pompom", "horse_crest_spikes");
		group("horse_crinet", "none", "horse_crinet_bone", "horse_crinet_chain", "horse_crinet_cloth", "horse_crinet_leather", "horse_crinet_plate", "horse_crinet_scale", "horse_crinet_spiked");
		group("horse_peytral", "none", "horse_peytral_bone", "horse_peytral_chain", "horse_peytral_leather", "horse_peytral_plate", "horse_peytral_scale", "horse_peytral_spiked", "horse_peytral_tabard");
		group("horse_crupper", "none", "horse_crupper_cloth", "horse_crupper_leather", "horse_crupper_plate", "horse_crupper_scale", "horse_crupper_spiked");
		group("horse_mane", "none", "horse_mane_braided", "horse_mane_fin", "horse_mane_flames", "horse_mane_fur", "horse_mane_ribbons");
		group("horse_tail", "none", "horse_tail_armor", "horse_tail_flame", "horse_tail_plume", "horse_tail_ribbon", "horse_tail_spiked", "horse_tail_wrap");
		group("horse_bags", "none", "horse_bags_banner", "horse_bags_bedroll");
		group("horse_bags_side", "none", "horse_bags_pannier", "horse_bags_quiver", "horse_bags_saddlebag", "horse_bags_waterskin");
		group("horse_horn_center", "none", "horse_horn_unicorn", "horse_horn_unicorn_crystal", "horse_horn_unicorn_gold");
		group("horse_horn", "none", "horse_horn_antlers", "horse_horn_demon", "horse_horn_ram");
		group("horse_ear", "none", "horse_ear_cap", "horse_ear_cloth", "horse_ear_plume", "horse_ear_spiked");
		group("horse_stirrup", "none", "horse_stirrup_iron", "horse_stirrup_ornate", "horse_stirrup_wood");
		group("horse_legguard", "none", "horse_legguard_bone", "horse_legguard_chain", "horse_legguard_cloth", "horse_legguard_leather", "horse_legguard_plate", "horse_legguard_scale", "horse_legguard_spiked");
		group("horse_hoof", "none", "horse_hoof_armored", "horse_hoof_boot", "horse_hoof_golden", "horse_hoof_shoe", "horse_hoof_spiked");
		group("horse_wings", "none", "horse_wings_bat", "horse_wings_dragon", "horse_wings_feathered", "horse_wings_ghost");
	}
	/**
	 * List.of makes the list immutable and rejects null ids; a repeated group name would replace
	 * the earlier list in the map.
	 */
	private static void group(String name, String... ids) { GROUPS.put(name, List.of(ids)); }
	/**
	 * Drops the namespace: "rangesmining:iron_sword" becomes "iron_sword". Every item-kind test in
	 * this class is a suffix or prefix check on this path.
	 */
	private static String id(ItemStack stack) { return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath(); }
	/**
	 * Checks for an empty stack first, then accepts only items registered under the "rangesmining"
	 * namespace.
	 */
	private static boolean own(ItemStack stack) {
		return !stack.isEmpty() &&
				BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("rangesmining");
	}
	/**
	 * Accepts artisan_bow, or an id of the form <metal>_<kind> where kind is exactly one of the
	 * listed types. For example, "iron_sword" splits into "iron" and "sword". The loop returns at
	 * the first metal whose id plus "_" is a prefix, so the order of Metal.values() decides which
	 * split is tested.
	 */
	public static boolean supported(ItemStack stack) {
		if (!own(stack)) return false;
		if (id(stack).equals("artisan_bow")) return true;
		for (Metal metal : Metal.values()) {
			if (id(stack).startsWith(metal.id() + "_")) {
				String type = id(stack).substring(metal.id().length() + 1);
				return List.of("helmet", "chestplate", "leggings", "boots", "sword", "pickaxe",
						"axe", "shovel", "hoe", "hammer", "shield", "horse_armor").contains(type);
			}
		}
		return false;
	}
	/**
	 * Gets the metal from the first matching id prefix. artisan_bow maps to "wood", and an empty
	 * stack or anything else maps to "iron". The namespace is not checked here, unlike
	 * supported().
	 */
	public static String metal(ItemStack stack) {
		if (stack.isEmpty()) return "iron";
		for (Metal metal : Metal.values()) if (id(stack).startsWith(metal.id() + "_")) return metal.id();
		return id(stack).equals("artisan_bow") ? "wood" : "iron";
	}
	/**
	 * Only shields and horse armor can carry a banner.
	 */
	public static boolean supportsBanner(ItemStack stack) {
		return supported(stack) && (id(stack).endsWith("_horse_armor") || id(stack).endsWith("_shield"));
	}
	/**
	 * The presence of BASE_COLOR marks that a banner was applied; copyBanner() is what writes it
	 * here.
	 */
	public static boolean hasBanner(ItemStack stack) {
		return supportsBanner(stack) && stack.has(DataComponents.BASE_COLOR);
	}
	/**
	 * True only when the equipment is already customized, its BASE_COLOR equals the banner item's
	 * color, and the pattern layers are equal. A missing pattern component on either side counts
	 * as BannerPatternLayers.EMPTY, so two plain banners of the same color match.
	 */
	public static boolean bannerMatches(ItemStack equipment, ItemStack banner) {
		if (!supportsBanner(equipment) || !(banner.getItem() instanceof BannerItem item)) return false;
		return isCustomized(equipment)
				&& item.getColor() == equipment.get(DataComponents.BASE_COLOR)
				&& equipment.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY)
				.equals(banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY));
	}
	/**
	 * Copies the banner's color and patterns onto the equipment as separate components, then marks
	 * the custom data. Without that flag, bannerMatches() would keep returning false, because it
	 * requires isCustomized().
	 */
	public static void copyBanner(ItemStack equipment, ItemStack banner) {
		if (!supportsBanner(equipment) || !(banner.getItem() instanceof BannerItem item)) return;
		equipment.set(DataComponents.BASE_COLOR, item.getColor());
		equipment.set(DataComponents.BANNER_PATTERNS,
				banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY));
		// The update edits a copy of the existing tag and writes it back, so keys set earlier are
		// kept.
		CustomData.update(DataComponents.CUSTOM_DATA, equipment, tag -> {
			tag.putBoolean("rm_customized", true);
			tag.putString("rm_metal", metal(equipment));
		});
	}
	/**
	 * The flag is set by every writer in this class and removed only by reset().
	 */
	public static boolean isCustomized(ItemStack stack) { return supported(stack) && data(stack).getBoolean("rm_customized"); }
	/**
	 * Returns a copy of the tag, so changes to it never reach the stack; writes must go through
	 * CustomData.update. If the component is missing, the tag is empty and its getters give 0, ""
	 * or false.
	 */
	public static CompoundTag data(ItemStack stack) { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag(); }
	/**
	 * A fresh immutable copy of the group names, in catalog order.
	 */
	public static List<String> groups() { return List.copyOf(GROUPS.keySet()); }
	/**
	 * An unknown group gives an empty list, which makes valid(), choicesFor() and the cyclers
	 * treat it as having no options.
	 */
	public static List<String> choices(String group) { return GROUPS.getOrDefault(group, List.of()); }
	/**
	 * A missing key reads as "", which is in no list, so an unset part is never valid.
	 */
	public static boolean valid(String group, String part) { return choices(group).contains(part); }
	/**
	 * Maps a group to the item suffix that may use it; unknown groups return false. "_axe" does
	 * not match pickaxes, because "iron_pickaxe" ends in "kaxe", not "_axe".
	 */
	public static boolean allowed(ItemStack stack, String group) {
		if (!supported(stack)) return false;
		String i = id(stack);
		return switch (group) {
			case "blade", "guard", "grip", "pommel" -> i.endsWith("_sword");
			case "tool_head", "tool_handle", "tool_binding" -> i.endsWith("_pickaxe") || i.endsWith("_axe") || i.endsWith("_shovel") || i.endsWith("_hoe") || i.endsWith("_hammer");
			case "helmet", "helm_top", "helm_side", "helm_face", "helm_brow", "helm_back", "helm_band", "helm_neck", "helm_cheek", "helm_beard", "helm_brim", "helm_eyepatch" -> i.endsWith("_helmet");
			case "chest", "shoulder", "gauntlet", "armguard", "belt", "tasset", "back" -> i.endsWith("_chestplate");
			case "thigh", "greave" -> i.endsWith("_leggings");
			case "boot" -> i.endsWith("_boots");
			case "shield" -> i.endsWith("_shield");
			case "horse_barding", "horse_pad", "horse_saddle", "horse_bridle", "horse_chamfron", "horse_crest", "horse_crinet", "horse_peytral", "horse_crupper", "horse_mane", "horse_tail", "horse_bags", "horse_bags_side", "horse_horn_center", "horse_horn", "horse_ear", "horse_stirrup", "horse_legguard", "horse_hoof", "horse_wings" -> i.endsWith("_horse_armor");
			case "bow" -> i.equals("artisan_bow");
			default -> false;
		};
	}
	/**
	 * Every group except tool_head returns its full catalog list. tool_head is filtered by tool
	 * kind, keeping catalog order; for example, a shovel gets the entries starting with
	 * tool_head_shovel plus tool_head_spade.
	 */
	public static List<String> choicesFor(ItemStack stack, String group) {
		if (!allowed(stack, group)) return List.of();
		if (!group.equals("tool_head")) return choices(group);
		String i = id(stack);
		List<String> all = choices(group);
		if (i.endsWith("_axe")) {
			// tool_head_axe needs its own equals test, because the prefix test requires the
			// trailing underscore.
			return all.stream().filter(x -> x.equals("tool_head_hatchet") || x.startsWith("tool_head_axe_") || x.equals("tool_head_axe")).toList();
		}
		if (i.endsWith("_pickaxe")) {
			// The tool_head_pickaxe prefix covers both tool_head_pickaxe and
			// tool_head_pickaxe_heavy.
			return all.stream().filter(x -> x.startsWith("tool_head_pick_") || x.startsWith("tool_head_pickaxe") || x.equals("tool_head_mattock")).toList();
		}
		if (i.endsWith("_shovel")) {
			return all.stream().filter(x -> x.startsWith("tool_head_shovel") || x.equals("tool_head_spade")).toList();
		}
		if (i.endsWith("_hoe")) {
			return all.stream().filter(x -> x.startsWith("tool_head_hoe") || x.startsWith("tool_head_sickle") || x.equals("tool_head_kama") || x.startsWith("tool_head_trowel")).toList();
		}
		if (i.endsWith("_hammer")) {
			return all.stream().filter(x -> x.startsWith("tool_head_hammer") || x.equals("tool_head_sledge")).toList();
		}
		return List.of();
	}
	/**
	 * Lists the groups this stack accepts, in catalog order; signature() and groupSelection() rely
	 * on that order.
	 */
	public static List<String> availableFor(ItemStack stack) {
		return groups().stream().filter(g -> allowed(stack, g)).toList();
	}
	/**
	 * Reads the group-level key and checks it only against the catalog, not against the item kind;
	 * a missing or unknown part returns the fallback.
	 */
	public static String selected(CompoundTag data, String group, String fallback) {
		String chosen = data.getString("rm_part_" + group);
		return valid(group, chosen) ? chosen : fallback;
	}
	/**
	 * Picks the part to show for a group. A stored rm_part_<group> wins if this stack offers it.
	 * Otherwise rm_style picks a preset, where slot 0 is always the classic fallback. Because
	 * style() never clears part keys, an explicit choice keeps overriding later style changes.
	 */
	private static String styled(ItemStack stack, CompoundTag data, String group, String classic) {
		String chosen = data.getString("rm_part_" + group);
		List<String> options = choicesFor(stack, group);
		if (options.contains(chosen)) return chosen;
		// floorMod keeps the index in 0..3 even for a negative stored value: -1 becomes 3, 6
		// becomes 2.
		int style = Math.floorMod(data.getInt("rm_style"), 4);
		String preset = switch (group) {
			case "blade" -> (new String[] {classic, "blade_rapier", "blade_greatsword", "blade_katana"})[style];
			case "guard" -> (new String[] {classic, "guard_disc", "guard_winged", "guard_basket"})[style];
			case "grip" -> (new String[] {classic, "hilt_short", "hilt_long", "hilt_katana"})[style];
			case "pommel" -> (new String[] {classic, "pommel_ring", "pommel_crown", "pommel_gem"})[style];
			case "tool_head" -> toolHeadPreset(stack, style, classic);
			// Styles 1 and 3 both give the short handle.
			case "tool_handle" -> (new String[] {classic, "tool_handle_short", "tool_handle_long", "tool_handle_short"})[style];
			case "helmet" -> (new String[] {classic, "helm_cap", "helm_great", "helm_horned"})[style];
			case "chest" -> (new String[] {classic, "chest_leather", "chest_ornate", "chest_dragon"})[style];
			case "shoulder" -> (new String[] {classic, "shoulder_cap", "shoulder_spiked", "shoulder_dragon"})[style];
			case "gauntlet" -> (new String[] {classic, "glove_leather", "gauntlet_spiked", "glove_claw"})[style];
			case "belt" -> (new String[] {classic, "belt", "belt_ornate", "belt_pouches"})[style];
			case "thigh" -> (new String[] {classic, "cuisse_leather", "cuisse_spiked", "cuisse"})[style];
			case "greave" -> (new String[] {classic, "greave_ornate", "greave_spiked", "greave"})[style];
			case "boot" -> (new String[] {classic, "boot_leather", "boot_spiked", "boot_tall"})[style];
			case "bow" -> (new String[] {classic, "bow_short", "bow_long", "bow_elven"})[style];
			default -> classic;
		};
		// A preset this item does not offer falls back to classic; groups with no preset row
		// (shield, helm_top, horse groups) always get classic.
		return options.contains(preset) ? preset : classic;
	}

	/**
	 * Style 1 picks the first variant, and styles 2 and 3 both pick the second. For example, a hoe
	 * at style 3 gets tool_head_trowel, which choicesFor() offers to hoes through its
	 * tool_head_trowel prefix.
	 */
	private static String toolHeadPreset(ItemStack stack, int style, String classic) {
		if (style == 0) return classic;
		String item = id(stack);
		if (item.endsWith("_axe")) return style == 1 ? "tool_head_hatchet" : "tool_head_axe";
		if (item.endsWith("_pickaxe")) return style == 1 ? "tool_head_mattock" : "tool_head_pickaxe_heavy";
		if (item.endsWith("_shovel")) return style == 1 ? "tool_head_spade" : "tool_head_shovel";
		if (item.endsWith("_hoe")) return style == 1 ? "tool_head_sickle" : "tool_head_trowel";
		if (item.endsWith("_hammer")) return style == 1 ? "tool_head_hammer" : "tool_head_sledge";
		return classic;
	}
	/**
	 * Returns "" for a group the stack cannot use. Otherwise it picks a default part and passes it
	 * to styled(). The tool_head default tests pickaxe, shovel, hoe and hammer in turn; since
	 * allowed() leaves only axes after those, the last branch gives tool_head_axe.
	 */
	public static String selectedPart(ItemStack stack, String group) {
		if (!allowed(stack, group)) return "";
		String item = id(stack);
		String fallback = switch (group) {
			case "blade" -> "blade_longsword";
			case "guard" -> "guard_crossguard_straight";
			case "grip" -> "hilt_wrapped";
			case "pommel" -> "pommel_round";
			case "tool_head" -> item.endsWith("_pickaxe") ? "tool_head_pickaxe" : item.endsWith("_shovel") ? "tool_head_shovel" : item.endsWith("_hoe") ? "tool_head_hoe" : item.endsWith("_hammer") ? "tool_head_hammer" : "tool_head_axe";
			case "tool_handle" -> "tool_handle_long";
			case "tool_binding" -> "none";
			case "helmet" -> "helm_nasal";
			case "helm_top", "helm_side", "helm_face", "helm_brow", "helm_back", "helm_band", "helm_neck", "helm_cheek", "helm_beard", "helm_brim", "helm_eyepatch" -> "none";
			case "chest" -> "chest_plate";
			case "shoulder" -> "shoulder_pauldron";
			case "gauntlet" -> "gauntlet_plate";
			case "armguard" -> "armguard_upper";
			case "back" -> "none";
			case "belt" -> "belt";
			case "tasset" -> "tasset_front";
			case "thigh" -> "cuisse";
			case "greave" -> "greave";
			case "boot" -> "boot_plate";
			case "shield" -> "shield_heater";
			case "bow" -> "bow_recurve";
			default -> "";
		};
		// Horse groups fall to the default "" above, so they are replaced here: barding and pad
		// get real parts, and every other horse group starts empty.
		if (group.startsWith("horse_")) fallback = switch (group) {
			case "horse_barding" -> "horse_barding_plate";
			case "horse_pad" -> "horse_pad_cloth";
			default -> "none";
		};
		return styled(stack, data(stack), group, fallback);
	}
	/**
	 * Gives the slot names for each item kind, with paired groups split into _right and _left.
	 * components() returns its entries in this same order. The last return is reached only by the
	 * tool kinds, since supported() leaves nothing else.
	 */
	public static List<String> componentKeys(ItemStack stack) {
		if (!supported(stack)) return List.of();
		String i = id(stack);
		if (i.endsWith("_horse_armor")) return List.of("horse_barding","horse_pad","horse_saddle","horse_bridle","horse_chamfron","horse_crest","horse_crinet","horse_peytral","horse_crupper","horse_mane","horse_tail","horse_bags","horse_bags_side_right","horse_bags_side_left","horse_horn_center","horse_horn_right","horse_horn_left","horse_ear_right","horse_ear_left","horse_stirrup_right","horse_stirrup_left","horse_legguard_right","horse_legguard_left","horse_hoof_right","horse_hoof_left","horse_wings_right","horse_wings_left");
		if (i.equals("artisan_bow")) return List.of("bow");
		if (i.endsWith("_sword")) return List.of("blade","guard","grip","pommel");
		if (i.endsWith("_helmet")) return List.of("helmet","helm_top","helm_side_right","helm_side_left","helm_band","helm_brow","helm_eyepatch_right","helm_eyepatch_left","helm_cheek_right","helm_cheek_left","helm_face","helm_beard","helm_brim","helm_neck","helm_back");
		if (i.endsWith("_chestplate")) return List.of("chest","shoulder_right","shoulder_left","gauntlet_right","gauntlet_left","armguard_right","armguard_left","belt","tasset","back");
		if (i.endsWith("_leggings")) return List.of("thigh_right","thigh_left","greave_right","greave_left");
		if (i.endsWith("_boots")) return List.of("boot_right","boot_left");
		if (i.endsWith("_shield")) return List.of("shield");
		return List.of("tool_head","tool_handle","tool_binding");
	}
	/**
	 * A per-slot key wins if the slot offers it. Otherwise the slot shows the group-level result
	 * of selectedPart(), so both halves of a pair look the same until one is cycled. Example:
	 * shoulder_left with no key gives selectedPart(stack, "shoulder").
	 */
	public static String selectedComponentPart(ItemStack stack, String component) {
		if (!componentKeys(stack).contains(component)) return "";
		String group = componentGroup(component);
		String selected = data(stack).getString("rm_part_component_" + component);
		return componentChoices(stack, component).contains(selected) ? selected : selectedPart(stack, group);
	}
	/**
	 * For these groups a slot can be emptied. Shoulder and gauntlet lists lack "none", so it is
	 * appended to a copy; armguard, back and tasset already hold it and return unchanged.
	 */
	public static List<String> componentChoices(ItemStack stack, String component) {
		if (!componentKeys(stack).contains(component)) return List.of();
		String group = componentGroup(component);
		List<String> choices = choicesFor(stack, group);
		if (List.of("shoulder","gauntlet","armguard","back","tasset").contains(group) && !choices.contains("none")) {
			List<String> options = new ArrayList<>(choices);
			options.add("none");
			return List.copyOf(options);
		}
		return choices;
	}
	/**
	 * Steps one slot's part by direction, with wraparound, writing only the per-slot key. A
	 * direction of 0 rewrites the current part.
	 */
	public static void partForComponent(ItemStack stack, String component, int direction) {
		if (!componentKeys(stack).contains(component)) return;
		List<String> choices = componentChoices(stack, component);
		if (choices.isEmpty()) return;
		int index = choices.indexOf(selectedComponentPart(stack, component));
		// An unknown current part (-1) starts at the first entry going forward or the last going
		// back. Example: 12 choices, index 11, direction +1 gives floorMod(12, 12) = 0.
		int next = index < 0 ? direction > 0 ? 0 : choices.size() - 1 : Math.floorMod(index + direction, choices.size());
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			tag.putBoolean("rm_customized", true);
			tag.putString("rm_metal", metal(stack));
			tag.putString("rm_part_component_" + component, choices.get(next));
		});
	}
	/**
	 * Returns one entry per slot, in componentKeys() order, with "none" for empty slots. Side
	 * slots get a suffix: shoulder_right showing shoulder_spiked yields "shoulder_spiked_R".
	 */
	public static List<String> components(ItemStack stack) {
		if (!supported(stack)) return List.of();
		List<String> out = new ArrayList<>();
		for (String component : componentKeys(stack)) {
			String selected = selectedComponentPart(stack, component);
			if (!selected.isEmpty() && !selected.equals("none")) {
				if (component.endsWith("_right")) selected = selected + "_R";
				else if (component.endsWith("_left")) selected = selected + "_L";
				out.add(selected);
			} else out.add("none");
		}
		return List.copyOf(out);
	}
	/**
	 * Runs parallel to componentKeys(): entry i is the group of slot i.
	 */
	public static List<String> componentGroups(ItemStack stack) {
		return componentKeys(stack).stream().map(GearCustomization::componentGroup).toList();
	}
	/**
	 * Strips "_right" (6 characters) or "_left" (5). Example: horse_bags_side_right becomes
	 * horse_bags_side, which is a real group; other names pass through unchanged.
	 */
	public static String componentGroup(String component) {
		return component.endsWith("_right") ? component.substring(0, component.length() - 6)
				: component.endsWith("_left") ? component.substring(0, component.length() - 5) : component;
	}
	/**
	 * Splits on underscores, skips empty pieces so doubled or edge underscores add no extra
	 * spaces, and upper-cases only the first letter of each word. Example: "helm_eyepatch_left"
	 * becomes "Helm Eyepatch Left".
	 */
	public static String displayComponent(String component) {
		String word = component.replace('_', ' ');
		String[] parts = word.split(" ");
		StringBuilder result = new StringBuilder();
		for (String part : parts) {
			if (part.isEmpty()) continue;
			if (!result.isEmpty()) result.append(' ');
			result.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return result.toString();
	}
	/**
	 * Tries the per-slot color, then the per-group rm_part_color key, then the zone 0 panel color,
	 * masking stored values to 24 bits.
	 */
	public static int componentColor(ItemStack stack, String component) {
		CompoundTag tag = data(stack);
		String key = "rm_component_color_" + component;
		if (tag.contains(key)) return tag.getInt(key) & 0xffffff;
		String legacy = "rm_part_color_" + componentGroup(component);
		if (tag.contains(legacy)) return tag.getInt(legacy) & 0xffffff;
		return color(stack, 0);
	}
	/**
	 * Rejects slots this item lacks; the value is masked to 24 bits before storing.
	 */
	public static void setComponentColor(ItemStack stack, String component, int rgb) {
		if (!supported(stack) || !componentKeys(stack).contains(component)) return;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
			t.putBoolean("rm_customized", true);
			t.putString("rm_metal", metal(stack));
			t.putInt("rm_component_color_" + component, rgb & 0xffffff);
		});
	}
	/**
	 * An empty slot exposes only a "metal" region. Otherwise the part name gets the same _R or _L
	 * suffix as components() before it is passed to PartDyeRegions.forPart.
	 */
	public static List<String> componentRegions(ItemStack stack, String component) {
		if (!componentKeys(stack).contains(component)) return List.of();
		String part = selectedComponentPart(stack, component);
		if (part.equals("none") || part.isEmpty()) return List.of("metal");
		if (component.endsWith("_right")) part = part + "_R";
		else if (component.endsWith("_left")) part = part + "_L";
		return PartDyeRegions.forPart(part);
	}
	/**
	 * Returns -1 for a region the slot does not offer. A stored per-region dye is clamped to
	 * -1..15; if none is stored, it falls back to the slot dye.
	 */
	public static int componentRegionDye(ItemStack stack, String component, String region) {
		if (!componentRegions(stack, component).contains(region)) return -1;
		CompoundTag tag = data(stack);
		String exact = "rm_region_dye_" + component + "_" + region;
		if (tag.contains(exact)) return Math.max(-1, Math.min(15, tag.getInt(exact)));
		return componentDye(stack, component);
	}
	/**
	 * Accepts -1 through the last DyeColor index and stores -1 instead of removing the key.
	 * componentRegionDye() then returns that -1 without consulting componentDye(), so one region
	 * can stay undyed while the rest of the slot is dyed.
	 */
	public static void setComponentRegionDye(ItemStack stack, String component, String region, int dye) {
		if (!supported(stack) || !componentRegions(stack, component).contains(region) || dye < -1 || dye >= DyeColor.values().length) return;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			tag.putBoolean("rm_customized", true);
			tag.putString("rm_metal", metal(stack));
			tag.putInt("rm_region_dye_" + component + "_" + region, dye);
		});
	}
	// Closest dye by weighted RGB distance (green weighted most, blue least).
	public static int nearestDye(int rgb) {
		// The result is an index into DyeColor.values(), never -1. The strict < keeps the earliest
		// dye on a tie, and an exact match gives distance 0.
		int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
		int best = 0;
		long bestDistance = Long.MAX_VALUE;
		DyeColor[] dyes = DyeColor.values();
		for (int i = 0; i < dyes.length; i++) {
			int candidate = dyes[i].getFireworkColor();
			int dr = r - (candidate >> 16 & 255), dg = g - (candidate >> 8 & 255), db = b - (candidate & 255);
			long distance = 3L * dr * dr + 5L * dg * dg + 2L * db * db;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return best;
	}
	/**
	 * Works down a chain: the slot dye, the group dye, the nearest dye to the slot color, the
	 * nearest dye to the group color, and for non-horse items the nearest dye to the panel color.
	 * -1 means undyed. Stored indices are clamped to -1..15.
	 */
	public static int componentDye(ItemStack stack, String component) {
		CompoundTag tag = data(stack);
		String exact = "rm_component_dye_" + component;
		if (tag.contains(exact)) return Math.max(-1, Math.min(15, tag.getInt(exact)));
		String group = componentGroup(component);
		String shared = "rm_part_dye_" + group;
		if (tag.contains(shared)) return Math.max(-1, Math.min(15, tag.getInt(shared)));
		String previous = "rm_component_color_" + component;
		if (tag.contains(previous)) return nearestDye(tag.getInt(previous));
		previous = "rm_part_color_" + group;
		if (tag.contains(previous)) return nearestDye(tag.getInt(previous));
		if (!id(stack).endsWith("_horse_armor") && tag.contains("rm_panels")) return nearestDye(tag.getInt("rm_panels"));
		return -1;
	}
	/**
	 * Stores the slot dye and drops the slot's RGB color, so componentColor() then falls back to
	 * the group color or the panel color.
	 */
	public static void setComponentDye(ItemStack stack, String component, int dye) {
		if (!supported(stack) || !componentKeys(stack).contains(component) || dye < -1 || dye >= DyeColor.values().length) return;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			tag.putBoolean("rm_customized", true);
			tag.putString("rm_metal", metal(stack));
			tag.putInt("rm_component_dye_" + component, dye);
			tag.remove("rm_component_color_" + component);
		});
	}
	/**
	 * Blends each channel linearly from base toward the dye's color, returning the base masked if
	 * the dye index is invalid. Later assignments override earlier ones, so the priority runs
	 * bone/gem, then cloth-like groups, then wood/handle groups, then tint3, leather, cloth, tint1
	 * and tint2, with 0.38 as the default.
	 */
	public static int applyMaterialDye(int base, int dyeIndex, String component, String material) {
		if (dyeIndex < 0 || dyeIndex >= DyeColor.values().length) return base & 0xffffff;
		int pigment = DyeColor.values()[dyeIndex].getFireworkColor();
		String group = componentGroup(component);
		float amount = material.startsWith("tint2") ? 0.78F : 0.38F;
		if (material.startsWith("tint1")) amount = 0.49F;
		if (material.contains("cloth")) amount = 0.79F;
		if (material.contains("leather")) amount = 0.69F;
		if (material.startsWith("tint3")) amount = 0.43F;
		if (material.equals("fixed_wood") || group.equals("tool_handle") || group.equals("grip") || group.equals("bow"))
			amount = 0.65F;
		if (group.equals("tasset") || group.equals("back") || group.equals("belt") || group.equals("gauntlet"))
			amount = 0.72F;
		if (material.equals("fixed_bone") || material.equals("fixed_gem")) amount = 0.30F;
		// Example at amount 0.38: a base channel of 100 and a pigment channel of 200 give
		// round(100*0.62 + 200*0.38) = round(138.0) = 138.
		int r = Math.round((base >> 16 & 255) * (1F - amount) + (pigment >> 16 & 255) * amount);
		int g = Math.round((base >> 8 & 255) * (1F - amount) + (pigment >> 8 & 255) * amount);
		int b = Math.round((base & 255) * (1F - amount) + (pigment & 255) * amount);
		return r << 16 | g << 8 | b;
	}
	/**
	 * If horse armor carries a banner and its horse_bags slot shows horse_bags_banner, cloth
	 * regions take the banner's base color directly. hasBanner() guarantees BASE_COLOR is present
	 * before get() is called.
	 */
	public static int tintedComponentColor(ItemStack stack, String component, String material) {
		if (component.equals("horse_bags") && material.contains("cloth") && hasBanner(stack)
				&& selectedComponentPart(stack, "horse_bags").equals("horse_bags_banner"))
			return stack.get(DataComponents.BASE_COLOR).getTextureDiffuseColor();
		String metal = metal(stack);
		// The base RGB comes from the material name, tested in order: leather first, so
		// "leather_cloth" counts as leather. Next come cloth, tint1 (trim), tint3 (metal), tint2,
		// the fixed_* colors, and finally the metal color for anything else.
		int base = material.contains("leather") ? 0x79583E : material.contains("cloth") ? defaultCloth(metal) : material.startsWith("tint1") ? defaultTrim(metal) : material.startsWith("tint3") ? metalColor(metal) : material.startsWith("tint2") ? material.contains("cloth") ? defaultCloth(metal) : defaultTrim(metal) : material.equals("fixed_wood") ? 0x805C38 : material.equals("fixed_stone") ? 0x88858A : material.equals("fixed_bone") ? 0xE4DCC8 : material.equals("fixed_gem") ? 0x3C83E5 : material.equals("fixed_dark") ? 0x34343C : metalColor(metal);
		return applyMaterialDye(base,
				componentRegionDye(stack, component, PartDyeRegions.forMaterial(material)), component, material);
	}
	/**
	 * Builds a string from the visible slot parts, the metal, the three zone colors and each
	 * available group's color. An unset value prints as 0. Example shape:
	 * "blade_longsword,...|iron|0|0|0|blade:0|guard:0|...".
	 */
	public static String signature(ItemStack stack) {
		CompoundTag tag = data(stack);
		StringBuilder b = new StringBuilder(String.join(",", components(stack))).append('|').append(metal(stack));
		for (String key : COLOR_KEYS) b.append('|').append(tag.getInt(key));
		for (String group : availableFor(stack)) b.append('|').append(group).append(':').append(tag.getInt("rm_part_color_" + group));
		return b.toString();
	}
	/**
	 * Returns an RGB per metal id, with unknown ids getting full white. It serves as the panel
	 * default in color() and as the tint3 base.
	 */
	public static int metalColor(String id) {
		return switch (id) {
			case "copper" -> 0xD48A58;
			case "tin" -> 0xC9C7B7;
			case "gold" -> 0xF0CD63;
			case "iron" -> 0xB3C0C6;
			case "silver" -> 0xE6EEF2;
			case "lead" -> 0x778290;
			case "platinum" -> 0xEEF4F7;
			case "cobalt" -> 0x5279D1;
			case "mithril" -> 0x92DCE5;
			case "adamantine" -> 0x69717F;
			case "wood" -> 0x96704B;
			default -> 0xFFFFFF;
		};
	}
	/**
	 * The trim default for zone 1 and the tint1 base; unknown ids get a fixed grey.
	 */
	public static int defaultTrim(String id) {
		return switch (id) {
			case "copper" -> 0x6F3E27;
			case "tin" -> 0x77776F;
			case "gold" -> 0x8B6A22;
			case "iron" -> 0x5D6970;
			case "silver" -> 0x88959B;
			case "lead" -> 0x343B45;
			case "platinum" -> 0x909DA7;
			case "cobalt" -> 0x243E82;
			case "mithril" -> 0x3F7E89;
			case "adamantine" -> 0x2C313B;
			case "wood" -> 0x6C4D33;
			default -> 0x555555;
		};
	}
	/**
	 * The cloth default for zone 2 and the base for cloth materials; several metals share a value.
	 */
	public static int defaultCloth(String id) {
		return switch (id) {
			case "copper", "gold" -> 0x4A3025;
			case "tin", "iron", "silver", "platinum" -> 0x374047;
			case "lead", "adamantine" -> 0x252932;
			case "wood" -> 0x604333;
			case "cobalt" -> 0x202C58;
			case "mithril" -> 0x244D55;
			default -> 0x444444;
		};
	}
	/**
	 * Clamps the zone into 0..2, so 5 reads the cloth zone and -3 reads panels. A stored zone
	 * color wins; otherwise the per-metal default for that zone is used.
	 */
	public static int color(ItemStack stack, int zone) {
		int z = Math.max(0, Math.min(zone, 2));
		CompoundTag tag = data(stack);
		if (tag.contains(COLOR_KEYS[z])) return tag.getInt(COLOR_KEYS[z]) & 0xffffff;
		return switch (z) {
			case 0 -> metalColor(metal(stack));
			case 1 -> defaultTrim(metal(stack));
			default -> defaultCloth(metal(stack));
		};
	}
	/**
	 * Reads the per-group color key, falling back to the panel color.
	 */
	public static int groupColor(ItemStack stack, String group) {
		CompoundTag tag = data(stack);
		String key = "rm_part_color_" + group;
		return tag.contains(key) ? tag.getInt(key) & 0xffffff : color(stack, 0);
	}
	/**
	 * The index wraps both ways: with 5 groups, -1 picks the last and 7 picks the third.
	 */
	public static String groupSelection(ItemStack stack, int index) {
		List<String> groups = availableFor(stack);
		return groups.isEmpty() ? "" : groups.get(Math.floorMod(index, groups.size()));
	}
	/**
	 * Shields, leggings and boots step explicit parts instead, and leggings move thigh and greave
	 * together. Every other kind advances rm_style modulo 4, which styled() reads for its presets.
	 */
	public static void style(ItemStack stack, int delta) {
		if (!supported(stack)) return;
		if (id(stack).endsWith("_shield")) {
			part(stack, "shield", delta);
			return;
		}
		if (id(stack).endsWith("_leggings")) {
			part(stack, "thigh", delta);
			part(stack, "greave", delta);
			return;
		}
		if (id(stack).endsWith("_boots")) {
			part(stack, "boot", delta);
			return;
		}
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			tag.putBoolean("rm_customized", true);
			tag.putInt("rm_style", Math.floorMod(tag.getInt("rm_style") + delta, 4));
			tag.putString("rm_metal", metal(stack));
		});
	}
	/**
	 * Steps from the part currently visible, preset included, and stores the result as an explicit
	 * rm_part_<group> that styled() will then prefer. Groups this stack cannot use give empty
	 * options and change nothing.
	 */
	public static void part(ItemStack stack, String group, int delta) {
		List<String> options = choicesFor(stack, group);
		if (options.isEmpty()) return;
		String visible = selectedPart(stack, group);
		int index = options.indexOf(visible);
		// Example: at the classic sword blade blade_longsword (catalog index 2), delta -1 stores
		// blade_shortsword at index 1.
		int next = index < 0 ? delta > 0 ? 0 : options.size() - 1 : Math.floorMod(index + delta, options.size());
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
			t.putBoolean("rm_customized", true);
			t.putString("rm_metal", metal(stack));
			t.putString("rm_part_" + group, options.get(next));
		});
	}
	/**
	 * Zones outside 0..2 are ignored rather than clamped, unlike color().
	 */
	public static void setColor(ItemStack stack, int zone, int rgb) {
		if (!supported(stack) || zone < 0 || zone > 2) return;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
			t.putBoolean("rm_customized", true);
			t.putString("rm_metal", metal(stack));
			t.putInt(COLOR_KEYS[zone], rgb & 0xffffff);
		});
	}
	/**
	 * Writes the group color that groupColor() reads and that componentColor() and componentDye()
	 * use as a per-group fallback.
	 */
	public static void setPartColor(ItemStack stack, String group, int rgb) {
		if (!allowed(stack, group)) return;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
			t.putBoolean("rm_customized", true);
			t.putString("rm_metal", metal(stack));
			t.putInt("rm_part_color_" + group, rgb & 0xffffff);
		});
	}
	/**
	 * Finds the current dye by exact match of the stored value against each dye's firework color.
	 * A custom RGB that matches no dye counts as -1.
	 */
	public static void colorCycle(ItemStack stack, int zone, int delta) {
		if (!supported(stack) || zone < 0 || zone > 2) return;
		String key = COLOR_KEYS[zone];
		int old = -1;
		CompoundTag tag = data(stack);
		if (tag.contains(key)) for (int i = 0; i < DyeColor.values().length; i++) {
			if (DyeColor.values()[i].getFireworkColor() == tag.getInt(key)) {
				old = i;
				break;
			}
		}
		// Cycles through every dye plus -1, which clears the zone back to its default color.
		int next = Math.floorMod(old + delta + 1, DyeColor.values().length + 1) - 1;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
			t.putBoolean("rm_customized", true);
			t.putString("rm_metal", metal(stack));
			if (next < 0) t.remove(key);
			else t.putInt(key, DyeColor.values()[next].getFireworkColor());
		});
	}
	/**
	 * Removes every customization key, including the isCustomized flag, and keeps zone colors
	 * except on horse armor. The banner components BASE_COLOR and BANNER_PATTERNS are not touched
	 * here.
	 */
	public static void reset(ItemStack stack) {
		if (!supported(stack)) return;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			tag.remove("rm_customized");
			tag.remove("rm_style");
			tag.remove("rm_metal");
			for (String group : groups()) {
				tag.remove("rm_part_" + group);
				tag.remove("rm_part_color_" + group);
			}
			// The key set is copied first, because removing from the tag while iterating its live
			// key set would fail.
			for (String key : new ArrayList<>(tag.getAllKeys())) {
				if (key.startsWith("rm_region_dye_") || key.startsWith("rm_component_color_") || key.startsWith("rm_component_dye_") || key.startsWith("rm_part_dye_") || key.startsWith("rm_part_component_")) tag.remove(key);
			}
			if (id(stack).endsWith("_horse_armor")) {
				for (String key : COLOR_KEYS) tag.remove(key);
			}
		});
		// DYED_COLOR is its own component, outside the custom-data tag, so it is removed after the
		// update.
		if (id(stack).endsWith("_horse_armor")) stack.remove(DataComponents.DYED_COLOR);
	}
}
