/*
 * Loads a JSON bone model from the classpath, turns its keyframe animations into a Pose, and draws
 * the model into a vertex consumer. load reads the file into a tree of bones that hold cubes, plus
 * a map of animations that hold per-bone rotation and position tracks. sample turns an animation
 * name and a time into a Pose of per-bone offsets, and Pose.lerp can blend two such poses. render
 * walks the bone tree, turns each bone about its pivot by its rest rotation plus its Pose offset,
 * and then emits its cubes' quads. Malformed input fails in load, and sample and render do no
 * checks of their own.
 */
package com.selrilin.client.rulebreaker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// A Blockbench-style model read from assets/<namespace>/<path> on the classpath:
// bones (name, pivot, rotation, cubes, child bones) and named animations of
// per-bone rotation/position keyframes. Coordinates are Blockbench pixels, Y up;
// the renderer's scale (SCALE / 16) turns them into blocks. Rotations are degrees.
//
// {
//   "texture_size": [32, 32],
//   "bones": [{"name": "body", "pivot": [0, 0, 0], "rotation": [0, 0, 0],
//              "cubes": [{"from": [-4, 0, -4], "to": [4, 16, 4], "uv": [0, 0]}],
//              "children": []}],
//   "animations": {"idle": {"length": 2.0, "bones": {"body": {
//       "rotation": {"0.0": [0, 0, 0], "1.0": [0, 10, 0]},
//       "position": {"0.0": [0, 0, 0], "1.0": [0, 1, 0]}}}}}
// }
public class BBModel {
    /**
     * Top-level bones in file order; render draws each of them and recurses into their children.
     */
    private final List<Bone> bones;
    /**
     * Keyed by the names under "animations"; sample looks names up here, and an unknown name gives
     * an empty Pose.
     */
    private final Map<String, Animation> animations;

    private BBModel(List<Bone> bones, Map<String, Animation> animations) {
        this.bones = bones;
        this.animations = animations;
    }

    // ---------- loading ----------

    // Null when the file is not on the classpath; a file that is there but
    // malformed is an error.
    public static BBModel load(ResourceLocation location) {
        String id = location.toString();
        // The id is split at its first colon, so "ns:models/a.json" becomes
        // assets/ns/models/a.json; with no colon, the whole id is used as the path under
        // assets/minecraft.
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = colon < 0 ? id : id.substring(colon + 1);
        String file = "assets/" + namespace + "/" + path;
        ClassLoader loader = BBModel.class.getClassLoader();
        // A missing class loader is handled like a missing file, so both cases return null.
        InputStream in = loader == null ? null : loader.getResourceAsStream(file);
        if (in == null) {
            return null;
        }
        // Closing the reader also closes the stream. Any IO or JSON error, a root that is not an
        // object, or a missing required field anywhere inside is rethrown as IllegalStateException
        // naming the file.
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return parse(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException | RuntimeException ex) {
            throw new IllegalStateException("Bad model " + file + ": " + ex.getMessage(), ex);
        }
    }

    private static BBModel parse(JsonObject root) {
        // Model-wide texture size, 16 by 16 when absent; it becomes the default for every cube
        // that has no texture_size of its own.
        float[] texSize = vec(root, "texture_size", 2, new float[] {16, 16});
        List<Bone> bones = new ArrayList<>();
        if (root.has("bones")) {
            for (JsonElement el : root.getAsJsonArray("bones")) {
                bones.add(parseBone(el.getAsJsonObject(), texSize));
            }
        }
        Map<String, Animation> animations = new HashMap<>();
        if (root.has("animations")) {
            for (Map.Entry<String, JsonElement> en : root.getAsJsonObject("animations").entrySet()) {
                animations.put(en.getKey(), parseAnimation(en.getValue().getAsJsonObject()));
            }
        }
        return new BBModel(bones, animations);
    }

