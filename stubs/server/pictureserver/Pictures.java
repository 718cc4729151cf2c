// Stand-in for the app's picture server (test/run helper, not app code): base pictures and the files built from them.
package pictureserver;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.util.*;
import java.util.zip.*;

/**
 * The base pictures read from pictures.txt, and per-request rendering of a picture's archive
 * (origin PNG, region PNG, detail.json) and thumbnail.
 */
final class Pictures {
    /** Pixels per grid cell in the archive's images (a 16x16 grid gives 512x512). */
    static final int CELL = 32;
    /** Pixels per grid cell in thumbnails. */
    static final int THUMB_CELL = 16;

    record Category(long id, String uid, String name) {}

    /** One colour group: its index, its colour (0xRRGGBB) and the grid letters it covers. */
    record Group(int index, int rgb, String letters) {}

    static final class Base {
        final String name, categoryUid;
        final boolean wallpaper;
        final List<Group> groups = new ArrayList<>();
        final List<String> grid = new ArrayList<>();
        int[][] region;                                  // region id per cell, 0 = background
        final List<Integer> regionGroup = new ArrayList<>(); // group index per region id (slot 0 unused)
        final List<int[]> regionCells = new ArrayList<>();   // {sumX, sumY, count} per region id

        Base(String name, String categoryUid, boolean wallpaper) {
            this.name = name; this.categoryUid = categoryUid; this.wallpaper = wallpaper;
        }
        int cols() { return grid.get(0).length(); }
        int rows() { return grid.size(); }
        int regionCount() { return regionGroup.size() - 1; }

        int groupOf(char letter) {
            for (Group g : groups) if (g.letters.indexOf(letter) >= 0) return g.index;
            throw new IllegalStateException(name + ": letter " + letter + " has no group");
        }

