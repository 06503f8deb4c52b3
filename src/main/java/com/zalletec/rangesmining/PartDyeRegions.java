/*
 * Holds a fixed table from part-name strings to the dye regions each part exposes, and a separate
 * rule that maps one material-name string to a single region. The static block fills REGIONS once,
 * when the class is initialized; after that both public methods only read, so callers need no
 * setup or call order. forPart returns the stored list for an exact, case-sensitive key and falls
 * back to a one-element list holding metal for any name it does not find. forMaterial never
 * consults the table: it runs a fixed cascade of prefix and substring tests where the first match
 * wins. It draws on the same region vocabulary as the table, plus detail, which no table entry
 * lists.
 */
package com.zalletec.rangesmining;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Part name → list of dye regions. */
public final class PartDyeRegions {

    /**
     * Blocks instantiation, so every use goes through the two static methods; no member of the
     * class holds per-instance state.
     */
    private PartDyeRegions() {}

    /**
     * Keys are exact part names compared with String.equals, so case and any trailing _R or _L
     * suffix must match character for character. The map itself is mutable, but only the static
     * block below writes to it. Every value is built with List.of, which yields an unmodifiable
     * list, so a caller that tries to add to or clear a list returned by forPart gets an
     * UnsupportedOperationException instead of altering the shared table. HashMap keeps no
     * insertion order, so the grouping written below is only for reading, not for lookup.
     */
    private static final Map<String, List<String>> REGIONS = new HashMap<>();