    /**
     * Recursive: children are parsed with the same model-wide texture size. A bone without "name"
     * throws, which load reports as a bad model; pivot and rotation default to zero.
     */
    private static Bone parseBone(JsonObject o, float[] texSize) {
        List<Cube> cubes = new ArrayList<>();
        if (o.has("cubes")) {
            for (JsonElement el : o.getAsJsonArray("cubes")) {
                JsonObject c = el.getAsJsonObject();
                // from and to have no fallback, so vec throws when either is missing; uv defaults
                // to 0, 0.
                cubes.add(new Cube(vec(c, "from", 3, null), vec(c, "to", 3, null),
                        vec(c, "uv", 2, new float[] {0, 0}), vec(c, "texture_size", 2, texSize)));
            }
        }
        List<Bone> children = new ArrayList<>();
        if (o.has("children")) {
            for (JsonElement el : o.getAsJsonArray("children")) {
                children.add(parseBone(el.getAsJsonObject(), texSize));
            }
        }
        return new Bone(o.get("name").getAsString(), vec(o, "pivot", 3, new float[3]),
                vec(o, "rotation", 3, new float[3]), cubes, children);
    }

    private static Animation parseAnimation(JsonObject o) {
        // Each bone's entry is a pair, with index 0 for rotation and index 1 for position; sample
        // reads them by these indices, and either is null when its key is absent.
        Map<String, Track[]> tracks = new HashMap<>();
        if (o.has("bones")) {
            for (Map.Entry<String, JsonElement> en : o.getAsJsonObject("bones").entrySet()) {
                JsonObject b = en.getValue().getAsJsonObject();
                tracks.put(en.getKey(), new Track[] {parseTrack(b.get("rotation")), parseTrack(b.get("position"))});
            }
        }
        // A missing length is 0, and sample then does not loop the time.
        float length = o.has("length") ? o.get("length").getAsFloat() : 0f;
        return new Animation(length, tracks);
    }

    // {"time": [x, y, z], ...}, or a plain [x, y, z] held for the whole animation
    private static Track parseTrack(JsonElement el) {
        // An absent track, or a JSON null, gives null, so the bone keeps its rest value for that
        // channel.
        if (el == null || el.isJsonNull()) {
            return null;
        }
        if (el.isJsonArray()) {
            // A bare array becomes a single key at time 0, and because Track.at holds its first
            // and last values, that key applies at every time.
            return new Track(new float[] {0f}, new float[][] {toVec(el.getAsJsonArray(), 3)});
        }
        List<Map.Entry<String, JsonElement>> keys = new ArrayList<>(el.getAsJsonObject().entrySet());
        // Keys are sorted by numeric value because Track.at binary-searches the times; "10.0" and
        // "2.0" order as 2.0, 10.0. A key that is not a number throws, and load reports it as a
        // bad model.
        keys.sort((x, y) -> Float.compare(Float.parseFloat(x.getKey()), Float.parseFloat(y.getKey())));
        float[] times = new float[keys.size()];
        float[][] values = new float[keys.size()][];
        for (int i = 0; i < keys.size(); i++) {
            times[i] = Float.parseFloat(keys.get(i).getKey());
            values[i] = toVec(keys.get(i).getValue().getAsJsonArray(), 3);
        }
        // An empty keyframe object is treated like a missing track.
        return times.length == 0 ? null : new Track(times, values);
    }

    /**
     * The fallback is cloned so each caller owns its array; every cube without its own
     * texture_size gets a separate copy of the model-wide size. A null fallback makes the key
     * required.
     */
    private static float[] vec(JsonObject o, String key, int n, float[] fallback) {
        if (!o.has(key)) {
            if (fallback == null) {
                throw new IllegalStateException("missing \"" + key + "\"");
            }
            return fallback.clone();
        }
        return toVec(o.getAsJsonArray(key), n);
    }

    private static float[] toVec(JsonArray a, int n) {
        // The length must match exactly: a uv with three numbers throws rather than being cut
        // short.
        if (a.size() != n) {
            throw new IllegalStateException("expected " + n + " numbers, got " + a);
        }
        float[] v = new float[n];
        for (int i = 0; i < n; i++) {
            v[i] = a.get(i).getAsFloat();
        }
        return v;
    }

