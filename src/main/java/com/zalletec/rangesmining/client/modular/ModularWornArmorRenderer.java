/*
 * Draws customized gear as fitted meshes on the worn humanoid armour model, and returns false when
 * it draws nothing so that case can be told apart. Each worn piece is attached to the model part
 * named by its bone. It is then nudged and scaled according to its component prefix. Its triangles
 * are written with their own face normals into the supplied vertex consumer. A diagnostic summary
 * is logged once per distinct item-and-parts combination.
 */
package com.zalletec.rangesmining.client.modular;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zalletec.rangesmining.GearCustomization;
import com.zalletec.rangesmining.RangesMining;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/** Draws the fitted OBJ meshes of customized gear on the worn humanoid armour model. */
public final class ModularWornArmorRenderer {
   private ModularWornArmorRenderer() {}

   /**
    * Holds item-plus-parts signatures that have already been logged, so repeated frames log each
    * assembly only once; the concurrent set keeps add() atomic if render runs on more than one
    * thread.
    */
   private static final Set<String> LOGGED_ASSEMBLIES = ConcurrentHashMap.newKeySet();

   /**
    * Returns true only after the fitted pieces are drawn; an uncustomized stack or an empty piece
    * list returns false before any pose or vertex work.
    */
   public static boolean render(ItemStack stack, HumanoidArmorModel<?> model, PoseStack poses, VertexConsumer out, int light, int overlay) {
      if (!GearCustomization.isCustomized(stack)) {
         return false;
      } else {
         List<ModularGearMeshes.WornPiece> pieces = ModularGearMeshes.wornPieces(stack);
         if (pieces.isEmpty()) {
            return false;
         } else {
            List<String> partIds = GearCustomization.components(stack);
            List<String> keys = GearCustomization.componentKeys(stack);
            // For example, the item key followed by ":a,b,none"; the same item with a different
            // part list is treated as a new assembly and logged again.
            String signature = BuiltInRegistries.ITEM.getKey(stack.getItem()) + ":" + String.join(",", partIds);
            if (LOGGED_ASSEMBLIES.add(signature)) {
               RangesMining.LOGGER.info(
                  "Fitted OBJ armor invoked: {} parts={}, bones={}, faceCount={}",
                  BuiltInRegistries.ITEM.getKey(stack.getItem()),
                  partIds,
                  pieces.stream().map(w -> w.bone()).toList(),
                  pieces.stream().mapToInt(w -> w.faces().size()).sum()
               );
               // Parts named "none" are empty slots, so the expected piece count leaves them out;
               // three parts with one "none" expect two loaded pieces.
               long active = partIds.stream().filter(name -> !name.equals("none")).count();
               if (pieces.size() != active) {
                  RangesMining.LOGGER.warn(
                     "Fitted OBJ armor missing pieces: {} expected {} loaded {} physicalKeys {}",
                     stack.getHoverName().getString(),
                     active,
                     pieces.size(),
                     keys
                  );
               }
            }

            CompoundTag data = GearCustomization.data(stack);

            for (ModularGearMeshes.WornPiece piece : pieces) {
               ModelPart target;
               // Any bone name not listed here yields null, and that piece is skipped without
               // drawing or logging.
               switch (piece.bone()) {
                  case "head":
                     target = model.head;
                     break;
                  case "body":
                     target = model.body;
                     break;
                  case "arm_right":
                     target = model.rightArm;
                     break;
                  case "arm_left":
                     target = model.leftArm;
                     break;
                  case "leg_right":
                     target = model.rightLeg;
                     break;
                  case "leg_left":
                     target = model.leftLeg;
                     break;
                  default:
                     target = null;
               }

               if (target != null) {
                  // The push/pop pair keeps the bone transform and per-component adjustments from
                  // leaking into the next piece.
                  poses.pushPose();
                  target.translateAndRotate(poses);
                  // Y and Z are negated after the bone transform, so the following Z translations
                  // act in this flipped frame.
                  poses.scale(1.0F, -1.0F, -1.0F);
                  // Shoulders are pushed out 0.03 on Z and enlarged about 11% wide and 10% deep;
                  // gauntlets and armguards get a smaller push; boots and greaves are only
                  // shifted.
                  if (piece.component().startsWith("shoulder_")) {
                     poses.translate(0.0F, 0.0F, 0.03F);
                     poses.scale(1.11F, 1.03F, 1.1F);
                  } else if (piece.component().startsWith("gauntlet_") || piece.component().startsWith("armguard_")) {
                     poses.translate(0.0F, 0.0F, 0.026F);
                     poses.scale(1.06F, 1.0F, 1.07F);
                  } else if (piece.component().startsWith("boot_") || piece.component().startsWith("greave_")) {
                     poses.translate(0.0F, 0.0F, 0.025F);
                  }

                  // The pose is read once after all adjustments and reused for every face of this
                  // piece.
                  PoseStack.Pose pose = poses.last();

                  for (ModularGearMeshes.Face face : piece.faces()) {
                     ModularGearMeshes.Vertex a = face.a();
                     ModularGearMeshes.Vertex b = face.b();
                     ModularGearMeshes.Vertex c = face.c();
                     // The normal is the cross product of edges a→b and a→c, so the vertex winding
                     // decides which way it faces.
                     Vector3f normal = new Vector3f(b.x() - a.x(), b.y() - a.y(), b.z() - a.z()).cross(c.x() - a.x(), c.y() - a.y(), c.z() - a.z());
                     // Near-degenerate triangles, with a squared cross length under 1e-8, are
                     // dropped because normalizing them would be unstable.
                     if (!(normal.lengthSquared() < 1.0E-8F)) {
                        normal.normalize();
                        // The colour is resolved per face from its material and the piece's
                        // component.
                        int rgb = ModularGearColors.rgb(stack, data, face.material(), piece.component());
                        // Each triangle is emitted as a quad with its last vertex repeated.
                        vertex(out, pose, a, rgb, light, overlay, normal);
                        vertex(out, pose, b, rgb, light, overlay, normal);
                        vertex(out, pose, c, rgb, light, overlay, normal);
                        vertex(out, pose, c, rgb, light, overlay, normal);
                     }
                  }

                  poses.popPose();
               }
            }

            return true;
         }
      }
   }

   /**
    * The packed colour is read as 0xRRGGBB with alpha fixed at 255; 0x336699 gives 51, 102, 153.
    * The normal is transformed by the same pose as the position.
    */
   private static void vertex(VertexConsumer out, PoseStack.Pose pose, ModularGearMeshes.Vertex v, int rgb, int light, int overlay, Vector3f n) {
      out.addVertex(pose.pose(), v.x(), v.y(), v.z())
         .setColor(rgb >>> 16 & 0xFF, rgb >>> 8 & 0xFF, rgb & 0xFF, 255)
         .setUv(v.u(), v.v())
         .setOverlay(overlay)
         .setLight(light)
         .setNormal(pose, n.x(), n.y(), n.z());
   }
}
