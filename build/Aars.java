/*
 * Build helper, run by exec-maven-plugin as `java build/Aars.java`: Maven puts no AAR on a class
 * path, so this unpacks every AAR the build lists, copies its classes into target/classes (test-only
 * AARs into target/test-classes), links the app's resources with every AAR's through aapt into R
 * classes and a resource package, and writes the test_config.properties that Robolectric reads.
 *
 * Arguments: runtime AAR list, test AAR list (both as written by dependency:build-classpath),
 * project directory, android framework-res.apk.
 */

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Aars {

    /**
     * Takes the first package="..." value in an AAR's AndroidManifest.xml; that package is where
     * aapt must also write an R class for the library's own code.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // readList keeps the listed order and drops duplicates. Removing the runtime AARs from the
        // test set means an AAR on both lists is unpacked only once, into target/classes.
        Set<String> runtime = readList(Path.of(args[0]));
        Set<String> test = readList(Path.of(args[1]));
        test.removeAll(runtime);
        Path project = Path.of(args[2]);
        Path target = project.resolve("target");
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path generated = target.resolve("generated-sources/r");
        Path resourceApk = target.resolve("resources.ap_");

        // -m makes package folders under the -J directory. -I links against the framework-res.apk
        // given as the fourth argument. --auto-add-overlay lets each later -S folder add resources
        // that the app's own src/main/res lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[3], "-S", project.resolve("src/main/res").toString()));
        // Gathers one package per AAR that declares resources, so that --extra-packages writes an
        // R class in each of them as well as the app's.
        List<String> packages = new ArrayList<>();
        for (String aar : runtime) {
            // Returns the AAR's folder under target/aars; every jar inside it is expanded into
            // target/classes instead of being written there.
            Path dir = unpack(Path.of(aar), target.resolve("aars"), target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // Edits only the unpacked copy, and must run before aapt reads the folder.
                rewriteIds(res);
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // A missing or empty R.txt means the AAR has no resources of its own, so it gets no R
            // class. An AAR that has an R.txt must also ship AndroidManifest.xml, or readString
            // throws.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher matcher = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (matcher.find()) {
                    packages.add(matcher.group(1));
                }
            }
        }
        // Test-only AARs give classes to target/test-classes, but their resources are never
        // linked.
        for (String aar : test) {
            unpack(Path.of(aar), target.resolve("aars"), target.resolve("test-classes"));
        }

        // aapt writes R.java below this folder and needs it to exist.
        Files.createDirectories(generated);
        // --custom-package puts the app's R in com.dalrilin.horo whatever package the manifest
        // names. The extra packages are joined with ':', e.g. "a.b:c.d".
        command.addAll(List.of("--extra-packages", String.join(":", packages), "--custom-package", "com.dalrilin.horo",
                "-J", generated.toString(), "-F", resourceApk.toString()));
        // inheritIO sends aapt's output to the Maven log. A non-zero exit stops the build and
        // shows the full command.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }

        // Robolectric finds this file on the test class path. The paths are absolute so they
        // resolve from any working directory.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + resourceApk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_custom_package=com.dalrilin.horo\n");
    }

    /**
     * The file holds one line of paths joined by the platform path separator; trim drops the
     * trailing newline. Plain jars are skipped, and an empty file gives an empty set, because ""
     * does not end with ".aar".
     */
    private static Set<String> readList(Path file) throws IOException {
        Set<String> result = new LinkedHashSet<>();
        for (String entry : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (entry.endsWith(".aar")) {
                result.add(entry);
            }
        }
        return result;
    }

    /** Unpacks the AAR into its own folder and its classes.jar and libs/*.jar into classes. */
    private static Path unpack(Path aar, Path aars, Path classes) throws IOException {
        String name = aar.getFileName().toString();
        // The folder is the file name without ".aar". readList only lets through names with that
        // ending, so the substring never goes negative.
        Path dir = aars.resolve(name.substring(0, name.length() - ".aar".length()));
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                // Any entry whose normalized path leaves dir, for example through "..", is
                // skipped, and so are directory entries. Parent folders are created per file
                // instead.
                Path out = dir.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || !out.startsWith(dir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    if (entry.getName().endsWith(".jar")) {
                        extractJar(in, classes);
                    } else {
                        // REPLACE_EXISTING lets a second build run over a target folder that was
                        // not cleaned.
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return dir;
    }

    private static void extractJar(InputStream jar, Path classes) throws IOException {
        // Left unclosed, because closing it would close the caller's entry stream; unpack's try
        // closes that stream.
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            Path out = classes.resolve(entry.getName()).normalize();
            // META-INF is skipped so that jar manifests and signature files stay out of the
            // classes folder. When two jars hold the same class, the one copied later wins.
            if (entry.isDirectory() || !out.startsWith(classes) || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            Files.createDirectories(out.getParent());
            // Files.copy reads only up to the end of the current entry, because ZipInputStream
            // reports end of stream there.
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt rejects <id name="x"/> in values, which some AARs carry; it takes <item type="id" .../>. */
    private static void rewriteIds(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                // Only XML files directly inside a folder whose name starts with "values" (values,
                // values-v21, …) are rewritten.
                if (!file.getParent().getFileName().toString().startsWith("values")) {
                    continue;
                }
                String text = Files.readString(file, StandardCharsets.UTF_8);
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, and </id>
                // becomes </item>. A file is written back only when something changed.
                String fixed = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=").replace("</id>", "</item>");
                if (!fixed.equals(text)) {
                    Files.writeString(file, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }
}
