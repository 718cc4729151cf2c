// Stand-in for the app's picture server (test/run helper, not app code): base pictures and the files built from them.
package pictureserver;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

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
                    int id = regionGroup.size();
                    regionGroup.add(groupOf(c));
                    int[] acc = new int[3];
                    regionCells.add(acc);
                    ArrayList<int[]> stack = new ArrayList<>();
                    stack.add(new int[]{x, y});
                    region[y][x] = id;
                    while (!stack.isEmpty()) {
                        int[] p = stack.remove(stack.size() - 1);
                        acc[0] += p[0]; acc[1] += p[1]; acc[2]++;
                        int[][] next = {{p[0] + 1, p[1]}, {p[0] - 1, p[1]}, {p[0], p[1] + 1}, {p[0], p[1] - 1}};
                        for (int[] n : next) {
                            if (n[0] < 0 || n[1] < 0 || n[0] >= cols || n[1] >= rows) continue;
                            if (region[n[1]][n[0]] != 0 || grid.get(n[1]).charAt(n[0]) != c) continue;
                            region[n[1]][n[0]] = id;
                            stack.add(n);
                        }
                    }
                }
            }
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
     * Reads pictures.txt: first as the class-path resource pictureserver/pictures.txt, then from the
     * file named by the system property "pictureserver.data", then from
     * stubs/server/pictureserver/pictures.txt in the working directory or one of its parents.
     */
    static Pictures load() {
        try (InputStream in = Pictures.class.getResourceAsStream("pictures.txt")) {
            if (in != null) return parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().toList());
            String prop = System.getProperty("pictureserver.data");
            if (prop != null) return parse(Files.readAllLines(Paths.get(prop)));
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path f = dir.resolve("stubs/server/pictureserver/pictures.txt");
                if (Files.isRegularFile(f)) return parse(Files.readAllLines(f));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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

    Base base(String name) {
        for (Base b : bases) if (b.name.equals(name)) return b;
        return null;
    }

    // ---- rendering ----

    /** Region id per pixel at the given cell size; pixels on a boundary between ids are 0 (line). */
    static int[] regionPixels(Base b, int cell) {
        int w = b.cols() * cell, h = b.rows() * cell, r = Math.max(1, cell / 16);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int id = b.region[y / cell][x / cell];
                boolean line = false;
                for (int dy = -r; dy <= r && !line; dy++) {
                    for (int dx = -r; dx <= r && !line; dx++) {
                        int nx = x + dx, ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= w || ny >= h) continue;
                        line = b.region[ny / cell][nx / cell] != id;
                    }
                }
                out[y * w + x] = line ? 0 : id;
            }
        }
        return out;
    }

    /** mode 0: origin (black lines on white); 1: region map (RGB = region id); 2: coloured thumbnail. */
    static byte[] png(Base b, int variant, int mode) {
        int cell = mode == 2 ? THUMB_CELL : CELL;
        int w = b.cols() * cell, h = b.rows() * cell;
        int[] ids = regionPixels(b, cell);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int id = ids[y * w + x], cellId = b.region[y / cell][x / cell];
                boolean line = id == 0 && (cellId != 0 || touchesRegion(b, x, y, cell));
                int rgb = switch (mode) {
                    case 0 -> line ? 0x000000 : 0xffffff;
                    case 1 -> id;
                    default -> line ? 0x000000 : id == 0 ? 0xffffff : b.colour(b.regionGroup.get(id), variant);
                };
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static boolean touchesRegion(Base b, int x, int y, int cell) {
        int r = Math.max(1, cell / 16), w = b.cols() * cell, h = b.rows() * cell;
        for (int dy = -r; dy <= r; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                int nx = x + dx, ny = y + dy;
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && b.region[ny / cell][nx / cell] != 0) return true;
            }
        }
        return false;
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
                if (id == 0) continue;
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