    static {
        // The block runs once during class initialization, which the JVM completes before any
        // other code can call forPart, and the shown code never writes to the map afterward. A put
        // whose key is already present silently replaces the earlier list, so a new line that
        // reuses an existing name overrides it wherever it sits; names must stay unique for every
        // line to take effect. No list here is empty, so forPart never returns an empty list.
        REGIONS.put("helm_cap", List.of("metal", "trim"));
        // Traced example: forPart("helm_great") finds this key and returns [dark, metal, trim] in
        // that written order, while "Helm_Great" or "helm_great " with a trailing space finds
        // nothing and returns the fallback [metal].
        REGIONS.put("helm_great", List.of("dark", "metal", "trim"));
        REGIONS.put("helm_horned", List.of("bone", "metal", "trim"));
        REGIONS.put("helm_nasal", List.of("metal", "trim"));
        // helm_circlet lists gem and trim with no metal at all. A part like this loses its regions
        // entirely if its key is misspelled, because the fallback always substitutes metal rather
        // than anything near the intended set.
        REGIONS.put("helm_circlet", List.of("gem", "trim"));
        REGIONS.put("helm_hood", List.of("cloth", "trim"));
        REGIONS.put("chest_plate", List.of("metal", "trim"));
        // chest_scale carries four regions in the order dark, metal, leather, trim, which is not
        // alphabetical; lists across the table follow no single ordering rule, and List.of keeps
        // each exactly as typed.
        REGIONS.put("chest_scale", List.of("dark", "metal", "leather", "trim"));
        REGIONS.put("chest_chain", List.of("dark", "metal", "leather"));
        REGIONS.put("chest_leather", List.of("leather", "trim"));
        REGIONS.put("chest_robe", List.of("cloth", "trim"));
        REGIONS.put("back_cloak", List.of("cloth", "trim"));
        REGIONS.put("gorget", List.of("metal", "trim"));
        REGIONS.put("belt", List.of("leather", "trim"));

        // The tasset keys map to metal alone, which is identical to what forPart returns for an
        // unknown name. A caller looking only at the result therefore cannot tell whether a tasset
        // key was found or missed; the same holds for every other metal-only key below.
        REGIONS.put("tasset_front", List.of("metal"));
        REGIONS.put("tasset_back", List.of("metal"));
        // Left and right parts are separate keys that differ only in an uppercase R or L suffix.
        // Each side needs its own put, because the lookup does not strip or normalize the suffix:
        // adding only tasset_side_R would leave tasset_side_L falling back to [metal], and a
        // lowercase _r never matches.
        REGIONS.put("tasset_side_R", List.of("metal"));
        REGIONS.put("tasset_side_L", List.of("metal"));

        REGIONS.put("tabard_front", List.of("cloth", "trim"));
        REGIONS.put("tabard_back", List.of("cloth", "trim"));

        REGIONS.put("shoulder_cap_R", List.of("metal", "trim"));
        REGIONS.put("shoulder_cap_L", List.of("metal", "trim"));
        REGIONS.put("shoulder_pauldron_R", List.of("metal", "trim"));
        REGIONS.put("shoulder_pauldron_L", List.of("metal", "trim"));
        // spikes appears as a region only on this shoulder pair and on a few helm_socket keys
        // further down. forMaterial yields spikes only for material names that start with tint3
        // and also contain spike, so those entries and that branch are the only places the region
        // occurs in the shown code.
        REGIONS.put("shoulder_spiked_R", List.of("metal", "trim", "spikes"));
        REGIONS.put("shoulder_spiked_L", List.of("metal", "trim", "spikes"));
        REGIONS.put("shoulder_leather_R", List.of("leather", "trim"));
        REGIONS.put("shoulder_leather_L", List.of("leather", "trim"));

        REGIONS.put("armguard_upper_R", List.of("metal", "trim"));
        REGIONS.put("armguard_upper_L", List.of("metal", "trim"));
        // elbow_spike carries only metal, unlike shoulder_spiked above; the word spike in a part
        // name adds no region by itself, since every list is stated per key and nothing is derived
        // from the name.
        REGIONS.put("elbow_cop_R", List.of("metal"));
        REGIONS.put("elbow_cop_L", List.of("metal"));
        REGIONS.put("elbow_spike_R", List.of("metal"));
        REGIONS.put("elbow_spike_L", List.of("metal"));
        REGIONS.put("bracer_plate_R", List.of("metal", "trim"));
        REGIONS.put("bracer_plate_L", List.of("metal", "trim"));
        REGIONS.put("bracer_leather_R", List.of("leather", "trim"));
        REGIONS.put("bracer_leather_L", List.of("leather", "trim"));

        // Gauntlets and gloves split by material family, plate keys to metal and trim and leather
        // keys to leather and trim, while both sides of each pair hold identical lists.
        REGIONS.put("gauntlet_plate_R", List.of("metal", "trim"));
        REGIONS.put("gauntlet_plate_L", List.of("metal", "trim"));
        REGIONS.put("glove_leather_R", List.of("leather", "trim"));
        REGIONS.put("glove_leather_L", List.of("leather", "trim"));

        REGIONS.put("cuisse_R", List.of("metal", "trim"));
        REGIONS.put("cuisse_L", List.of("metal", "trim"));
        REGIONS.put("poleyn_R", List.of("metal"));
        REGIONS.put("poleyn_L", List.of("metal"));
        REGIONS.put("greave_R", List.of("metal", "trim"));
        REGIONS.put("greave_L", List.of("metal", "trim"));

        REGIONS.put("legwrap_leather_R", List.of("leather", "trim"));
        REGIONS.put("legwrap_leather_L", List.of("leather", "trim"));

        // Both boot families list dark first. dark is also the last substring forMaterial tests
        // before its metal default, so a material name reaches dark only after every other test
        // has failed.
        REGIONS.put("boot_plate_R", List.of("dark", "metal", "trim"));
        REGIONS.put("boot_plate_L", List.of("dark", "metal", "trim"));
        REGIONS.put("boot_leather_R", List.of("dark", "leather", "trim"));
        REGIONS.put("boot_leather_L", List.of("dark", "leather", "trim"));

        // Every blade in this group maps to metal alone. Later blade keys differ, since
        // blade_claymore, blade_broadsword and blade_zweihander add dark, so two blades do not
        // necessarily share a region set just because both start with blade_.
        REGIONS.put("blade_dagger", List.of("metal"));
        REGIONS.put("blade_shortsword", List.of("metal"));
        REGIONS.put("blade_longsword", List.of("metal"));
        REGIONS.put("blade_greatsword", List.of("metal"));
        REGIONS.put("blade_rapier", List.of("metal"));
        REGIONS.put("blade_scimitar", List.of("metal"));
        REGIONS.put("blade_katana", List.of("metal"));
        REGIONS.put("blade_falchion", List.of("metal"));

        // Guards here pair metal with trim except guard_tsuba, which lists dark and trim and no
        // metal at all.
        REGIONS.put("guard_crossguard_straight", List.of("metal", "trim"));
        REGIONS.put("guard_crossguard_curved", List.of("metal", "trim"));
        REGIONS.put("guard_disc", List.of("metal", "trim"));
        REGIONS.put("guard_winged", List.of("metal", "trim"));
        REGIONS.put("guard_cup", List.of("metal", "trim"));
        REGIONS.put("guard_tsuba", List.of("dark", "trim"));

        // Hilt keys usually hold leather and trim, but hilt_ridged holds dark and metal and
        // hilt_katana holds cloth and trim; a region set is stated per key and never inferred from
        // the hilt_ prefix.
        REGIONS.put("hilt_short", List.of("leather", "trim"));
        REGIONS.put("hilt_wrapped", List.of("leather", "trim"));
        REGIONS.put("hilt_long", List.of("leather", "trim"));
        REGIONS.put("hilt_ridged", List.of("dark", "metal"));
        REGIONS.put("hilt_katana", List.of("cloth", "trim"));

        // pommel_round and pommel_ring are metal-only, so they return the same list as an unknown
        // name, whereas the other pommels add trim or, for pommel_gem, replace metal with gem.
        REGIONS.put("pommel_round", List.of("metal"));
        REGIONS.put("pommel_wheel", List.of("metal", "trim"));
        REGIONS.put("pommel_spike", List.of("metal", "trim"));
        REGIONS.put("pommel_gem", List.of("gem", "trim"));
        REGIONS.put("pommel_crown", List.of("metal", "trim"));
        REGIONS.put("pommel_ring", List.of("metal"));
        REGIONS.put("pommel_butt_spike", List.of("metal", "trim"));

        // Shaft keys pair wood with trim; shaft_grip_wrapped places leather between them, giving
        // three regions in the order wood, leather, trim.
        REGIONS.put("shaft_short", List.of("wood", "trim"));
        REGIONS.put("shaft_medium", List.of("wood", "trim"));
        REGIONS.put("shaft_long", List.of("wood", "trim"));
        REGIONS.put("shaft_grip_wrapped", List.of("wood", "leather", "trim"));
        REGIONS.put("shaft_staff_twisted", List.of("wood", "trim"));

        // head_ keys and tool_head_ keys further down are separate names even where the suffix
        // matches, as with head_axe and tool_head_axe; both exist and both map to metal and trim,
        // so neither overwrites the other.
        REGIONS.put("head_axe", List.of("metal", "trim"));
        REGIONS.put("head_axe_battle", List.of("metal", "trim"));
        REGIONS.put("head_hammer", List.of("metal", "trim"));
        REGIONS.put("head_mace_flanged", List.of("metal", "trim"));
        REGIONS.put("head_mace_morningstar", List.of("metal", "trim"));
        REGIONS.put("head_spear_leaf", List.of("metal", "trim"));
        REGIONS.put("head_spear_pike", List.of("metal", "trim"));
        REGIONS.put("head_spear_boar", List.of("metal", "trim"));
        REGIONS.put("head_halberd", List.of("metal", "trim"));
        REGIONS.put("head_trident", List.of("metal", "trim"));
        REGIONS.put("head_war_pick", List.of("metal", "trim"));

        // All three staff heads in this group share gem, metal and trim; later staff heads vary
        // widely, from two regions up to five.
        REGIONS.put("staff_head_orb", List.of("gem", "metal", "trim"));
        REGIONS.put("staff_head_crescent", List.of("gem", "metal", "trim"));
        REGIONS.put("staff_head_crystal", List.of("gem", "metal", "trim"));

        REGIONS.put("tool_head_pickaxe", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe", List.of("metal", "trim"));
        REGIONS.put("tool_head_sickle", List.of("metal", "trim"));
        REGIONS.put("tool_head_hammer", List.of("metal", "trim"));
        REGIONS.put("tool_handle_short", List.of("wood", "trim"));
        REGIONS.put("tool_handle_long", List.of("wood", "trim"));

        // shield_round holds wood, metal and leather with no trim, unlike the heater and kite
        // shields, which end with trim.
        REGIONS.put("shield_heater", List.of("wood", "metal", "trim"));
        REGIONS.put("shield_kite", List.of("wood", "metal", "trim"));
        REGIONS.put("shield_round", List.of("wood", "metal", "leather"));
        REGIONS.put("shield_buckler", List.of("metal", "trim"));

        // helm_crown here and helm_socket_brow_crown further down are different strings, so both
        // entries stand; only an identical key would make a later put replace an earlier one.
        REGIONS.put("helm_wizard_hat", List.of("cloth", "trim"));
        REGIONS.put("helm_crown", List.of("gem", "trim"));
        REGIONS.put("helm_winged", List.of("bone", "metal"));
        REGIONS.put("helm_sallet", List.of("dark", "metal", "trim"));
        REGIONS.put("helm_bascinet", List.of("dark", "metal"));
        REGIONS.put("helm_kabuto", List.of("metal", "trim"));
        // helm_plumed places cloth between metal and trim, another list whose order is not
        // alphabetical.
        REGIONS.put("helm_plumed", List.of("metal", "cloth", "trim"));
        REGIONS.put("helm_antler", List.of("bone", "leather"));
        REGIONS.put("helm_skull", List.of("bone", "dark"));
        REGIONS.put("helm_coif", List.of("dark", "metal"));
        REGIONS.put("helm_barbute", List.of("metal", "trim"));
        REGIONS.put("helm_pot", List.of("metal", "trim"));

        // chest_brigandine has no metal region, only leather and trim, while chest_ornate combines
        // gem, metal and trim.
        REGIONS.put("chest_brigandine", List.of("leather", "trim"));
        REGIONS.put("chest_samurai", List.of("metal", "cloth", "trim"));
        REGIONS.put("chest_dragon", List.of("dark", "metal", "trim"));
        REGIONS.put("chest_ornate", List.of("gem", "metal", "trim"));
        REGIONS.put("chest_padded", List.of("cloth", "trim"));
        // chest_bone pairs bone with leather and omits trim, one of several bone-based keys that
        // carry exactly those two regions.
        REGIONS.put("chest_bone", List.of("bone", "leather"));
        REGIONS.put("chest_tunic", List.of("cloth", "trim"));
        REGIONS.put("chest_monk", List.of("cloth", "leather", "trim"));
        REGIONS.put("chest_templar", List.of("metal", "cloth", "trim"));

        // back_quiver has four regions, wood, cloth, leather and trim; horse_bags_quiver_R and
        // horse_bags_quiver_L near the end repeat that exact list under their own keys.
        REGIONS.put("back_quiver", List.of("wood", "cloth", "leather", "trim"));
        REGIONS.put("back_backpack", List.of("cloth", "leather", "trim"));
        REGIONS.put("back_bedroll", List.of("cloth", "leather"));
        // back_wings_feathered uses bone and trim while back_wings_bat uses dark and cloth; the
        // horse wing keys later reuse the same two pairings.
        REGIONS.put("back_wings_feathered", List.of("bone", "trim"));
        REGIONS.put("back_wings_bat", List.of("dark", "cloth"));
        REGIONS.put("back_cape_short", List.of("bone", "cloth", "trim"));
        REGIONS.put("back_scabbard", List.of("leather", "trim"));
        REGIONS.put("back_mantle_fur", List.of("bone", "leather", "trim"));

        // Each shoulder variant repeats its list for R and L. Changing the regions of one side
        // without the other makes a matched pair report different regions.
        REGIONS.put("shoulder_dragon_R", List.of("metal", "trim"));
        REGIONS.put("shoulder_dragon_L", List.of("metal", "trim"));
        REGIONS.put("shoulder_fur_R", List.of("bone", "leather"));
        REGIONS.put("shoulder_fur_L", List.of("bone", "leather"));
        REGIONS.put("shoulder_samurai_R", List.of("metal", "cloth"));
        REGIONS.put("shoulder_samurai_L", List.of("metal", "cloth"));
        REGIONS.put("shoulder_bone_R", List.of("bone", "dark"));
        REGIONS.put("shoulder_bone_L", List.of("bone", "dark"));
        REGIONS.put("shoulder_epaulet_R", List.of("cloth", "trim"));
        REGIONS.put("shoulder_epaulet_L", List.of("cloth", "trim"));
        REGIONS.put("shoulder_horned_R", List.of("bone", "metal", "trim"));
        REGIONS.put("shoulder_horned_L", List.of("bone", "metal", "trim"));
        REGIONS.put("shoulder_fin_R", List.of("metal", "trim"));
        REGIONS.put("shoulder_fin_L", List.of("metal", "trim"));

        // Bracer variants range from two to three regions; bracer_chain lists dark then metal, the
        // pairing most chain-named keys in the table use.
        REGIONS.put("bracer_spiked_R", List.of("metal", "leather", "trim"));
        REGIONS.put("bracer_spiked_L", List.of("metal", "leather", "trim"));
        REGIONS.put("bracer_chain_R", List.of("dark", "metal"));
        REGIONS.put("bracer_chain_L", List.of("dark", "metal"));
        REGIONS.put("bracer_cloth_R", List.of("cloth", "trim"));
        REGIONS.put("bracer_cloth_L", List.of("cloth", "trim"));
        REGIONS.put("bracer_long_R", List.of("metal", "trim"));
        REGIONS.put("bracer_long_L", List.of("metal", "trim"));
        REGIONS.put("bracer_bone_R", List.of("bone", "leather"));
        REGIONS.put("bracer_bone_L", List.of("bone", "leather"));
        REGIONS.put("bracer_buckler_R", List.of("metal", "leather", "trim"));
        REGIONS.put("bracer_buckler_L", List.of("metal", "leather", "trim"));

        REGIONS.put("gauntlet_spiked_R", List.of("metal", "trim"));
        REGIONS.put("gauntlet_spiked_L", List.of("metal", "trim"));
        // glove_claw pairs bone with leather and no trim, matching elbow_bone_spike, bracer_bone,
        // shoulder_fur and horse_legguard_bone.
        REGIONS.put("glove_claw_R", List.of("bone", "leather"));
        REGIONS.put("glove_claw_L", List.of("bone", "leather"));
        REGIONS.put("glove_fingerless_R", List.of("leather", "trim"));
        REGIONS.put("glove_fingerless_L", List.of("leather", "trim"));
        REGIONS.put("glove_mage_R", List.of("cloth", "trim"));
        REGIONS.put("glove_mage_L", List.of("cloth", "trim"));

        // Elbow pads and armguards follow the same split as the bracers: leather with trim for
        // leather variants, and dark with metal for chain.
        REGIONS.put("elbow_pad_leather_R", List.of("leather", "trim"));
        REGIONS.put("elbow_pad_leather_L", List.of("leather", "trim"));
        REGIONS.put("elbow_bone_spike_R", List.of("bone", "leather"));
        REGIONS.put("elbow_bone_spike_L", List.of("bone", "leather"));
        REGIONS.put("armguard_leather_R", List.of("leather", "trim"));
        REGIONS.put("armguard_leather_L", List.of("leather", "trim"));
        REGIONS.put("armguard_chain_R", List.of("dark", "metal"));
        REGIONS.put("armguard_chain_L", List.of("dark", "metal"));

        // belt_ornate adds gem in front of leather and trim, and bandolier_potions below carries
        // the same three regions.
        REGIONS.put("belt_ornate", List.of("gem", "leather", "trim"));
        REGIONS.put("belt_pouches", List.of("leather", "trim"));
        REGIONS.put("sash_cloth", List.of("cloth", "trim"));
        REGIONS.put("loincloth_front", List.of("cloth", "trim"));
        REGIONS.put("loincloth_back", List.of("cloth", "trim"));
        // kilt combines cloth, leather and trim, while kilt_strips drops cloth and keeps leather
        // and trim.
        REGIONS.put("kilt", List.of("cloth", "leather", "trim"));
        REGIONS.put("kilt_strips", List.of("leather", "trim"));
        REGIONS.put("hip_pouch_R", List.of("leather", "trim"));
        REGIONS.put("hip_pouch_L", List.of("leather", "trim"));
        REGIONS.put("bandolier_potions", List.of("gem", "leather", "trim"));
        REGIONS.put("scabbard_hip_long_R", List.of("leather", "trim"));
        REGIONS.put("scabbard_hip_long_L", List.of("leather", "trim"));
        REGIONS.put("scabbard_hip_short_R", List.of("leather", "trim"));
        REGIONS.put("scabbard_hip_short_L", List.of("leather", "trim"));

        // Cuisse, greave and poleyn variants with spiked or ornate names keep metal and trim; only
        // the leather variants switch to leather, and chausses_chain uses dark and metal.
        REGIONS.put("cuisse_spiked_R", List.of("metal", "trim"));
        REGIONS.put("cuisse_spiked_L", List.of("metal", "trim"));
        REGIONS.put("cuisse_leather_R", List.of("leather", "trim"));
        REGIONS.put("cuisse_leather_L", List.of("leather", "trim"));
        REGIONS.put("chausses_chain_R", List.of("dark", "metal"));
        REGIONS.put("chausses_chain_L", List.of("dark", "metal"));
        REGIONS.put("greave_spiked_R", List.of("metal", "trim"));
        REGIONS.put("greave_spiked_L", List.of("metal", "trim"));
        REGIONS.put("greave_ornate_R", List.of("metal", "trim"));
        REGIONS.put("greave_ornate_L", List.of("metal", "trim"));
        REGIONS.put("shin_guard_leather_R", List.of("leather", "trim"));
        REGIONS.put("shin_guard_leather_L", List.of("leather", "trim"));
        REGIONS.put("poleyn_spike_R", List.of("metal", "trim"));
        REGIONS.put("poleyn_spike_L", List.of("metal", "trim"));
        REGIONS.put("knee_pad_leather_R", List.of("leather", "trim"));
        REGIONS.put("knee_pad_leather_L", List.of("leather", "trim"));

        // legwrap_cloth follows the earlier legwrap_leather pair with cloth in place of leather.
        REGIONS.put("legwrap_cloth_R", List.of("cloth", "trim"));
        REGIONS.put("legwrap_cloth_L", List.of("cloth", "trim"));
        // boot_cuffed_fur holds bone, dark and leather; every other boot key starts with dark.
        REGIONS.put("boot_cuffed_fur_R", List.of("bone", "dark", "leather"));
        REGIONS.put("boot_cuffed_fur_L", List.of("bone", "dark", "leather"));
        REGIONS.put("boot_sandal_R", List.of("dark", "leather"));
        REGIONS.put("boot_sandal_L", List.of("dark", "leather"));
        REGIONS.put("boot_spiked_R", List.of("dark", "metal", "trim"));
        REGIONS.put("boot_spiked_L", List.of("dark", "metal", "trim"));
        REGIONS.put("boot_tall_R", List.of("dark", "leather", "trim"));
        REGIONS.put("boot_tall_L", List.of("dark", "leather", "trim"));
        REGIONS.put("boot_wrapped_R", List.of("dark", "cloth", "trim"));
        REGIONS.put("boot_wrapped_L", List.of("dark", "cloth", "trim"));

        // This later blade group adds dark to a few two-handed names; the rest stay metal-only and
        // so are indistinguishable from a missed lookup.
        REGIONS.put("blade_gladius", List.of("metal"));
        REGIONS.put("blade_claymore", List.of("dark", "metal"));
        REGIONS.put("blade_broadsword", List.of("dark", "metal"));
        REGIONS.put("blade_zweihander", List.of("dark", "metal"));
        REGIONS.put("blade_estoc", List.of("metal"));
        REGIONS.put("blade_flamberge", List.of("metal"));
        REGIONS.put("blade_kris", List.of("metal"));
        REGIONS.put("blade_cutlass", List.of("metal"));
        REGIONS.put("blade_sabre", List.of("metal"));
        REGIONS.put("blade_machete", List.of("metal"));
        REGIONS.put("blade_dao", List.of("metal"));
        REGIONS.put("blade_khopesh", List.of("metal"));
        REGIONS.put("blade_tanto", List.of("metal"));
        REGIONS.put("blade_stiletto", List.of("metal"));
        REGIONS.put("blade_cleaver", List.of("metal"));

        // guard_collar below is the only guard key holding a single region, trim, and guard_horns
        // replaces metal with bone.
        REGIONS.put("guard_basket", List.of("metal", "trim"));
        REGIONS.put("guard_swept", List.of("metal", "trim"));
        REGIONS.put("guard_ring", List.of("metal", "trim"));
        REGIONS.put("guard_dragon", List.of("metal", "trim"));
        REGIONS.put("guard_hook", List.of("metal", "trim"));
        REGIONS.put("guard_leaf", List.of("metal", "trim"));
        REGIONS.put("guard_collar", List.of("trim"));
        REGIONS.put("guard_horns", List.of("bone", "trim"));
        REGIONS.put("guard_cross_long", List.of("metal", "trim"));

        // hilt_bone maps to bone alone; single-region keys other than metal are the entries whose
        // loss to a typo changes the result most, since the fallback substitutes metal.
        REGIONS.put("hilt_bone", List.of("bone"));
        REGIONS.put("hilt_spiral", List.of("metal", "trim"));
        REGIONS.put("hilt_cord", List.of("cloth", "trim"));
        REGIONS.put("hilt_leather_long", List.of("leather", "trim"));
        REGIONS.put("hilt_scaled", List.of("metal", "trim"));
        REGIONS.put("hilt_knurled", List.of("dark", "metal"));
        REGIONS.put("hilt_dagger", List.of("wood", "trim"));
        REGIONS.put("hilt_hand_and_half", List.of("leather", "trim"));

        // pommel_skull uses bone and dark, and pommel_tassel uses cloth and trim; neither includes
        // metal.
        REGIONS.put("pommel_skull", List.of("bone", "dark"));
        REGIONS.put("pommel_claw", List.of("gem", "trim"));
        REGIONS.put("pommel_cross", List.of("metal", "trim"));
        REGIONS.put("pommel_acorn", List.of("metal", "trim"));
        REGIONS.put("pommel_hexnut", List.of("metal", "trim"));
        REGIONS.put("pommel_tassel", List.of("cloth", "trim"));
        REGIONS.put("pommel_spiked_ball", List.of("metal", "trim"));
        REGIONS.put("pommel_bar", List.of("metal"));

        // shaft_bone and shaft_wand_bone are bone-only, shaft_branch is wood-only, and shaft_iron
        // switches to metal and trim.
        REGIONS.put("shaft_bone", List.of("bone"));
        REGIONS.put("shaft_branch", List.of("wood"));
        REGIONS.put("shaft_iron", List.of("metal", "trim"));
        REGIONS.put("shaft_wand", List.of("wood", "leather"));
        REGIONS.put("shaft_wand_bone", List.of("bone"));
        REGIONS.put("shaft_polearm_grip", List.of("wood", "leather", "trim"));

        // The weapon heads here nearly all hold metal and trim. head_club_spiked holds wood and
        // metal with no trim, and head_flail and head_naginata add dark in front.
        REGIONS.put("head_axe_bearded", List.of("metal", "trim"));
        REGIONS.put("head_axe_broad", List.of("metal", "trim"));
        REGIONS.put("head_axe_throwing", List.of("metal", "trim"));
        REGIONS.put("head_axe_dwarven", List.of("metal", "trim"));
        REGIONS.put("head_maul", List.of("metal", "trim"));
        REGIONS.put("head_mace_ball", List.of("metal", "trim"));
        REGIONS.put("head_mace_knobbed", List.of("metal", "trim"));
        REGIONS.put("head_club_spiked", List.of("wood", "metal"));
        REGIONS.put("head_flail", List.of("dark", "metal", "trim"));
        REGIONS.put("head_scythe", List.of("metal", "trim"));
        REGIONS.put("head_glaive", List.of("metal", "trim"));
        REGIONS.put("head_naginata", List.of("dark", "metal", "trim"));
        REGIONS.put("head_poleaxe", List.of("metal", "trim"));
        REGIONS.put("head_lance", List.of("metal", "trim"));
        REGIONS.put("head_guisarme", List.of("metal", "trim"));
        REGIONS.put("head_partisan", List.of("metal", "trim"));
        REGIONS.put("head_ranseur", List.of("metal", "trim"));
        REGIONS.put("head_harpoon", List.of("metal", "trim"));
        REGIONS.put("head_javelin", List.of("metal", "trim"));

        // Wand heads keep two regions each; wand_head_bone pairs bone with gem and wand_head_leaf
        // uses cloth and trim.
        REGIONS.put("wand_head_crystal", List.of("gem", "trim"));
        REGIONS.put("wand_head_star", List.of("gem", "trim"));
        REGIONS.put("wand_head_bone", List.of("bone", "gem"));
        REGIONS.put("wand_head_leaf", List.of("cloth", "trim"));

        // staff_head_skull carries four regions, bone, dark, metal and trim.
        REGIONS.put("staff_head_skull", List.of("bone", "dark", "metal", "trim"));
        REGIONS.put("staff_head_hook", List.of("wood", "trim"));
        REGIONS.put("staff_head_tree", List.of("gem", "wood"));
        REGIONS.put("staff_head_ring", List.of("gem", "metal", "trim"));
        REGIONS.put("staff_head_moon", List.of("gem", "metal", "trim"));
        REGIONS.put("staff_head_flame", List.of("gem", "trim"));
        // staff_head_totem holds five regions, the most of any key, tied with crossbow_heavy in
        // the ranged group.
        REGIONS.put("staff_head_totem", List.of("bone", "dark", "gem", "wood", "trim"));

        // Ranged
        REGIONS.put("bow_short", List.of("bone", "wood", "leather"));
        // The bows all start with bone, wood and leather; bow_elven alone adds trim as a fourth
        // region.
        REGIONS.put("bow_long", List.of("bone", "wood", "leather"));
        REGIONS.put("bow_recurve", List.of("bone", "wood", "leather"));
        REGIONS.put("bow_elven", List.of("bone", "wood", "leather", "trim"));
        REGIONS.put("crossbow_light", List.of("bone", "dark", "wood", "trim"));
        // crossbow_heavy holds bone, dark, wood, metal and trim, five regions, one more than the
        // light and hand crossbows, which omit metal.
        REGIONS.put("crossbow_heavy", List.of("bone", "dark", "wood", "metal", "trim"));
        REGIONS.put("crossbow_hand", List.of("bone", "dark", "wood", "trim"));
        REGIONS.put("sling", List.of("bone", "leather"));
        // arrow holds wood, metal and cloth, while bolt holds only wood and metal.
        REGIONS.put("arrow", List.of("wood", "metal", "cloth"));
        REGIONS.put("bolt", List.of("wood", "metal"));

        // Misc
        REGIONS.put("throwing_knife", List.of("metal", "leather"));
        // The misc weapons vary from one region, as with chakram and boomerang, to two.
        REGIONS.put("shuriken", List.of("dark", "metal"));
        REGIONS.put("chakram", List.of("metal"));
        REGIONS.put("boomerang", List.of("wood"));
        REGIONS.put("whip", List.of("leather", "trim"));

        // These tool heads repeat metal and trim; tool_head_scythe and head_scythe are distinct
        // keys with identical lists.
        REGIONS.put("tool_head_mattock", List.of("metal", "trim"));
        REGIONS.put("tool_head_scythe", List.of("metal", "trim"));
        REGIONS.put("tool_head_pitchfork", List.of("metal", "trim"));
        REGIONS.put("tool_head_hatchet", List.of("metal", "trim"));
        REGIONS.put("tool_head_sledge", List.of("metal", "trim"));
        REGIONS.put("tool_head_trowel", List.of("metal", "trim"));
        REGIONS.put("tool_head_spade", List.of("metal", "trim"));
        REGIONS.put("tool_head_pickaxe_heavy", List.of("metal", "trim"));
        REGIONS.put("tool_head_chisel", List.of("metal", "trim"));
        REGIONS.put("tool_torch", List.of("wood", "cloth", "trim"));
        REGIONS.put("tool_lantern", List.of("gem", "metal"));
        REGIONS.put("tool_fishing_rod", List.of("wood", "metal", "leather"));
        // tool_key maps to trim alone, and tool_lantern to gem and metal with no trim.
        REGIONS.put("tool_key", List.of("trim"));
        REGIONS.put("tool_bucket", List.of("wood", "metal"));

        // The four potion shapes share gem, wood and trim, so a region change for one shape has to
        // be repeated on the other three to keep them alike.
        REGIONS.put("potion_round", List.of("gem", "wood", "trim"));
        REGIONS.put("potion_small", List.of("gem", "wood", "trim"));
        REGIONS.put("potion_tall", List.of("gem", "wood", "trim"));
        REGIONS.put("potion_square", List.of("gem", "wood", "trim"));
        // spellbook carries bone, gem, leather and trim, and scroll carries bone, wood and cloth.
        REGIONS.put("spellbook", List.of("bone", "gem", "leather", "trim"));
        REGIONS.put("scroll", List.of("bone", "wood", "cloth"));
        REGIONS.put("holy_symbol", List.of("gem", "trim"));
        REGIONS.put("lute", List.of("dark", "wood", "trim"));
        REGIONS.put("coin_pouch", List.of("leather", "trim"));
        REGIONS.put("waterskin", List.of("wood", "leather"));
        // gem_cut is gem-only and horn_drinking below is bone-only; both rely on the exact key
        // being present, since a missed lookup yields metal.
        REGIONS.put("gem_cut", List.of("gem"));
        REGIONS.put("skull_prop", List.of("bone", "dark"));
        REGIONS.put("orb_floating", List.of("gem", "trim"));
        REGIONS.put("mug", List.of("wood", "metal"));
        REGIONS.put("horn_drinking", List.of("bone"));

        // Extended shields
        REGIONS.put("shield_tower", List.of("wood", "metal", "trim"));
        // The extended shields mostly keep wood, metal and trim. shield_viking has four regions
        // and no trim, and shield_kite_ornate puts gem in front of wood, metal and trim.
        REGIONS.put("shield_hex", List.of("wood", "metal", "trim"));
        REGIONS.put("shield_octagon", List.of("wood", "metal", "trim"));
        REGIONS.put("shield_viking", List.of("dark", "wood", "metal", "cloth"));
        REGIONS.put("shield_targe", List.of("metal", "leather", "trim"));
        REGIONS.put("shield_spiked_round", List.of("metal", "trim"));
        REGIONS.put("shield_kite_ornate", List.of("gem", "wood", "metal", "trim"));

        // --- Extended armor pieces ---
        REGIONS.put("tasset_short", List.of("metal"));
        // These extended tassets are metal-only like the earlier four, so they too return the same
        // list as an unknown name.
        REGIONS.put("tasset_long", List.of("metal"));
        REGIONS.put("tasset_split", List.of("metal"));

        // --- Ornament socket parts ---
        REGIONS.put("helm_socket_top_spike", List.of("trim", "spikes"));
        // Socket lists often put trim first and then spikes, bone or metal, the reverse of the
        // trim-last habit seen earlier; List.of keeps whichever order is typed.
        REGIONS.put("helm_socket_top_triple", List.of("trim", "spikes"));
        REGIONS.put("helm_socket_top_crest", List.of("metal", "trim"));
        REGIONS.put("helm_socket_top_plume", List.of("metal", "cloth"));
        // The side-horn sockets pair trim with bone, and the side-spike sockets pair trim with
        // spikes; both sides of each pair must stay in step.
        REGIONS.put("helm_socket_side_horn_R", List.of("trim", "bone"));
        REGIONS.put("helm_socket_side_horn_L", List.of("trim", "bone"));
        REGIONS.put("helm_socket_side_spike_R", List.of("trim", "spikes"));
        REGIONS.put("helm_socket_side_spike_L", List.of("trim", "spikes"));
        REGIONS.put("helm_socket_side_wing_R", List.of("trim", "metal"));
        REGIONS.put("helm_socket_side_wing_L", List.of("trim", "metal"));
        REGIONS.put("helm_socket_face_nose", List.of("metal", "trim"));
        REGIONS.put("helm_socket_face_visor", List.of("metal", "trim"));
        REGIONS.put("helm_socket_face_fang", List.of("metal", "bone"));
        REGIONS.put("helm_socket_brow_band", List.of("trim", "metal"));
        REGIONS.put("helm_socket_brow_crown", List.of("trim", "spikes"));
        REGIONS.put("helm_socket_back_guard", List.of("metal", "trim"));
        REGIONS.put("helm_socket_back_plume", List.of("metal", "cloth"));

        // --- Variation pieces, grouped by attach point ---
        // BACK — hair / dorsal
        REGIONS.put("helm_back_braid", List.of("leather", "trim"));
        // Variation keys with a helm_ prefix and an attach-point word are separate from the older
        // helm_ keys above, so each attach-point entry adds a new key rather than replacing one.
        REGIONS.put("helm_back_fan", List.of("metal", "trim"));
        REGIONS.put("helm_back_plume_tail", List.of("cloth"));
        REGIONS.put("helm_back_ponytail", List.of("leather", "trim"));
        REGIONS.put("helm_back_spike_row", List.of("metal"));

        // BAND — strap around helm body
        REGIONS.put("helm_band_gem", List.of("trim", "gem"));
        // helm_band_gold and helm_band_rim are trim-only, and helm_band_steel is metal-only,
        // giving it the same result as a failed lookup.
        REGIONS.put("helm_band_gold", List.of("trim"));
        REGIONS.put("helm_band_leather", List.of("leather", "trim"));
        REGIONS.put("helm_band_rim", List.of("trim"));
        REGIONS.put("helm_band_rope", List.of("cloth"));
        REGIONS.put("helm_band_steel", List.of("metal"));
        REGIONS.put("helm_band_studded", List.of("leather", "trim"));

        // BEARD — chin
        REGIONS.put("helm_beard_braids", List.of("leather", "trim"));
        // helm_beard_full and helm_beard_mustache are leather-only; helm_beard_metal switches to
        // metal and trim.
        REGIONS.put("helm_beard_full", List.of("leather"));
        REGIONS.put("helm_beard_metal", List.of("metal", "trim"));
        REGIONS.put("helm_beard_mustache", List.of("leather"));

        // BRIM — outer rim of helm
        REGIONS.put("helm_brim_hat", List.of("cloth"));
        // Brim keys hold a single region each, cloth for helm_brim_hat and metal for the kettle
        // and peak.
        REGIONS.put("helm_brim_kettle", List.of("metal"));
        REGIONS.put("helm_brim_peak", List.of("metal"));

        // BROW — eyebrow / forehead
        REGIONS.put("helm_brow_eyepatch_L", List.of("leather"));
        // In the variation groups the L key is written before the R key, the reverse of the
        // earlier sections; HashMap ignores insertion order, so this has no effect on lookup.
        REGIONS.put("helm_brow_eyepatch_R", List.of("leather"));
        REGIONS.put("helm_brow_fur", List.of("bone"));
        REGIONS.put("helm_brow_gems", List.of("trim", "gem"));
        REGIONS.put("helm_brow_goggles", List.of("leather", "trim", "gem"));
        REGIONS.put("helm_brow_ridge", List.of("metal"));
        // helm_brow_scowl is dark-only, and helm_brow_goggles lists leather, trim and gem.
        REGIONS.put("helm_brow_scowl", List.of("dark"));

        // CHEEK — cheek region / cheek covers
        REGIONS.put("helm_cheek_chain_L", List.of("metal", "dark"));
        // Cheek chain keys list metal before dark, whereas the chain-named keys earlier list dark
        // before metal; the two orders stand side by side in the table.
        REGIONS.put("helm_cheek_chain_R", List.of("metal", "dark"));
        REGIONS.put("helm_cheek_ear_disc_L", List.of("metal", "trim"));
        REGIONS.put("helm_cheek_ear_disc_R", List.of("metal", "trim"));
        REGIONS.put("helm_cheek_fur_L", List.of("bone"));
        REGIONS.put("helm_cheek_fur_R", List.of("bone"));
        REGIONS.put("helm_cheek_hinged_L", List.of("metal", "trim"));
        REGIONS.put("helm_cheek_hinged_R", List.of("metal", "trim"));
        REGIONS.put("helm_cheek_leather_flap_L", List.of("leather", "trim"));
        REGIONS.put("helm_cheek_leather_flap_R", List.of("leather", "trim"));
        REGIONS.put("helm_cheek_small_L", List.of("metal"));
        REGIONS.put("helm_cheek_small_R", List.of("metal"));
        REGIONS.put("helm_cheek_spiked_L", List.of("metal", "trim"));
        REGIONS.put("helm_cheek_spiked_R", List.of("metal", "trim"));
        REGIONS.put("helm_cheek_wing_L", List.of("metal"));
        REGIONS.put("helm_cheek_wing_R", List.of("metal"));

        // FACE — full face mask / visor
        REGIONS.put("helm_face_beak", List.of("leather", "trim", "gem"));
        // Several face keys end with dark after metal and trim, and helm_face_gold_mask leads with
        // trim, then dark and gem, with no metal.
        REGIONS.put("helm_face_breath_guard", List.of("metal", "trim", "dark"));
        REGIONS.put("helm_face_demon", List.of("metal", "dark", "bone"));
        REGIONS.put("helm_face_full_visor", List.of("metal", "trim", "dark"));
        REGIONS.put("helm_face_gold_mask", List.of("trim", "dark", "gem"));
        REGIONS.put("helm_face_half_visor", List.of("metal", "trim", "dark"));
        REGIONS.put("helm_face_nasal", List.of("metal", "trim"));
        REGIONS.put("helm_face_skull_mask", List.of("dark", "bone"));
        REGIONS.put("helm_face_snout", List.of("metal", "trim", "dark"));
        REGIONS.put("helm_face_t_visor", List.of("metal"));
        REGIONS.put("helm_face_veil", List.of("trim", "cloth"));

        // NECK — neck / gorget drape
        REGIONS.put("helm_neck_aventail", List.of("metal", "dark"));
        // Neck keys range from cloth-only drapes and scarves to metal with dark or trim for
        // armored pieces.
        REGIONS.put("helm_neck_cloth_drape", List.of("cloth"));
        REGIONS.put("helm_neck_fur_collar", List.of("bone"));
        REGIONS.put("helm_neck_gorget", List.of("metal", "trim"));
        REGIONS.put("helm_neck_lames", List.of("metal", "cloth"));
        REGIONS.put("helm_neck_leather_flap", List.of("leather", "trim"));
        REGIONS.put("helm_neck_plate_tail", List.of("metal", "trim"));
        REGIONS.put("helm_neck_scarf", List.of("cloth"));

        // SHELL — head shell / dome
        REGIONS.put("helm_shell_coif", List.of("metal", "dark"));
        // Most shell keys are metal-only and so yield the same list as the fallback;
        // helm_shell_hood and helm_shell_wizard are cloth-only, and helm_shell_coif lists metal
        // then dark.
        REGIONS.put("helm_shell_cone", List.of("metal"));
        REGIONS.put("helm_shell_dome", List.of("metal"));
        REGIONS.put("helm_shell_egg", List.of("metal"));
        REGIONS.put("helm_shell_flat", List.of("metal"));
        REGIONS.put("helm_shell_hood", List.of("cloth"));
        REGIONS.put("helm_shell_low", List.of("metal"));
        REGIONS.put("helm_shell_onion", List.of("metal"));
        REGIONS.put("helm_shell_pointed", List.of("metal"));
        REGIONS.put("helm_shell_ridged", List.of("metal", "trim"));
        REGIONS.put("helm_shell_spangen", List.of("metal", "trim"));
        REGIONS.put("helm_shell_stepped", List.of("metal"));
        REGIONS.put("helm_shell_studded", List.of("metal", "trim"));
        REGIONS.put("helm_shell_wizard", List.of("cloth"));

        // SIDE — side of head (temple / crest sides)
        REGIONS.put("helm_side_antlers_L", List.of("bone"));
        // Side keys are mostly single-region, bone for antlers, pointed ears and most horns, metal
        // for cones and spikes, trim for rings.
        REGIONS.put("helm_side_antlers_R", List.of("bone"));
        REGIONS.put("helm_side_ear_cone_L", List.of("metal"));
        REGIONS.put("helm_side_ear_cone_R", List.of("metal"));
        REGIONS.put("helm_side_ear_pointed_L", List.of("bone"));
        REGIONS.put("helm_side_ear_pointed_R", List.of("bone"));
        REGIONS.put("helm_side_ear_ring_L", List.of("trim"));
        REGIONS.put("helm_side_ear_ring_R", List.of("trim"));
        REGIONS.put("helm_side_feather_L", List.of("cloth", "bone"));
        REGIONS.put("helm_side_feather_R", List.of("cloth", "bone"));
        REGIONS.put("helm_side_horns_bull_L", List.of("bone"));
        REGIONS.put("helm_side_horns_bull_R", List.of("bone"));
        REGIONS.put("helm_side_horns_curved_L", List.of("bone"));
        REGIONS.put("helm_side_horns_curved_R", List.of("bone"));
        // The demon horns are dark-only, unlike every other horn pair in this group, which maps to
        // bone.
        REGIONS.put("helm_side_horns_demon_L", List.of("dark"));
        REGIONS.put("helm_side_horns_demon_R", List.of("dark"));
        REGIONS.put("helm_side_horns_ram_L", List.of("bone"));
        REGIONS.put("helm_side_horns_ram_R", List.of("bone"));
        REGIONS.put("helm_side_spikes_L", List.of("metal"));
        REGIONS.put("helm_side_spikes_R", List.of("metal"));
        REGIONS.put("helm_side_wing_bat_L", List.of("cloth", "dark"));
        REGIONS.put("helm_side_wing_bat_R", List.of("cloth", "dark"));
        REGIONS.put("helm_side_wing_feathered_L", List.of("bone"));
        REGIONS.put("helm_side_wing_feathered_R", List.of("bone"));

        // TOP — crown / topknot
        REGIONS.put("helm_top_bow", List.of("trim", "cloth"));
        // Top keys mostly lead with trim; helm_top_skull lists trim, dark and bone, and
        // helm_top_feathers lists trim, cloth and bone.
        REGIONS.put("helm_top_crown_points", List.of("trim"));
        REGIONS.put("helm_top_ears_cat", List.of("bone"));
        REGIONS.put("helm_top_fan", List.of("trim", "cloth"));
        REGIONS.put("helm_top_feathers", List.of("trim", "cloth", "bone"));
        REGIONS.put("helm_top_fin", List.of("metal", "trim"));
        REGIONS.put("helm_top_flame", List.of("trim", "gem"));
        REGIONS.put("helm_top_gem", List.of("trim", "gem"));
        REGIONS.put("helm_top_horsehair", List.of("metal", "cloth"));
        REGIONS.put("helm_top_knob", List.of("metal", "trim"));
        REGIONS.put("helm_top_plume", List.of("trim", "cloth"));
        REGIONS.put("helm_top_pompom", List.of("trim", "cloth"));
        REGIONS.put("helm_top_skull", List.of("trim", "dark", "bone"));
        REGIONS.put("helm_top_spike", List.of("metal", "trim"));

        // TOOL — tool / utility parts
        // --- BINDING — binding styles --
        REGIONS.put("tool_binding_bone_collar", List.of("leather", "bone"));
        // Binding keys mix families: bone with leather, metal with trim, and cloth alone for
        // tool_binding_rope; tool_binding_rune adds gem.
        REGIONS.put("tool_binding_ferrule", List.of("metal", "trim"));
        REGIONS.put("tool_binding_flared_socket", List.of("metal", "trim"));
        REGIONS.put("tool_binding_lashing", List.of("leather", "cloth"));
        REGIONS.put("tool_binding_leather", List.of("leather", "trim"));
        REGIONS.put("tool_binding_riveted", List.of("metal", "trim"));
        REGIONS.put("tool_binding_rope", List.of("cloth"));
        REGIONS.put("tool_binding_rune", List.of("metal", "trim", "gem"));
        // --- HANDLE — straight / custom grips --
        REGIONS.put("tool_handle_bone", List.of("bone"));
        // Most handle keys are wood-only or pair wood with leather. tool_handle_iron holds metal
        // and trim, and tool_handle_wrapped holds leather, trim and wood in that order.
        REGIONS.put("tool_handle_curved_long", List.of("wood"));
        REGIONS.put("tool_handle_curved_short", List.of("leather", "wood"));
        REGIONS.put("tool_handle_d_grip", List.of("wood"));
        REGIONS.put("tool_handle_flared", List.of("wood"));
        REGIONS.put("tool_handle_iron", List.of("metal", "trim"));
        REGIONS.put("tool_handle_knobbed", List.of("trim", "wood"));
        REGIONS.put("tool_handle_pick", List.of("wood"));
        REGIONS.put("tool_handle_ribbed", List.of("wood"));
        REGIONS.put("tool_handle_rough", List.of("wood"));
        REGIONS.put("tool_handle_snath", List.of("leather", "wood"));
        REGIONS.put("tool_handle_t_grip", List.of("leather", "wood"));
        REGIONS.put("tool_handle_wrapped", List.of("leather", "trim", "wood"));
        // --- HEAD — functional heads --
        REGIONS.put("tool_head_auger", List.of("metal"));
        // tool_head_awl lists metal, trim and wood, and tool_head_auger is metal-only, so two
        // heads from one group can hold different region counts.
        REGIONS.put("tool_head_awl", List.of("metal", "trim", "wood"));
        REGIONS.put("tool_head_axe_adze", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_bearded", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_bone", List.of("leather", "bone"));
        REGIONS.put("tool_head_axe_broad", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_crescent", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_double_bit", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_felling", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_fire", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_hatchet", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_ornate", List.of("metal", "trim", "gem"));
        REGIONS.put("tool_head_axe_pulaski", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_splitting_maul", List.of("metal", "trim"));
        // stone appears as a region only on the stone-named tool heads and on
        // tool_head_sickle_bone. forMaterial returns stone when a material name contains stone and
        // none of the earlier tests matched.
        REGIONS.put("tool_head_axe_stone", List.of("leather", "stone"));
        REGIONS.put("tool_head_axe_tomahawk", List.of("metal", "trim"));
        REGIONS.put("tool_head_axe_woodsman", List.of("metal", "trim"));
        REGIONS.put("tool_head_billhook", List.of("metal", "trim"));
        REGIONS.put("tool_head_chisel_gouge", List.of("metal", "trim", "dark"));
        REGIONS.put("tool_head_chisel_point", List.of("metal", "trim"));
        REGIONS.put("tool_head_chisel_wedge", List.of("metal", "trim"));
        REGIONS.put("tool_head_crowbar", List.of("metal"));
        REGIONS.put("tool_head_file", List.of("metal", "trim", "dark"));
        REGIONS.put("tool_head_fork_hand", List.of("metal", "trim"));
        REGIONS.put("tool_head_hammer_ball_peen", List.of("metal", "trim"));
        REGIONS.put("tool_head_hammer_claw", List.of("metal", "trim"));
        REGIONS.put("tool_head_hammer_club", List.of("metal", "trim"));
        REGIONS.put("tool_head_hammer_cross_peen", List.of("metal", "trim"));
        REGIONS.put("tool_head_hammer_double_face", List.of("metal", "trim"));
        // The dwarven hammer and pick heads, tool_head_pick_crystal and tool_head_axe_ornate add gem
        // after metal and trim.
        REGIONS.put("tool_head_hammer_dwarven", List.of("metal", "trim", "gem"));
        REGIONS.put("tool_head_hammer_geologist", List.of("metal", "trim"));
        REGIONS.put("tool_head_hammer_mallet", List.of("metal", "wood"));
        REGIONS.put("tool_head_hammer_stone", List.of("leather", "stone"));
        REGIONS.put("tool_head_hammer_straight_peen", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe_bone", List.of("leather", "bone"));
        REGIONS.put("tool_head_hoe_crescent", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe_double", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe_gooseneck", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe_heart", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe_pronged", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe_scuffle", List.of("metal", "trim"));
        // tool_head_hoe_stone holds leather, wood and stone, the only stone key that also includes
        // wood.
        REGIONS.put("tool_head_hoe_stone", List.of("leather", "wood", "stone"));
        REGIONS.put("tool_head_hoe_triangle", List.of("metal", "trim"));
        REGIONS.put("tool_head_hoe_wide", List.of("metal", "trim"));
        REGIONS.put("tool_head_hook_fishing", List.of("metal"));
        REGIONS.put("tool_head_hook_pruning", List.of("metal", "trim"));
        REGIONS.put("tool_head_kama", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_blunt", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_bone", List.of("leather", "cloth", "bone"));
        REGIONS.put("tool_head_pick_crystal", List.of("metal", "trim", "gem"));
        REGIONS.put("tool_head_pick_curved", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_double_chisel", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_dwarven", List.of("metal", "trim", "gem"));
        REGIONS.put("tool_head_pick_hammer", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_hooked", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_ice", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_light", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_miner", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_stone", List.of("leather", "stone"));
        REGIONS.put("tool_head_pick_straight", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_war", List.of("metal", "trim"));
        REGIONS.put("tool_head_pick_wide", List.of("metal", "trim"));
        REGIONS.put("tool_head_rake", List.of("metal", "trim"));
        REGIONS.put("tool_head_saw", List.of("metal", "trim", "dark"));
        REGIONS.put("tool_head_scythe_grass", List.of("metal", "trim"));
        REGIONS.put("tool_head_scythe_long", List.of("metal", "trim"));
        REGIONS.put("tool_head_shears", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_bone", List.of("leather", "bone"));
        REGIONS.put("tool_head_shovel_crystal", List.of("trim", "gem"));
        REGIONS.put("tool_head_shovel_heart", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_pointed", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_round", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_scoop", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_snow", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_square", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_step", List.of("metal", "trim"));
        REGIONS.put("tool_head_shovel_stone", List.of("leather", "stone"));
        // tool_head_sickle_bone holds leather, bone and stone, so a bone-named part may still
        // carry stone.
        REGIONS.put("tool_head_sickle_bone", List.of("leather", "bone", "stone"));
        REGIONS.put("tool_head_sickle_crescent", List.of("metal", "trim"));
        REGIONS.put("tool_head_sickle_reaping", List.of("metal", "trim"));
        REGIONS.put("tool_head_sickle_serrated", List.of("metal", "trim"));
        REGIONS.put("tool_head_trowel_leaf", List.of("metal", "trim"));

        // ── HORSE ARMOR PIECES ──
        // Head
        REGIONS.put("horse_chamfron_plate", List.of("metal", "trim"));
        // Horse chamfron variants follow the same material-family pattern as the rider armor:
        // metal and trim for plate, dark and metal for scale, leather or cloth with trim for soft
        // variants.
        REGIONS.put("horse_chamfron_full", List.of("metal", "trim"));
        REGIONS.put("horse_chamfron_scale", List.of("dark", "metal"));
        REGIONS.put("horse_chamfron_leather", List.of("leather", "trim"));
        REGIONS.put("horse_chamfron_cloth_hood", List.of("cloth", "trim"));
        REGIONS.put("horse_chamfron_horned", List.of("bone", "metal", "trim"));
        // horse_chamfron_demon holds bone, dark and gem with no metal, and horse_chamfron_gold
        // holds gem and trim.
        REGIONS.put("horse_chamfron_demon", List.of("bone", "dark", "gem"));
        REGIONS.put("horse_chamfron_gold", List.of("gem", "trim"));
        REGIONS.put("horse_bridle_simple", List.of("metal", "leather"));
        REGIONS.put("horse_bridle_ornate", List.of("gem", "metal", "leather", "trim"));
        REGIONS.put("horse_bridle_reins", List.of("metal", "leather"));
        // horse_bridle_halter is cloth-only, while horse_bridle_ornate carries four regions, gem,
        // metal, leather and trim.
        REGIONS.put("horse_bridle_halter", List.of("cloth"));
        REGIONS.put("horse_bridle_hackamore", List.of("metal", "leather", "trim"));
        REGIONS.put("horse_ear_cap_R", List.of("metal", "trim"));
        REGIONS.put("horse_ear_cap_L", List.of("metal", "trim"));
        REGIONS.put("horse_ear_cloth_R", List.of("cloth", "trim"));
        REGIONS.put("horse_ear_cloth_L", List.of("cloth", "trim"));
        REGIONS.put("horse_ear_plume_R", List.of("cloth", "trim"));
        REGIONS.put("horse_ear_plume_L", List.of("cloth", "trim"));
        REGIONS.put("horse_ear_spiked_R", List.of("metal", "trim"));
        REGIONS.put("horse_ear_spiked_L", List.of("metal", "trim"));
        REGIONS.put("horse_crest_plume", List.of("cloth", "trim"));
        REGIONS.put("horse_crest_horsehair", List.of("metal", "cloth"));
        REGIONS.put("horse_crest_fin", List.of("metal", "trim"));
        REGIONS.put("horse_crest_spikes", List.of("metal", "trim"));
        REGIONS.put("horse_crest_pompom", List.of("cloth", "trim"));
        REGIONS.put("horse_crest_jewel", List.of("gem", "trim"));
        // The unicorn horns differ only in region: bone for the plain one, trim alone for gold,
        // and gem with trim for crystal.
        REGIONS.put("horse_horn_unicorn", List.of("bone"));
        REGIONS.put("horse_horn_unicorn_gold", List.of("trim"));
        REGIONS.put("horse_horn_unicorn_crystal", List.of("gem", "trim"));
        REGIONS.put("horse_horn_demon_R", List.of("dark"));
        REGIONS.put("horse_horn_demon_L", List.of("dark"));
        REGIONS.put("horse_horn_antlers_R", List.of("bone"));
        REGIONS.put("horse_horn_antlers_L", List.of("bone"));
        REGIONS.put("horse_horn_ram_R", List.of("bone"));
        REGIONS.put("horse_horn_ram_L", List.of("bone"));
        // Neck
        REGIONS.put("horse_crinet_plate", List.of("metal", "trim"));
        // Crinet, mane and peytral keys reuse the rider pairings, such as dark with metal for
        // scale and chain and bone with leather for bone variants.
        REGIONS.put("horse_crinet_scale", List.of("dark", "metal"));
        REGIONS.put("horse_crinet_chain", List.of("dark", "metal"));
        REGIONS.put("horse_crinet_leather", List.of("leather", "trim"));
        REGIONS.put("horse_crinet_spiked", List.of("metal", "trim"));
        REGIONS.put("horse_crinet_cloth", List.of("cloth", "trim"));
        REGIONS.put("horse_crinet_bone", List.of("bone", "leather"));
        REGIONS.put("horse_mane_braided", List.of("leather", "trim"));
        REGIONS.put("horse_mane_ribbons", List.of("cloth", "trim"));
        REGIONS.put("horse_mane_fin", List.of("metal", "trim"));
        REGIONS.put("horse_mane_flames", List.of("gem", "trim"));
        // horse_mane_fur is bone-only, and horse_pad_fur and horse_barding_bone below are
        // bone-only too.
        REGIONS.put("horse_mane_fur", List.of("bone"));
        REGIONS.put("horse_peytral_plate", List.of("metal", "trim"));
        REGIONS.put("horse_peytral_scale", List.of("dark", "metal"));
        REGIONS.put("horse_peytral_leather", List.of("leather", "trim"));
        REGIONS.put("horse_peytral_chain", List.of("dark", "metal"));
        REGIONS.put("horse_peytral_tabard", List.of("cloth", "trim"));
        REGIONS.put("horse_peytral_spiked", List.of("metal", "trim"));
        REGIONS.put("horse_peytral_bone", List.of("bone", "leather"));
        // Body
        REGIONS.put("horse_barding_plate", List.of("metal", "trim"));
        // Barding and crupper keys follow the plate, chain, scale, leather and cloth split;
        // horse_barding_dragon adds trim after dark and metal.
        REGIONS.put("horse_barding_chain", List.of("dark", "metal"));
        REGIONS.put("horse_barding_scale", List.of("dark", "metal"));
        REGIONS.put("horse_barding_leather", List.of("leather", "trim"));
        REGIONS.put("horse_barding_caparison", List.of("cloth", "trim"));
        REGIONS.put("horse_barding_padded", List.of("cloth", "trim"));
        REGIONS.put("horse_barding_dragon", List.of("dark", "metal", "trim"));
        REGIONS.put("horse_barding_bone", List.of("bone"));
        REGIONS.put("horse_crupper_plate", List.of("metal", "trim"));
        REGIONS.put("horse_crupper_scale", List.of("dark", "metal"));
        REGIONS.put("horse_crupper_leather", List.of("leather", "trim"));
        REGIONS.put("horse_crupper_cloth", List.of("cloth", "trim"));
        REGIONS.put("horse_crupper_spiked", List.of("metal", "trim"));
        REGIONS.put("horse_saddle_riding", List.of("leather", "trim"));
        REGIONS.put("horse_saddle_war", List.of("metal", "leather", "trim"));
        // horse_saddle_pack holds wood, metal and leather, and horse_saddle_royal holds gem, cloth
        // and trim.
        REGIONS.put("horse_saddle_pack", List.of("wood", "metal", "leather"));
        REGIONS.put("horse_saddle_royal", List.of("gem", "cloth", "trim"));
        REGIONS.put("horse_saddle_cavalry", List.of("cloth", "leather"));
        REGIONS.put("horse_pad_cloth", List.of("cloth", "trim"));
        REGIONS.put("horse_pad_fur", List.of("bone"));
        REGIONS.put("horse_pad_leather", List.of("leather", "trim"));
        REGIONS.put("horse_pad_quilted", List.of("cloth", "trim"));
        REGIONS.put("horse_stirrup_iron_R", List.of("metal", "leather"));
        REGIONS.put("horse_stirrup_iron_L", List.of("metal", "leather"));
        REGIONS.put("horse_stirrup_wood_R", List.of("wood", "leather"));
        REGIONS.put("horse_stirrup_wood_L", List.of("wood", "leather"));
        // The ornate stirrups hold gem, cloth and trim while the iron and wood stirrups pair their
        // main material with leather; each side repeats the same list.
        REGIONS.put("horse_stirrup_ornate_R", List.of("gem", "cloth", "trim"));
        REGIONS.put("horse_stirrup_ornate_L", List.of("gem", "cloth", "trim"));
        REGIONS.put("horse_bags_saddlebag_R", List.of("leather", "trim"));
        REGIONS.put("horse_bags_saddlebag_L", List.of("leather", "trim"));
        REGIONS.put("horse_bags_pannier_R", List.of("wood", "leather"));
        REGIONS.put("horse_bags_pannier_L", List.of("wood", "leather"));
        REGIONS.put("horse_bags_waterskin_R", List.of("wood", "leather"));
        REGIONS.put("horse_bags_waterskin_L", List.of("wood", "leather"));
        REGIONS.put("horse_bags_quiver_R", List.of("wood", "cloth", "leather", "trim"));
        REGIONS.put("horse_bags_quiver_L", List.of("wood", "cloth", "leather", "trim"));
        REGIONS.put("horse_bags_bedroll", List.of("cloth", "leather"));
        // horse_bags_banner is a single key with no side suffix, like horse_bags_bedroll, so only
        // one put exists for each.
        REGIONS.put("horse_bags_banner", List.of("wood", "cloth", "trim"));
        // Legs
        REGIONS.put("horse_legguard_plate_R", List.of("metal", "trim"));
        // Horse legguards mirror the rider limb pairs, each with an R and an L key holding
        // identical lists across seven material variants.
        REGIONS.put("horse_legguard_plate_L", List.of("metal", "trim"));
        REGIONS.put("horse_legguard_leather_R", List.of("leather", "trim"));
        REGIONS.put("horse_legguard_leather_L", List.of("leather", "trim"));
        REGIONS.put("horse_legguard_chain_R", List.of("dark", "metal"));
        REGIONS.put("horse_legguard_chain_L", List.of("dark", "metal"));
        REGIONS.put("horse_legguard_spiked_R", List.of("metal", "trim"));
        REGIONS.put("horse_legguard_spiked_L", List.of("metal", "trim"));
        REGIONS.put("horse_legguard_cloth_R", List.of("cloth", "trim"));
        REGIONS.put("horse_legguard_cloth_L", List.of("cloth", "trim"));
        REGIONS.put("horse_legguard_bone_R", List.of("bone", "leather"));
        REGIONS.put("horse_legguard_bone_L", List.of("bone", "leather"));
        REGIONS.put("horse_legguard_scale_R", List.of("dark", "metal"));
        REGIONS.put("horse_legguard_scale_L", List.of("dark", "metal"));
        REGIONS.put("horse_hoof_shoe_R", List.of("metal"));
        REGIONS.put("horse_hoof_shoe_L", List.of("metal"));
        // The armored and spiked hooves share dark, metal and trim, and the hoof boots swap metal
        // for leather.
        REGIONS.put("horse_hoof_armored_R", List.of("dark", "metal", "trim"));
        REGIONS.put("horse_hoof_armored_L", List.of("dark", "metal", "trim"));
        REGIONS.put("horse_hoof_spiked_R", List.of("dark", "metal", "trim"));
        REGIONS.put("horse_hoof_spiked_L", List.of("dark", "metal", "trim"));
        REGIONS.put("horse_hoof_boot_R", List.of("dark", "leather", "trim"));
        REGIONS.put("horse_hoof_boot_L", List.of("dark", "leather", "trim"));
        REGIONS.put("horse_hoof_golden_R", List.of("gem", "trim"));
        REGIONS.put("horse_hoof_golden_L", List.of("gem", "trim"));
        // Back
        REGIONS.put("horse_tail_wrap", List.of("leather", "trim"));
        // The tail keys pair one main region with trim, cloth for plume and ribbon, metal for
        // spiked and armor, gem for flame.
        REGIONS.put("horse_tail_plume", List.of("cloth", "trim"));
        REGIONS.put("horse_tail_ribbon", List.of("cloth", "trim"));
        REGIONS.put("horse_tail_spiked", List.of("metal", "trim"));
        REGIONS.put("horse_tail_armor", List.of("metal", "trim"));
        REGIONS.put("horse_tail_flame", List.of("gem", "trim"));
        REGIONS.put("horse_wings_feathered_R", List.of("bone", "trim"));
        REGIONS.put("horse_wings_feathered_L", List.of("bone", "trim"));
        REGIONS.put("horse_wings_bat_R", List.of("dark", "cloth"));
        REGIONS.put("horse_wings_bat_L", List.of("dark", "cloth"));
        // horse_wings_dragon holds bone, dark and metal, and horse_wings_ghost is cloth-only; as
        // elsewhere, each side is its own key.
        REGIONS.put("horse_wings_dragon_R", List.of("bone", "dark", "metal"));
        REGIONS.put("horse_wings_dragon_L", List.of("bone", "dark", "metal"));
        REGIONS.put("horse_wings_ghost_R", List.of("cloth"));
        REGIONS.put("horse_wings_ghost_L", List.of("cloth"));
    }

    /**
     * Returns the region list for an exact key match. The only failure mode is the fallback, so
     * callers receive a non-empty list for every input and cannot detect a missing key from the
     * result.
     */
    public static List<String> forPart(String part) {
        // getOrDefault hands back the stored unmodifiable list when the key is present and
        // otherwise the freshly built one-element [metal] list. HashMap accepts a null key, so
        // forPart(null) finds no entry and returns [metal] rather than throwing. Example:
        // forPart("bow_elven") gives [bone, wood, leather, trim]; forPart("bow_elf") gives
        // [metal].
        return REGIONS.getOrDefault(part, List.of("metal"));
    }

    /** Maps a material name to its dye region. */
    public static String forMaterial(String material) {
        // The first test decides every material starting with tint3, before any substring check:
        // "tint3_spike" and "tint3_spikes" both return spikes, and "tint3_band" returns detail.
        // detail is returned only here and is not listed for any part in REGIONS. A null material
        // throws NullPointerException at this call, since startsWith is invoked on it.
        if (material.startsWith("tint3")) return material.contains("spike") ? "spikes" : "detail";
        // Checked before any substring test, so a name such as "tint0_cloth" returns metal, not
        // cloth; moving this line below the cloth test would change that result.
        if (material.startsWith("tint0")) return "metal";
        // cloth and fabric both map to cloth. Because this precedes the leather test, a name
        // holding both, such as "cloth_leather", returns cloth. The tests are case-sensitive, so
        // "Cloth" misses here.
        if (material.contains("cloth") || material.contains("fabric")) return "cloth";
        // Comes before the trim and tint1 test, so "tint1_leather" returns leather rather than
        // trim, and "dark_leather" returns leather because the dark test is last.
        if (material.contains("leather")) return "leather";
        // tint1 is only consulted after the cloth, fabric and leather tests fail. Since trim is
        // tested before wood, "wood_trim" returns trim.
        if (material.contains("trim") || material.startsWith("tint1")) return "trim";
        // Runs before the dark test, so "darkwood" returns wood even though it also contains dark.
        if (material.contains("wood")) return "wood";
        // Reaches stone only after cloth, fabric, leather, trim, tint1 and wood have failed;
        // "stone_bone" returns stone because bone is tested next.
        if (material.contains("stone")) return "stone";
        // A name containing both bone and gem, such as "bone_gem", returns bone because this test
        // precedes the gem test.
        if (material.contains("bone")) return "bone";
        // gem wins over dark, so "dark_gem" returns gem.
        if (material.contains("gem")) return "gem";
        // dark is the last substring tested, so it only applies to names containing none of the
        // earlier words, e.g. "dark_steel" returns dark.
        if (material.contains("dark")) return "dark";
        // Any name that matched nothing, including differently cased ones such as "Leather", ends
        // here as metal, the same value forPart uses for an unknown part.
        return "metal";
    }
}