    // ---------- animation ----------

    // The bones' transforms at that time of the animation, each keyframe track
    // linearly interpolated, the time looping over the animation's length.
    // An unknown animation gives the rest pose.
    public Pose sample(String animation, float seconds) {
        Animation anim = animations.get(animation);
        Map<String, float[]> transforms = new HashMap<>();
        // An unknown name gives an empty map, and renderBone then uses only rest values for every
        // bone.
        if (anim == null) {
            return new Pose(transforms);
        }
        float t = seconds;
        // Wraps the time into [0, length). With length 2, 2.5 becomes 0.5, and -0.5 becomes 1.5,
        // because Java's % keeps the sign of the dividend. With length 0 the raw time is used, and
        // each track holds its end values outside its range.
        if (anim.length > 0f) {
            t = seconds % anim.length;
            if (t < 0f) {
                t += anim.length;
            }
        }
        for (Map.Entry<String, Track[]> en : anim.tracks.entrySet()) {
            // The layout is {rx, ry, rz, px, py, pz}, and a missing channel stays zero. Copying
            // keeps the Pose separate from the keyframe arrays that Track.at can return directly.
            float[] tr = new float[6];
            Track rot = en.getValue()[0];
            Track pos = en.getValue()[1];
            if (rot != null) {
                System.arraycopy(rot.at(t), 0, tr, 0, 3);
            }
            if (pos != null) {
                System.arraycopy(pos.at(t), 0, tr, 3, 3);
            }
            transforms.put(en.getKey(), tr);
        }
        return new Pose(transforms);
    }

    // ---------- rendering ----------

    public void render(PoseStack ps, VertexConsumer vc, int light, int overlay,
                       float r, float g, float b, float a, Pose pose) {
        for (Bone bone : bones) {
            renderBone(bone, ps, vc, light, overlay, r, g, b, a, pose);
        }
    }

    // Vanilla's order (ModelPart): to the pivot, rotate Z, Y, X, back.
    private void renderBone(Bone bone, PoseStack ps, VertexConsumer vc, int light, int overlay,
                            float r, float g, float b, float a, Pose pose) {
        // A null pose, or a bone that is not in it, leaves the bone at its rest rotation with no
        // position offset.
        float[] tr = pose == null ? null : pose.transforms.get(bone.name);
        float rx = bone.rotation[0], ry = bone.rotation[1], rz = bone.rotation[2];
        float px = 0f, py = 0f, pz = 0f;
        if (tr != null) {
            rx += tr[0];
            ry += tr[1];
            rz += tr[2];
            px = tr[3];
            py = tr[4];
            pz = tr[5];
        }
        // The entry added here stays in force for this bone's cubes and all its child bones, and
        // the last call of this method removes it, so each sibling starts from the parent's
        // transform.
        ps.m_85836_();
        // The pose position goes only into this first translation, so after translating back by
        // the pivot alone, the bone is turned about its pivot and also shifted by the offset.
        // Pivot (0, 8, 0) with offset (0, 1, 0) translates by (0, 9, 0) and then by (0, -8, 0).
        ps.m_252880_(bone.pivot[0] + px, bone.pivot[1] + py, bone.pivot[2] + pz);
        // A zero angle skips its rotation call; an animation can cancel a rest rotation this way.
        if (rz != 0f) {
            ps.m_252781_(Axis.f_252403_.m_252977_(rz));
        }
        if (ry != 0f) {
            ps.m_252781_(Axis.f_252436_.m_252977_(ry));
        }
        if (rx != 0f) {
            ps.m_252781_(Axis.f_252529_.m_252977_(rx));
        }
        ps.m_252880_(-bone.pivot[0], -bone.pivot[1], -bone.pivot[2]);
        // The matrices are read after this bone's transforms are applied, so its cubes are placed
        // in the bone's space, and the children add their own transforms on top.
        PoseStack.Pose last = ps.m_85850_();
        Matrix4f mat = last.m_252922_();
        Matrix3f normal = last.m_252943_();
        for (Cube cube : bone.cubes) {
            cube.emit(mat, normal, vc, light, overlay, r, g, b, a);
        }
        for (Bone child : bone.children) {
            renderBone(child, ps, vc, light, overlay, r, g, b, a, pose);
        }
        ps.m_85849_();
    }

