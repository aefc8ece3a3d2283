/*
 * Reads the AARs in target/aars in sorted path order. Each one is unpacked afresh, its classes.jar
 * and libs jars are merged into target/classes, and its res folder and macro definitions are
 * noted; when its R.txt is not empty, its manifest's package is noted too. Only after every AAR is
 * read does rewrite run over the noted res folders, since a macro used in one AAR may be defined
 * in another. aapt then takes the module's manifest, the framework package, the module's res, the
 * common res if present, each noted res folder, and the noted packages minus the app's own. The
 * properties file written last points at the manifest, the resource package and the app package.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step of the Android modules (run by exec-maven-plugin, see the parent pom): unpacks the
 * AARs that maven-dependency-plugin copied to target/aars (classes into target/classes, resources
 * into target/aar/NAME/res, rewritten where Debian's aapt 1 rejects newer syntax), runs aapt over
 * the module's res, common-res and every AAR's res to make R (the module's and each library's) and
 * the resource package target/resources.ap_, and writes the test_config.properties Robolectric reads.
 *
 * Arguments: moduleDir commonResDir frameworkResApk targetSdk
 */
public class AndroidResources {
    /**
     * Matches an id declared as <id name="x"/> or <id name="x"></id>; rewrite turns it into <item
     * type="id" name="x"/>.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Matches a whole <attr ...> start tag that names an android: attribute; rewrite strips any
     * format="..." from it.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");
    /**
     * Only a macro whose body has no markup matches; its text is trimmed when collected, and
     * macros with nested tags are neither collected nor removed.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    /**
     * For example <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
     * format="fraction">50%</item>.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>");
    static final Pattern SYSTEM_COLOR = Pattern.compile("@android:color/system_[a-z_0-9]+");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path module = Paths.get(args[0]).toAbsolutePath();
        Path commonRes = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        String targetSdk = args[3];
        // All outputs go under the module's target folder: classes, the unpacked AARs in aar, the
        // generated R in generated-sources/aapt, and the resource package.
        Path target = module.resolve("target");
        Path classes = target.resolve("classes");
        Path unpacked = target.resolve("aar");
        Files.createDirectories(classes);

        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the order of the -S folders and of class extraction. A class file
            // found in two jars ends up as the copy from the later one, since unzip replaces
            // existing files.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        Map<String, String> macros = new HashMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // The unpacked copy is deleted first because rewrite edits it in place, so each run
            // starts from the AAR's own files and drops any no longer in it.
            deleteTree(dir);
            unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(jar, classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path lib : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(lib, classes);
                }
            }
            Path res = dir.resolve("res");
            // A res folder holding only empty subfolders is left out of both aapt and macro
            // collection.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res);
                collectMacros(res, macros);
            }
            Path rtxt = dir.resolve("R.txt");
            // Only AARs whose R.txt exists and is not empty get an R of their own through
            // --extra-packages. Such an AAR must also have an AndroidManifest.xml, or readString
            // throws.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Runs after the loop so every macro of every AAR is known.
        for (Path res : resDirs) rewrite(res, macros);

        Path manifest = module.resolve("src/main/AndroidManifest.xml");
        Matcher pm = PACKAGE.matcher(Files.readString(manifest));
        // If the manifest has no package attribute, group throws IllegalStateException and the
        // build stops.
        pm.find();
        String appPackage = pm.group(1);
        // The TreeSet keeps each package once, in sorted order. The app's own package is removed
        // because -J already makes its R.
        packages.remove(appPackage);

        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m writes R.java under package folders in gen, and --auto-add-overlay lets a later -S
        // folder add resources the earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework, "-J", gen.toString(),
                "-F", apk.toString(), "--min-sdk-version", "21", "--target-sdk-version", targetSdk));
        cmd.add("-S"); cmd.add(module.resolve("src/main/res").toString());
        if (Files.isDirectory(commonRes)) { cmd.add("-S"); cmd.add(commonRes.toString()); }
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        Path assets = module.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        // aapt's output goes to this process's console, and a non-zero exit stops the build before
        // the properties file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this file from the test classpath at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * When two AARs define the same macro name, the one read last wins.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /** Rewrites the unpacked copies where aapt 1 rejects syntax of newer aapt versions. */
    static void rewrite(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            String s = Files.readString(f);
            String before = s;
            // Folders with qualifiers, such as values-v21, count as values folders too.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = ID.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                s = ANDROID_ATTR.matcher(s).replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                s = MACRO.matcher(s).replaceAll("");
                s = PERCENT_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // The lStar attribute is replaced by a local float attribute android_lStar, and
                // values that name android:lStar are pointed at it.
                s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                s = s.replace("\"android:lStar\"", "\"android_lStar\"");
            } else {
                // In layouts and other XML files, id references become declarations, so an id that
                // no library declares still gets made.
                s = s.replace("\"@id/", "\"@+id/");
                // The lStar attribute moves to the app namespace. xmlns:app is added next to
                // xmlns:android when missing, and not at all if the file has no xmlns:android.
                s = s.replace("android:lStar=", "app:android_lStar=");
                if (s.contains("app:android_lStar=") && !s.contains("xmlns:app=")) {
                    s = s.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
                }
            }
            // Up to five passes resolve macros whose values name other macros. A reference is
            // replaced only when a quote or < follows it, and a reference to an unknown macro
            // stays as it is.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
            s = SYSTEM_COLOR.matcher(s).replaceAll("#FF808080");
            // Unchanged files are not written again.
            if (!s.equals(before)) Files.writeString(f, s);
        }
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries, the jar manifest and .SF/.RSA signature files are skipped, so
                // jars merged into one classes folder bring no signature files with them.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")) continue;
                Path out = dest.resolve(n).normalize();
                // An entry whose normalised path leaves dest, such as ../x, is skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // A child path sorts after its parent, so reverse order deletes each child before its
            // folder.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
