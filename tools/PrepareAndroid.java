/*
 * Turns a folder of AARs plus the app's sources into what the Java compiler and Robolectric tests
 * need, through state built up in main: resDirs and libraryRTxt fill while the AARs are unpacked,
 * and appIds fills only after aapt has run. writeLibraryR therefore has to come after aapt, and
 * fixResources has to come before it, because it edits the unpacked files in place. unzip, read
 * and delete are the shared file helpers.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run by exec-maven-plugin before compiling:
 * unpacks each AAR (its classes into target/classes, its resources into target/aar), makes the
 * resources readable for Debian's aapt, runs aapt once for the app's R.java and resources apk,
 * writes each library's R class with the app's ids, and writes Robolectric's test_config.properties.
 * Usage: java tools/PrepareAndroid.java PROJECT_DIR AAR_DIR
 */
public class PrepareAndroid {

    /**
     * Passed to aapt with -I so that android: references resolve. The path is fixed, so the build
     * only runs where this apk is installed.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is made absolute so the paths written into the test config are absolute, while
        // the AAR folder is used as given.
        Path base = Paths.get(args[0]).toAbsolutePath(), aars = Paths.get(args[1]);
        Path target = base.resolve("target"), unpacked = target.resolve("aar");
        Path classes = target.resolve("classes"), generated = target.resolve("generated-sources/r");
        // Stale unpacked libraries and stale R files from an earlier run are removed first.
        // target/classes is not cleared, so extracted classes only overwrite what is already
        // there.
        delete(unpacked);
        delete(generated);
        Files.createDirectories(generated);

        List<String> resDirs = new ArrayList<>();
        Map<String, Path> libraryRTxt = new LinkedHashMap<>();
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes the order of the -S folders and decides which AAR wins when two
            // declare the same package.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aarFiles) {
            // replace removes every ".aar" in the name, so "foo-1.0.aar" unpacks into aar/foo-1.0.
            Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(Files.newInputStream(aar), dir);
            // Library classes are merged flat into target/classes. A later AAR overwrites
            // same-named files from an earlier one.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(Files.newInputStream(dir.resolve("classes.jar")), classes);
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> jars = Files.list(dir.resolve("libs"))) {
                    for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                        unzip(Files.newInputStream(jar), classes);
                    }
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixResources(res);
                resDirs.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // A missing or empty R.txt means the library declares no resources, so no R class is
            // written for it.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                // If R.txt exists but AndroidManifest.xml does not, read throws and the whole
                // build step fails.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
                // Keeping the existing value means the first AAR in sorted order wins for a
                // duplicate package.
                if (m.find()) libraryRTxt.merge(m.group(1), rTxt, (a, b) -> a);
            }
        }

        Path symbols = target.resolve("aapt");
        Files.createDirectories(symbols);
        // The app's own res is the first -S, and aapt gives precedence to earlier folders.
        // --auto-add-overlay lets library folders add names the app lacks, and
        // --output-text-symbols writes the R.txt read below.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", generated.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.apk").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            aapt.add("-S");
            aapt.add(res);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            aapt.add("-A");
            aapt.add(base.resolve("src/main/assets").toString());
        }
        // inheritIO sends aapt's messages into the build log, and any nonzero exit stops the
        // build.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appIds = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // The split limit of 4 keeps a styleable array value such as "{ 0x1, 0x2 }" whole. In
            // "int string title 0x7f0b0001", the key is "string title" and the whole line is kept.
            String[] f = line.split(" ", 4);
            if (f.length == 4) appIds.put(f[1] + " " + f[2], line);
        }
        for (Map.Entry<String, Path> library : libraryRTxt.entrySet()) {
            // The package also written as android_custom_package is skipped, so no second R class
            // is generated for it.
            if (!library.getKey().equals("com.peltavio")) writeLibraryR(library.getKey(), library.getValue(), appIds, generated);
        }

        // Robolectric looks for com/android/tools/test_config.properties on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.apk") + "\n"
                + "android_custom_package=com.peltavio\n");
    }

    /** Rewrites what Debian's aapt (v1) rejects in the libraries' resources. */
    static void fixResources(Path res) throws IOException {
        // A TreeSet drops duplicate ids and writes them in sorted order, so the generated file is
        // the same on every run.
        TreeSet<String> newIds = new TreeSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path file : files) {
            String text = read(file), fixed = text;
            // Only values* folders get rewritten. Other XML files, such as layouts, are only
            // scanned for ids that are created inline.
            if (file.getParent().getFileName().toString().startsWith("values")) {
                // Only a self-closing tag matches, for example <id name="x"/> becomes <item
                // type="id" name="x"/>.
                fixed = fixed.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Both attribute orders are handled, so <attr format="color"
                // name="android:textColor" becomes <attr name="android:textColor".
                fixed = fixed.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                fixed = fixed.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            } else {
                Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(text);
                while (m.find()) newIds.add(m.group(1));
            }
            // Files are written back only when a replacement changed something.
            if (!fixed.equals(text)) Files.writeString(file, fixed);
        }
        if (!newIds.isEmpty()) {
            StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : newIds) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.createDirectories(res.resolve("values"));
            // Each @+id name found outside values is declared here explicitly. An existing file
            // with this name is overwritten.
            Files.writeString(res.resolve("values/zz_declared_ids.xml"), ids.append("</resources>\n"));
        }
    }

    /** One R class for a library package: the library's names with the ids that aapt gave the app. */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> appIds, Path generated) throws IOException {
        Map<String, StringBuilder> types = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // Library names that aapt did not give the app are dropped, so the library R class can
            // be smaller than its R.txt.
            String app = appIds.get(f[1] + " " + f[2]);
            if (app == null) continue;
            String[] a = app.split(" ", 4);
            // Fields take their type, name and value from the app's line. For example, library
            // "int string title 0x7f010001" with app "int string title 0x7f0b0020" yields "public
            // static int title = 0x7f0b0020;" inside class string. Inner classes follow the order
            // of first appearance.
            types.computeIfAbsent(f[1], t -> new StringBuilder())
                    .append("    public static ").append(a[0]).append(' ').append(a[2]).append(" = ").append(a[3]).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n").append(type.getValue()).append("  }\n");
        }
        // The file lands under the package's folder path, for example a.b gives a/b/R.java.
        Path file = generated.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.append("}\n"));
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dir are skipped, as are jar
                // signature files. Those would otherwise sit beside classes merged from other
                // jars.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // The copy reads only the current entry's bytes. Closing the ZipInputStream
                    // also closes the stream passed in.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parent folders. A missing folder is a
            // no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