    // ---------- parts ----------

    // The bones' transforms: per bone name, the rotation (degrees) and position
    // (pixels) added to the bone's own. A bone not named is at rest.
    public static class Pose {
        /**
         * lerp reads this for a bone missing from one side; it is only read, never written.
         */
        private static final float[] REST = new float[6];

        // bone name -> {rx, ry, rz, px, py, pz}
        final Map<String, float[]> transforms;

        Pose(Map<String, float[]> transforms) {
            this.transforms = transforms;
        }

        /**
         * Blends each of the six components as a + (b - a) * t over the union of bone names, and a
         * bone missing on one side counts as at rest. rx 10 in a, absent in b, at t 0.5 gives 5. t
         * is not clamped, so values outside 0..1 extrapolate.
         */
        public static Pose lerp(Pose a, Pose b, float t) {
            Set<String> names = new HashSet<>(a.transforms.keySet());
            names.addAll(b.transforms.keySet());
            Map<String, float[]> out = new HashMap<>();
            for (String name : names) {
                float[] x = a.transforms.getOrDefault(name, REST);
                float[] y = b.transforms.getOrDefault(name, REST);
                float[] v = new float[6];
                for (int i = 0; i < 6; i++) {
                    v[i] = x[i] + (y[i] - x[i]) * t;
                }
                out.put(name, v);
            }
            return new Pose(out);
        }
    }

    private static final class Bone {
        final String name;
        final float[] pivot;
        final float[] rotation;
        final List<Cube> cubes;
        final List<Bone> children;

        Bone(String name, float[] pivot, float[] rotation, List<Cube> cubes, List<Bone> children) {
            this.name = name;
            this.pivot = pivot;
            this.rotation = rotation;
            // The child lists are wrapped read-only; the pivot and rotation arrays are stored as
            // passed in.
            this.cubes = Collections.unmodifiableList(cubes);
            this.children = Collections.unmodifiableList(children);
        }
    }