        /** Labels each 4-connected patch of one letter as a region, ids 1..n in scan order. */
        void label() {
            int rows = rows(), cols = cols();
            region = new int[rows][cols];
            regionGroup.add(0);
            regionCells.add(new int[3]);
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols; x++) {
                    char c = grid.get(y).charAt(x);
                    if (c == '.' || region[y][x] != 0) continue;
                    int[] acc = new int[3];
                    regionGroup.add(groupOf(c));
                    regionCells.add(acc);
                    fill(x, y, c, regionGroup.size() - 1, acc);
                }
            }
        }

        private void fill(int x, int y, char c, int id, int[] acc) {
            if (x < 0 || y < 0 || y >= rows() || x >= cols() || region[y][x] != 0 || grid.get(y).charAt(x) != c) return;
            region[y][x] = id;
            acc[0] += x; acc[1] += y; acc[2]++;
            fill(x + 1, y, c, id, acc); fill(x - 1, y, c, id, acc); fill(x, y + 1, c, id, acc); fill(x, y - 1, c, id, acc);
        }

        /** Group colour in a variant: the colours rotate among the groups so copies look different. */
        int colour(int groupIndex, int variant) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).index == groupIndex) return groups.get((i + variant) % groups.size()).rgb;
            }
            return 0xffffff;
        }
    }

    final List<Category> categories = new ArrayList<>();
    final List<Base> bases = new ArrayList<>();

    /**
     * Reads pictures.txt: from the file named by the system property "pictureserver.data", else the
     * class-path resource pictureserver/pictures.txt, else
     * stubs/server/pictureserver/pictures.txt in the working directory, the class output directory
     * or one of their parents.
     */
    static Pictures load() {
        try (InputStream in = Pictures.class.getResourceAsStream("pictures.txt")) {
            String prop = System.getProperty("pictureserver.data");
            if (prop != null) return parse(Files.readAllLines(Paths.get(prop)));
            if (in != null) return parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().toList());
            // Under Robolectric's class loader the class has no code-source location.
            java.security.CodeSource source = Pictures.class.getProtectionDomain().getCodeSource();
            List<Path> starts = new ArrayList<>(List.of(Paths.get("").toAbsolutePath()));
            if (source != null && source.getLocation() != null) starts.add(Paths.get(source.getLocation().toURI()).toAbsolutePath());
            for (Path start : starts) {
                for (Path dir = start; dir != null; dir = dir.getParent()) {
                    Path f = dir.resolve("stubs/server/pictureserver/pictures.txt");
                    if (Files.isRegularFile(f)) return parse(Files.readAllLines(f));
                }
            }
        } catch (IOException | java.net.URISyntaxException | RuntimeException e) {
            throw new IllegalStateException("pictures.txt unreadable", e);
        }
        throw new IllegalStateException("pictures.txt not found (class path, -Dpictureserver.data, stubs/server/pictureserver/)");
    }

    static Pictures parse(List<String> lines) {
        Pictures p = new Pictures();
        Base cur = null;
        for (String raw : lines) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\s+", 4);
            switch (f[0]) {
                case "category" -> p.categories.add(new Category(Long.parseLong(f[1]), f[2], f[3]));
                case "picture" -> p.bases.add(cur = new Base(f[1], f[2], f[3].equals("wallpaper")));
                case "group" -> cur.groups.add(new Group(Integer.parseInt(f[1]), Integer.parseInt(f[2], 16), f[3]));
                default -> cur.grid.add(line);
            }
        }
        for (Base b : p.bases) b.label();
        return p;
    }

    List<Base> basesOf(String categoryUid) {
        return bases.stream().filter(b -> b.categoryUid.equals(categoryUid)).toList();
    }

    // ---- rendering ----

    /** Region id per pixel at the given cell size; -1 on a boundary between ids (the outline), 0 on background. */
    static int[] regionPixels(Base b, int cell) {
        int w = b.cols() * cell, h = b.rows() * cell, r = Math.max(1, cell / 16);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int id = b.region[y / cell][x / cell];
                for (int dy = -r; dy <= r && id >= 0; dy++) {
                    for (int dx = -r; dx <= r && id >= 0; dx++) {
                        int nx = x + dx, ny = y + dy;
                        if (nx >= 0 && ny >= 0 && nx < w && ny < h && b.region[ny / cell][nx / cell] != id) id = -1;
                    }
                }
                out[y * w + x] = id;
            }
        }
        return out;
    }

    /** mode 0: origin (black outline on white); 1: region map (RGB = region id, 0 on outline and background); 2: coloured thumbnail. */
    static byte[] png(Base b, int variant, int mode) {
        int cell = mode == 2 ? THUMB_CELL : CELL, w = b.cols() * cell, h = b.rows() * cell;
        int[] ids = regionPixels(b, cell);
        int[] rgb = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            rgb[i] = switch (mode) {
                case 0 -> id < 0 ? 0x000000 : 0xffffff;
                case 1 -> id <= 0 ? 0 : (b.regionGroup.get(id) << 16) | id;
                default -> id < 0 ? 0x000000 : id == 0 ? 0xffffff : b.colour(b.regionGroup.get(id), variant);
            };
        }
        return encodePng(w, h, rgb);
    }

    /** A plain 8-bit RGB PNG (JDK zlib and CRC32 only, so no java.awt is needed). */
    static byte[] encodePng(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
        for (int i = 0; i < rgb.length; i++) {
            if (i % w == 0) raw.write(0); // filter type None at the start of each row
            raw.write(rgb[i] >> 16); raw.write(rgb[i] >> 8); raw.write(rgb[i]);
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
            raw.writeTo(z);
            z.finish();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * detail.json as ColorFileManager.parseDetail reads it (keys from ColorDetailBean's @ViewAction
     * names): size "w,h"; axis "LT-RB" (only "LB-RT" flips y); regions
     * "squareId:colorId:minX,minY,maxX,maxY:groupIndex:cx,cy;..."; indices "groupIndex:rrggbb:id,id;...".
     */
    static String detailJson(Base b, int variant) {
        int w = b.cols() * CELL, h = b.rows() * CELL;
        int[] ids = regionPixels(b, CELL);
        int n = b.regionCount();
        int[][] box = new int[n + 1][]; // minX, minY, maxX, maxY
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int id = ids[y * w + x];
                if (id <= 0) continue;
                int[] bb = box[id];
                if (bb == null) box[id] = new int[]{x, y, x, y};
                else { bb[0] = Math.min(bb[0], x); bb[1] = Math.min(bb[1], y); bb[2] = Math.max(bb[2], x); bb[3] = Math.max(bb[3], y); }
            }
        }
        StringBuilder regions = new StringBuilder();
        for (int id = 1; id <= n; id++) {
            int[] c = centreCell(b, id), bb = box[id];
            if (id > 1) regions.append(';');
            regions.append(id).append(':').append(id).append(':')
                   .append(bb[0]).append(',').append(bb[1]).append(',').append(bb[2]).append(',').append(bb[3])
                   .append(':').append(b.regionGroup.get(id)).append(':')
                   .append(c[0] * CELL + CELL / 2).append(',').append(c[1] * CELL + CELL / 2);
        }
        StringBuilder indices = new StringBuilder();
        for (Group g : b.groups) {
            if (indices.length() > 0) indices.append(';');
            indices.append(g.index).append(':').append(String.format("%06x", b.colour(g.index, variant))).append(':');
            String sep = "";
            for (int id = 1; id <= n; id++) {
                if (b.regionGroup.get(id) == g.index) { indices.append(sep).append(id); sep = ","; }
            }
        }
        return "{\"size\":\"" + w + "," + h + "\",\"axis\":\"LT-RB\",\"regions\":\"" + regions
                + "\",\"indices\":\"" + indices + "\"}";
    }

    /** The region's cell nearest its centroid, so the centre point lies inside the region. */
    private static int[] centreCell(Base b, int id) {
        int[] acc = b.regionCells.get(id);
        double mx = (double) acc[0] / acc[2], my = (double) acc[1] / acc[2];
        int[] best = null;
        double bestD = Double.MAX_VALUE;
        for (int y = 0; y < b.rows(); y++) {
            for (int x = 0; x < b.cols(); x++) {
                double d = (x - mx) * (x - mx) + (y - my) * (y - my);
                if (b.region[y][x] == id && d < bestD) { bestD = d; best = new int[]{x, y}; }
            }
        }
        return best;
    }

    /**
     * The picture archive: a plain (unencrypted) zip whose root holds "<paintId>_origin",
     * "<paintId>_region" (both PNG, no extension) and "detail.json", the three files
     * ColorFileManager.hasCompleteData looks for after unzipSafely extracts into the picture's dir.
     * Entry times are fixed so the bytes are the same on every request (Range resumes stay valid).
     */
    static byte[] zip(Base b, int variant, String paintId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, paintId + "_origin", png(b, variant, 0));
            put(zip, paintId + "_region", png(b, variant, 1));
            put(zip, "detail.json", detailJson(b, variant).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTimeLocal(LocalDateTime.of(2024, 1, 1, 0, 0));
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }
}
