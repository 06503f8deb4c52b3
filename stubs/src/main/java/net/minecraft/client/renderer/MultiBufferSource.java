// Stand-in for the game's buffer source: it hands out a vertex consumer per render type. The
// host's buffer source stands for the renderer and records every vertex it is given.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    static BufferSource immediate() { return new BufferSource(); }

    /** One vertex as it was given: position, colour (ARGB), texture, overlay, light and normal. */
    record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {}

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vertex>> recorded = new LinkedHashMap<>();
        private final List<Recorder> recorders = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            Recorder recorder = new Recorder(recorded.computeIfAbsent(renderType, type -> new ArrayList<>()));
            recorders.add(recorder);
            return recorder;
        }

        /** Everything drawn so far, by render type, in order. */
        public Map<RenderType, List<Vertex>> recorded() {
            endBatch();
            return recorded;
        }

        public void endBatch() { recorders.forEach(Recorder::flush); }

        public void endBatch(RenderType renderType) { endBatch(); }
    }

    /** Collects the vertex being built and stores it when the next one starts or it is complete. */
    final class Recorder implements VertexConsumer {
        private final List<Vertex> out;
        private float x, y, z, u, v, nx, ny, nz;
        private int color = 0xFFFFFFFF, overlay, light;
        private boolean building;

        Recorder(List<Vertex> out) {
            this.out = out;
        }

        void flush() {
            if (building) out.add(new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
            building = false;
        }

        @Override public VertexConsumer addVertex(float x, float y, float z) {
            flush();
            this.x = x;
            this.y = y;
            this.z = z;
            color = 0xFFFFFFFF;
            u = v = nx = ny = nz = 0;
            overlay = light = 0;
            building = true;
            return this;
        }

        @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
            return this;
        }

        @Override public VertexConsumer setUv(float u, float v) { this.u = u; this.v = v; return this; }
        @Override public VertexConsumer setUv1(int u, int v) { overlay = u | v << 16; return this; }
        @Override public VertexConsumer setUv2(int u, int v) { light = u | v << 16; return this; }

        @Override public VertexConsumer setNormal(float x, float y, float z) {
            nx = x;
            ny = y;
            nz = z;
            flush();
            return this;
        }
    }
}