    private static final class Cube {
        // 6 faces: normal, then the corners bottom-left, bottom-right, top-right,
        // top-left as seen from outside (counter-clockwise), each corner as
        // 0 = min / 1 = max per axis.
        private static final int[][] FACES = {
                // north (-Z)
                {0, 0, -1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0},
                // east (+X)
                {1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1},
                // south (+Z)
                {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
                // west (-X)
                {-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
                // up (+Y)
                {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
                // down (-Y)
                {0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
        };

        /**
         * After the constructor, from holds the per-axis minimum and to holds the maximum.
         */
        final float[] from;
        final float[] to;
        // per face, in FACES order: u0, v0, u1, v1 (0..1 of the texture)
        final float[][] uvs;

        Cube(float[] from, float[] to, float[] uv, float[] texSize) {
            this.from = new float[3];
            this.to = new float[3];
            for (int i = 0; i < 3; i++) {
                // Sorting each axis lets a cube give from and to in either order, and the sizes
                // below are then never negative.
                this.from[i] = Math.min(from[i], to[i]);
                this.to[i] = Math.max(from[i], to[i]);
            }
            // Box UV, as Blockbench lays it out from the offset:
            // top row up, down; below it east, north, west, south.
            float dx = this.to[0] - this.from[0];
            float dy = this.to[1] - this.from[1];
            float dz = this.to[2] - this.from[2];
            // An 8x16x8 cube at uv 0, 0 has dx 8, dy 16 and dz 8, so its north face spans u 8..16
            // and v 8..24 in pixels. Dividing by a 32x32 texture gives 0.25..0.5 and 0.25..0.75.
            float u = uv[0], v = uv[1];
            float[][] px = {
                    {u + dz, v + dz, u + dz + dx, v + dz + dy},
                    {u, v + dz, u + dz, v + dz + dy},
                    {u + dz + dx + dz, v + dz, u + dz + dx + dz + dx, v + dz + dy},
                    {u + dz + dx, v + dz, u + dz + dx + dz, v + dz + dy},
                    {u + dz, v, u + dz + dx, v + dz},
                    {u + dz + dx, v, u + dz + dx + dx, v + dz},
            };
            this.uvs = new float[6][4];
            for (int f = 0; f < 6; f++) {
                // u is divided by the texture width and v by its height, giving 0..1 coordinates.
                this.uvs[f] = new float[] {px[f][0] / texSize[0], px[f][1] / texSize[1],
                        px[f][2] / texSize[0], px[f][3] / texSize[1]};
            }
        }

        // 4 vertices per face, 24 per cube
        void emit(Matrix4f mat, Matrix3f normal, VertexConsumer vc, int light, int overlay,
                  float r, float g, float b, float a) {
            for (int f = 0; f < 6; f++) {
                int[] face = FACES[f];
                float[] uv = uvs[f];
                // bottom-left, bottom-right, top-right, top-left of the texture rect
                float[][] corners = {{uv[0], uv[3]}, {uv[2], uv[3]}, {uv[2], uv[1]}, {uv[0], uv[1]}};
                for (int c = 0; c < 4; c++) {
                    // Corner c's three 0/1 flags start at index 3 + 3c. For north, c 2 reads {0,
                    // 1, 0}, which picks from for x, to for y and from for z.
                    int o = 3 + c * 3;
                    float x = face[o] == 0 ? from[0] : to[0];
                    float y = face[o + 1] == 0 ? from[1] : to[1];
                    float z = face[o + 2] == 0 ? from[2] : to[2];
                    // The position goes through mat and the face normal through normal, so the
                    // quad follows the bone's transform. The chained calls supply position, color,
                    // texture corner, overlay, light and normal, and then end the vertex.
                    vc.m_252986_(mat, x, y, z)
                            .m_85950_(r, g, b, a)
                            .m_7421_(corners[c][0], corners[c][1])
                            .m_86008_(overlay)
                            .m_85969_(light)
                            .m_252939_(normal, face[0], face[1], face[2])
                            .m_5752_();
                }
            }
        }
    }

    private static final class Animation {
        /**
         * In seconds; a value of 0 or less turns off the wrap in sample.
         */
        final float length;
        // bone name -> {rotation, position}, either may be null
        final Map<String, Track[]> tracks;

        Animation(float length, Map<String, Track[]> tracks) {
            this.length = length;
            this.tracks = tracks;
        }
    }

    // Keyframes sorted by time; held at the ends, linear between.
    private static final class Track {
        /**
         * times is ascending with at least one entry, and values[i] is the {x, y, z} keyframe at
         * times[i].
         */
        final float[] times;
        final float[][] values;

        Track(float[] times, float[][] values) {
            this.times = times;
            this.values = values;
        }

        float[] at(float t) {
            int n = times.length;
            // A time at or before the first key, or at or after the last, returns that key's
            // stored array itself rather than a copy.
            if (t <= times[0]) {
                return values[0];
            }
            if (t >= times[n - 1]) {
                return values[n - 1];
            }
            // On a miss, binarySearch returns -(insertion point) - 1, so hi is the first key after
            // t, and the end checks above keep lo and hi inside the array. With times {0, 1},
            // values {0,0,0} and {0,10,0}, and t 0.25: i is -2, hi 1, lo 0, k 0.25, and the result
            // is {0, 2.5, 0}.
            int i = Arrays.binarySearch(times, t);
            if (i >= 0) {
                return values[i];
            }
            int hi = -i - 1;
            int lo = hi - 1;
            float k = (t - times[lo]) / (times[hi] - times[lo]);
            float[] v = new float[3];
            for (int j = 0; j < 3; j++) {
                v[j] = values[lo][j] + (values[hi][j] - values[lo][j]) * k;
            }
            return v;
        }
    }
}
